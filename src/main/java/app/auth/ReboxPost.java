/*
 * Immutable post entry with a numeric id and title, author, time and forum strings.
 * ReboxResponseHandler builds one from each element of the posts array, and instances are compared
 * by all five fields.
 */
package app.auth;

import app.ui.InputFieldUtils;

import kotlin.jvm.internal.Intrinsics;

public final class ReboxPost {
    public final int id;

    public final String title;

    public final String author;

    public final String time;

    public final String forum;

    public ReboxPost(int id, String title, String author, String time, String forum) {
        this.id = id;
        this.title = title;
        this.author = author;
        this.time = time;
        this.forum = forum;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ReboxPost)) {
            return false;
        }
        ReboxPost rp = (ReboxPost) other;
        if (this.id != rp.id) {
            return false;
        }
        if (!Intrinsics.areEqual(this.title, rp.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.author, rp.author)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.time, rp.time)) {
            return false;
        }
        return Intrinsics.areEqual(this.forum, rp.forum);
    }

    /**
     * Starts from id times 31 and runs title, author and time each through
     * InputFieldUtils.combineHash with 31. The forum hash is added last with no further multiply.
     */
    public final int hashCode() {
        int result = this.id * 31;
        result = InputFieldUtils.combineHash(result, 31, this.title);
        result = InputFieldUtils.combineHash(result, 31, this.author);
        result = InputFieldUtils.combineHash(result, 31, this.time);
        return result + this.forum.hashCode();
    }

    public final String toString() {
        return "ReboxPost(id=" + this.id + ", title=" + this.title + ", author=" + this.author + ", time=" + this.time + ", forum=" + this.forum + ")";
    }
}
