/*
 * Immutable full article record: two long ids, seven text fields, an optional Verification and a
 * list of tag strings, with equality, hash and text form over all eleven fields.
 * ArticleResponseHandler builds it from a "data.article" JSON object and leaves verify null when
 * the article has no positive verification type.
 */
package app.auth;

import app.ui.InputFieldUtils;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class ArticleDetail {

    public final long id;

    public final long uid;

    public final String title;

    public final String content;

    public final String cover;

    public final String categoryName;

    public final String publishAt;

    public final String nickname;

    public final String avatar;

    /**
     * Null when the source data had no positive verification type; equality and hashing both
     * accept null here.
     */
    public final Verification verify;

    public final List tags;

    /**
     * Tags must arrive as an ArrayList and are stored as passed, so a caller that keeps changing
     * that list changes this object's equality and hash.
     */
    public ArticleDetail(long id, long uid, String title, String content, String cover, String categoryName, String publishAt, String nickname, String avatar, Verification verification, ArrayList tags) {
        this.id = id;
        this.uid = uid;
        this.title = title;
        this.content = content;
        this.cover = cover;
        this.categoryName = categoryName;
        this.publishAt = publishAt;
        this.nickname = nickname;
        this.avatar = avatar;
        this.verify = verification;
        this.tags = tags;
    }

    /**
     * Compares the two longs first, then the nine reference fields in declaration order via
     * Intrinsics.areEqual, returning false at the first difference.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ArticleDetail)) {
            return false;
        }
        ArticleDetail articleDetail = (ArticleDetail) obj;
        if (this.id != articleDetail.id) {
            return false;
        }
        if (this.uid != articleDetail.uid) {
            return false;
        }
        if (!Intrinsics.areEqual(this.title, articleDetail.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.content, articleDetail.content)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.cover, articleDetail.cover)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.categoryName, articleDetail.categoryName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.publishAt, articleDetail.publishAt)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.nickname, articleDetail.nickname)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.avatar, articleDetail.avatar)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.verify, articleDetail.verify)) {
            return false;
        }
        return Intrinsics.areEqual(this.tags, articleDetail.tags);
    }

    public final int hashCode() {
        long id = this.id;
        // Each long is folded to an int as (int) (v ^ (v >>> 32)), the same folding Long.hashCode
        // uses; for example, id 4294967296 gives 1 and id 5 gives 5. The strings then pass through
        // InputFieldUtils.combineHash with multiplier 31.
        int hash = InputFieldUtils.combineHash(InputFieldUtils.combineHash(InputFieldUtils.combineHash(InputFieldUtils.combineHash(InputFieldUtils.combineHash(InputFieldUtils.combineHash(InputFieldUtils.combineHash(((((int) (id ^ (id >>> 32))) * 31) + ((int) (this.uid ^ (this.uid >>> 32)))) * 31, 31, this.title), 31, this.content), 31, this.cover), 31, this.categoryName), 31, this.publishAt), 31, this.nickname), 31, this.avatar);
        Verification verification = this.verify;
        // A null verify contributes 0, while tags is dereferenced directly and must not be null.
        return this.tags.hashCode() + ((hash + (verification == null ? 0 : verification.hashCode())) * 31);
    }

    public final String toString() {
        // Plain concatenation, so a null verify prints as "null".
        return "ArticleDetail(id=" + this.id + ", uid=" + this.uid + ", title=" + this.title + ", content=" + this.content + ", cover=" + this.cover + ", categoryName=" + this.categoryName + ", publishAt=" + this.publishAt + ", nickname=" + this.nickname + ", avatar=" + this.avatar + ", verify=" + this.verify + ", tags=" + this.tags + ')';
    }
}
