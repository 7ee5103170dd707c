/*
 * Value type for one forum notice: the notice's id, message, timestamp and status; the user it
 * concerns (id, nickname, avatar); and the reply behind it (content, post id, post title, floor
 * and an optional quoted reply id). equals compares all twelve fields, hashCode folds the same
 * fields in the same order with multiplier 31, and toString prints them in that order. A field
 * added to one of these three methods has to be added to the other two to keep them consistent.
 */
package app.auth;

import kotlin.jvm.internal.Intrinsics;
import app.ui.InputFieldUtils;

public final class BbsNotice {
	public final String createdAt;
	public final String replyContent;
	public final int floor;
	public final long id;
	public final String message;
	public final String postTitle;
	/**
	 * Boxed, so it may be null. hashCode maps null to 0, and equals compares it with
	 * Intrinsics.areEqual, which accepts nulls on either side.
	 */
	public final Long quotedReplyId;
	public final long replyPostId;
	public final String status;
	public final long targetId;
	public final String targetAvatar;
	public final String targetNickname;

	/**
	 * Parameter j is stored as id. The other parameters map one to one onto the fields of the same
	 * name.
	 */
	public BbsNotice(
			long j,
			String message,
			String createdAt,
			String status,
			long targetId,
			String targetNickname,
			String targetAvatar,
			String replyContent,
			long replyPostId,
			String postTitle,
			int floor,
			Long quotedReplyId) {
		this.id = j;
		this.message = message;
		this.createdAt = createdAt;
		this.status = status;
		this.targetId = targetId;
		this.targetNickname = targetNickname;
		this.targetAvatar = targetAvatar;
		this.replyContent = replyContent;
		this.replyPostId = replyPostId;
		this.postTitle = postTitle;
		this.floor = floor;
		this.quotedReplyId = quotedReplyId;
	}

	@Override
	public final boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof app.auth.BbsNotice)) {
			return false;
		}
		app.auth.BbsNotice bbsNotice = (app.auth.BbsNotice) obj;
		// The primitive fields (id, targetId, replyPostId, floor) are compared with != directly.
		// Every object field goes through the null-safe Intrinsics.areEqual.
		if (this.id != bbsNotice.id) {
			return false;
		}
		if (!Intrinsics.areEqual(message, bbsNotice.message)) {
			return false;
		}
		if (!Intrinsics.areEqual(createdAt, bbsNotice.createdAt)) {
			return false;
		}
		if (!Intrinsics.areEqual(status, bbsNotice.status)) {
			return false;
		}
		if (this.targetId != bbsNotice.targetId) {
			return false;
		}
		if (!Intrinsics.areEqual(targetNickname, bbsNotice.targetNickname)) {
			return false;
		}
		if (!Intrinsics.areEqual(targetAvatar, bbsNotice.targetAvatar)) {
			return false;
		}
		if (!Intrinsics.areEqual(replyContent, bbsNotice.replyContent)) {
			return false;
		}
		if (this.replyPostId != bbsNotice.replyPostId) {
			return false;
		}
		if (!Intrinsics.areEqual(postTitle, bbsNotice.postTitle)) {
			return false;
		}
		if (this.floor != bbsNotice.floor) {
			return false;
		}
		if (!Intrinsics.areEqual(quotedReplyId, bbsNotice.quotedReplyId)) {
			return false;
		}
		return true;
	}

	@Override
	public final int hashCode() {
		// Each long is folded to an int as (int)(v ^ (v >>> 32)), which is the same as
		// Long.hashCode. For example, id 5 folds to 5, so the running hash starts at 5 * 31 = 155.
		long j = this.id;
		int iF =
				InputFieldUtils.combineHash(
						InputFieldUtils.combineHash(
								InputFieldUtils.combineHash(((int) (j ^ (j >>> 32))) * 31, 31, message),
								31,
								createdAt),
						31,
						status);
		long j2 = this.targetId;
		int iF2 = InputFieldUtils.combineHash(
				InputFieldUtils.combineHash((((int) (j2 ^ (j2 >>> 32))) + iF) * 31, 31, targetNickname),
				31,
				targetAvatar);
		String str = this.replyContent;
		// replyContent, postTitle and quotedReplyId are null-checked here and contribute 0 when
		// null, so they may be absent without breaking hashCode.
		int iHashCode = (iF2 + (str == null ? 0 : str.hashCode())) * 31;
		long j3 = this.replyPostId;
		String str2 = this.postTitle;
		int iHashCode2 =
				(((((iHashCode + ((int) (j3 ^ (j3 >>> 32)))) * 31)
										+ (str2 == null ? 0 : str2.hashCode()))
										* 31)
								+ this.floor)
						* 31;
		Long l = this.quotedReplyId;
		return iHashCode2 + (l != null ? l.hashCode() : 0);
	}

	@Override
	public final String toString() {
		return "BbsNotice(id="
				+ id
				+ ", message="
				+ message
				+ ", createdAt="
				+ createdAt
				+ ", status="
				+ status
				+ ", targetId="
				+ targetId
				+ ", targetNickname="
				+ targetNickname
				+ ", targetAvatar="
				+ targetAvatar
				+ ", replyContent="
				+ replyContent
				+ ", replyPostId="
				+ replyPostId
				+ ", postTitle="
				+ postTitle
				+ ", floor="
				+ floor
				+ ", quotedReplyId="
				+ quotedReplyId
				+ ")";
	}
}
