/*
 * Immutable list-entry form of an article: a long id and five text fields, with equality, hash and
 * text form over all six. ArticleResponseHandler creates one for each element of a "data.list"
 * array.
 */
package app.auth;

import app.ui.InputFieldUtils;
import kotlin.jvm.internal.Intrinsics;

public final class ArticleSummary {

    public final long id;
    public final String title;
    public final String cover;
    public final String publishAt;
    public final String nickname;
    public final String categoryName;

    public ArticleSummary(long id, String title, String cover, String publishAt, String nickname, String categoryName) {
        this.id = id;
        this.title = title;
        this.cover = cover;
        this.publishAt = publishAt;
        this.nickname = nickname;
        this.categoryName = categoryName;
    }

    /**
     * Checks the id first, then the five strings in declaration order via Intrinsics.areEqual; the
     * first difference returns false.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ArticleSummary)) {
            return false;
        }
        ArticleSummary article = (ArticleSummary) obj;
        if (this.id != article.id) {
            return false;
        }
        if (!Intrinsics.areEqual(this.title, article.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.cover, article.cover)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.publishAt, article.publishAt)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.nickname, article.nickname)) {
            return false;
        }
        return Intrinsics.areEqual(this.categoryName, article.categoryName);
    }

    public final int hashCode() {
        long id = this.id;
        // The id is folded as (int) (id ^ (id >>> 32)), so id 4294967297 gives 0. Then title,
        // cover, publishAt and nickname pass through InputFieldUtils.combineHash with multiplier
        // 31, and the hash of categoryName is added last, so categoryName must be non-null.
        return this.categoryName.hashCode() + InputFieldUtils.combineHash(InputFieldUtils.combineHash(InputFieldUtils.combineHash(InputFieldUtils.combineHash(((int) (id ^ (id >>> 32))) * 31, 31, this.title), 31, this.cover), 31, this.publishAt), 31, this.nickname);
    }

    public final String toString() {
        // The text begins with "Article(" rather than the class name; categoryName and ')' are
        // finished by InputFieldUtils.appendAndClose.
        StringBuilder sb = new StringBuilder("Article(id=");
        sb.append(this.id);
        sb.append(", title=");
        sb.append(this.title);
        sb.append(", cover=");
        sb.append(this.cover);
        sb.append(", publishAt=");
        sb.append(this.publishAt);
        sb.append(", nickname=");
        sb.append(this.nickname);
        sb.append(", categoryName=");
        return InputFieldUtils.appendAndClose(sb, this.categoryName, ')');
    }
}
