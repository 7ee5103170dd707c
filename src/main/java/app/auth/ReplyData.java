/*
 * Immutable page of replies with its page count; equality and hashing cover both fields.
 */
package app.auth;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ReplyData {
    public final int pages;

    public final List replies;

    /**
     * The ArrayList is stored as passed in, under the List-typed field.
     */
    public ReplyData(int pages, ArrayList replies) {
        this.pages = pages;
        this.replies = replies;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ReplyData)) {
            return false;
        }
        ReplyData rd = (ReplyData) other;
        if (this.pages != rd.pages) {
            return false;
        }
        return Intrinsics.areEqual(this.replies, rd.replies);
    }

    /**
     * Hash is pages times 31 plus the list's element-wise List hash.
     */
    public final int hashCode() {
        int result = this.pages * 31;
        return result + this.replies.hashCode();
    }

    public final String toString() {
        return "ReplyData(pages=" + this.pages + ", replies=" + this.replies + ")";
    }
}
