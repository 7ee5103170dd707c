/*
 * Immutable reply record: id, author info, content, creation time, floor, an optional id and
 * ReReply for the reply it answers, and an image list. The constructor also copies three of these
 * into author, replyToId and replyTo. equals, hashCode and toString ignore those copies, but since
 * they always mirror replyUser, replyId and replyData, equality stays consistent.
 */
package app.auth;

import app.ui.InputFieldUtils;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class Reply {
    public final int id;

    public final PostAuthorInfo replyUser;

    public final String content;

    public final String createdAt;

    public final int floor;

    /**
     * May be null; equals compares it with Intrinsics.areEqual and hashCode counts a null as 0.
     */
    public final Integer replyId;

    /**
     * May be null as well; hashCode uses 0 for it.
     */
    public final ReReply replyData;

    public final List images;

    /** The same values under the names PostRepliesUpdater reads: the author, the replied-to id and reply. */
    public final PostAuthorInfo author;
    public final Integer replyToId;
    public final ReReply replyTo;

    public Reply(int id, PostAuthorInfo replyUser, String content, String createdAt, int floor, Integer replyId, ReReply replyData, List images) {
        this.id = id;
        this.replyUser = replyUser;
        this.content = content;
        this.createdAt = createdAt;
        this.floor = floor;
        this.replyId = replyId;
        this.replyData = replyData;
        this.images = images;
        this.author = replyUser;
        this.replyToId = replyId;
        this.replyTo = replyData;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Reply)) {
            return false;
        }
        Reply reply = (Reply) other;
        if (this.id != reply.id) {
            return false;
        }
        if (!Intrinsics.areEqual(this.replyUser, reply.replyUser)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.content, reply.content)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.createdAt, reply.createdAt)) {
            return false;
        }
        if (this.floor != reply.floor) {
            return false;
        }
        if (!Intrinsics.areEqual(this.replyId, reply.replyId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.replyData, reply.replyData)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.images, reply.images)) {
            return false;
        }

        return true;
    }

    /**
     * Folds id, replyUser, content, createdAt, floor, replyId, replyData and images in that order
     * with multiplier 31. The images hash is added last with no multiply.
     */
    public final int hashCode() {
        final int prime = 31;
        int result = this.id * prime;
        // replyUser's hash is added to id*31 before multiplying. content and createdAt go through
        // InputFieldUtils.combineHash, and floor is added before the next multiply. replyUser and
        // images are hashed directly, so hashCode expects both to be non-null.
        result = (InputFieldUtils.combineHash(InputFieldUtils.combineHash((this.replyUser.hashCode() + result) * prime, prime, this.content), prime, this.createdAt) + this.floor) * prime;
        result = (result + (this.replyId == null ? 0 : this.replyId.hashCode())) * prime;
        result = (result + (this.replyData != null ? this.replyData.hashCode() : 0)) * prime;
        return this.images.hashCode() + result;
    }

    public final String toString() {
        return "Reply(id=" + this.id + ", replyUser=" + this.replyUser + ", content=" + this.content + ", createdAt=" + this.createdAt + ", floor=" + this.floor + ", replyId=" + this.replyId + ", replyData=" + this.replyData + ", images=" + this.images + ")";
    }
}
