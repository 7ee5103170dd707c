/*
 * Immutable record of one reply as listed on a profile: its id, the post id, content, creation
 * time and post title. Equality covers those five fields.
 */
package app.auth;

import app.ui.InputFieldUtils;

import kotlin.jvm.internal.Intrinsics;

public final class ReplyInProfile {
    public final int id;

    public final int postId;

    public final String content;

    public final String createdAt;

    public final String postTitle;

    public ReplyInProfile(int id, int postId, String content, String createdAt, String postTitle) {
        this.id = id;
        this.postId = postId;
        this.content = content;
        this.createdAt = createdAt;
        this.postTitle = postTitle;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ReplyInProfile)) {
            return false;
        }
        ReplyInProfile rp = (ReplyInProfile) other;
        if (this.id != rp.id) {
            return false;
        }
        if (this.postId != rp.postId) {
            return false;
        }
        if (!Intrinsics.areEqual(this.content, rp.content)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.createdAt, rp.createdAt)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.postTitle, rp.postTitle)) {
            return false;
        }

        // All five fields have matched by this point, so the result here is true.
        return Intrinsics.areEqual((Object) null, (Object) null);
    }

    /**
     * Mixes id and postId as (id*31 + postId)*31. It then passes content with 961, and createdAt
     * and postTitle with 31, to InputFieldUtils.combineHash. Example: id 2 and postId 5 give a
     * starting value of (62+5)*31 = 2077.
     */
    public final int hashCode() {
        int result = ((this.id * 31) + this.postId) * 31;
        result = InputFieldUtils.combineHash(result, 961, this.content);
        result = InputFieldUtils.combineHash(result, 31, this.createdAt);
        return InputFieldUtils.combineHash(result, 31, this.postTitle);
    }

    /**
     * Prints fixed floor=0 and reReply=null entries alongside the five stored fields.
     */
    public final String toString() {
        return "ReplyInProfile(id=" + this.id + ", postId=" + this.postId + ", content=" + this.content + ", floor=0, createdAt=" + this.createdAt + ", postTitle=" + this.postTitle + ", reReply=null)";
    }
}
