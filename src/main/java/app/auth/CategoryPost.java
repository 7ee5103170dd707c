/*
 * Final-field type for one post in a category listing. It holds the id, title, content, author,
 * reply/like/view counts, last-reply and creation times, the top/hot/recommend/prime badges,
 * category id and name, image list and deleted flag. A second set of fields repeats title, author
 * and three of the badges under other names. The constructor fills both sets from the same
 * arguments, so they always agree. equals, hashCode and toString read only the first seventeen
 * fields, in constructor order, so the duplicates never affect equality.
 */
package app.auth;

import kotlin.jvm.internal.Intrinsics;
import app.ui.InputFieldUtils;

import java.util.List;

public final class CategoryPost {
	public final PostAuthorInfo author;
	public final String categoryName;
	public final String content;
	public final String createdAt;
	public final List images;
	public final boolean isDeleted;
	public final boolean isHot;
	public final boolean isPrime;
	public final boolean isRecommend;
	public final boolean isTop;
	public final String lastReplyAt;
	public final int likes;
	public final int reply;
	public final String title;
	public final int views;
	public final int categoryId;
	public final int id;
	/** title, author and the badge flags under the names the category post list (UiTask2) reads. */
	public final String postTitle;
	public final PostAuthorInfo user;
	public final boolean prime;
	public final boolean hot;
	public final boolean recommend;

	/**
	 * Parameter order: id, title, content, author, reply count, likes, views, lastReplyAt,
	 * createdAt; then isTop, isHot, isRecommend, isPrime, categoryId, categoryName, images,
	 * isDeleted.
	 */
	public CategoryPost(
			int i,
			String str,
			String str2,
			PostAuthorInfo postsAuthor,
			int i2,
			int i3,
			int i4,
			String str3,
			String str4,
			boolean z,
			boolean z2,
			boolean z3,
			boolean z4,
			int i5,
			String str5,
			List list,
			boolean z5) {
		this.id = i;
		this.title = str;
		this.content = str2;
		this.author = postsAuthor;
		this.reply = i2;
		this.likes = i3;
		this.views = i4;
		this.lastReplyAt = str3;
		this.createdAt = str4;
		this.isTop = z;
		this.isHot = z2;
		this.isRecommend = z3;
		this.isPrime = z4;
		this.categoryId = i5;
		this.categoryName = str5;
		this.images = list;
		this.isDeleted = z5;
		// The duplicates take the same references and values as title, author, isPrime, isHot and
		// isRecommend. All fields are final, so the two sets cannot drift apart.
		this.postTitle = str;
		this.user = postsAuthor;
		this.prime = z4;
		this.hot = z2;
		this.recommend = z3;
	}

	@Override
	public final boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof CategoryPost)) {
			return false;
		}
		app.auth.CategoryPost categoryPost = (app.auth.CategoryPost) obj;
		return this.id == categoryPost.id
				&& Intrinsics.areEqual(this.title, categoryPost.title)
				&& Intrinsics.areEqual(this.content, categoryPost.content)
				&& Intrinsics.areEqual(this.author, categoryPost.author)
				&& this.reply == categoryPost.reply
				&& this.likes == categoryPost.likes
				&& this.views == categoryPost.views
				&& Intrinsics.areEqual(this.lastReplyAt, categoryPost.lastReplyAt)
				&& Intrinsics.areEqual(this.createdAt, categoryPost.createdAt)
				&& this.isTop == categoryPost.isTop
				&& this.isHot == categoryPost.isHot
				&& this.isRecommend == categoryPost.isRecommend
				&& this.isPrime == categoryPost.isPrime
				&& this.categoryId == categoryPost.categoryId
				&& Intrinsics.areEqual(this.categoryName, categoryPost.categoryName)
				&& Intrinsics.areEqual(this.images, categoryPost.images)
				&& this.isDeleted == categoryPost.isDeleted;
	}

	@Override
	public final int hashCode() {
		// author and images are dereferenced directly in this hash, so both must be non-null.
		// title, content, lastReplyAt, createdAt and categoryName are passed to combineHash
		// instead.
		int iF = InputFieldUtils.combineHash(
				InputFieldUtils.combineHash(this.id * 31, 31, this.title), 31, this.content);
		int iF2 = InputFieldUtils.combineHash(
				InputFieldUtils.combineHash(
						((((this.author.hashCode() + iF) * 31 + this.reply) * 31 + this.likes) * 31 + this.views)
								* 31,
						31,
						this.lastReplyAt),
				31,
				this.createdAt);
		// Each boolean adds 1 or 0 before the next multiply by 31. For example, isTop true adds 1
		// to iF2, and the sum is then scaled by 31.
		int iHashCode = (iF2 + (this.isTop ? 1 : 0)) * 31;
		int iHashCode2 = (iHashCode + (this.isHot ? 1 : 0)) * 31;
		int iHashCode3 = (iHashCode2 + (this.isRecommend ? 1 : 0)) * 31;
		int iF3 = InputFieldUtils.combineHash(
				((iHashCode3 + (this.isPrime ? 1 : 0)) * 31 + this.categoryId) * 31, 31, this.categoryName);
		int iHashCode4 = (this.images.hashCode() + iF3) * 31;
		return iHashCode4 + (this.isDeleted ? 1 : 0);
	}

	@Override
	public final String toString() {
		StringBuilder sb = new StringBuilder("CategoryPost(id=");
		sb.append(this.id);
		sb.append(", title=");
		sb.append(this.title);
		sb.append(", content=");
		sb.append(this.content);
		sb.append(", author=");
		sb.append(this.author);
		sb.append(", reply=");
		sb.append(this.reply);
		sb.append(", likes=");
		sb.append(this.likes);
		sb.append(", views=");
		sb.append(this.views);
		sb.append(", lastReplyAt=");
		sb.append(this.lastReplyAt);
		sb.append(", createdAt=");
		sb.append(this.createdAt);
		sb.append(", isTop=");
		sb.append(this.isTop);
		sb.append(", isHot=");
		sb.append(this.isHot);
		sb.append(", isRecommend=");
		sb.append(this.isRecommend);
		sb.append(", isPrime=");
		sb.append(this.isPrime);
		sb.append(", categoryId=");
		sb.append(this.categoryId);
		sb.append(", categoryName=");
		sb.append(this.categoryName);
		sb.append(", images=");
		sb.append(this.images);
		sb.append(", isDeleted=");
		sb.append(this.isDeleted);
		sb.append(')');
		return sb.toString();
	}
}
