/*
 * Immutable page of rebox posts with the total count and the page count, filled by
 * ReboxResponseHandler.
 */
package app.auth;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ReboxResult {
    public final int total;

    public final int totalPages;

    public final List posts;

    /**
     * Takes posts first, though the fields list them last. The list is stored as given, not
     * copied.
     */
    public ReboxResult(ArrayList posts, int total, int totalPages) {
        this.total = total;
        this.totalPages = totalPages;
        this.posts = posts;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ReboxResult)) {
            return false;
        }
        ReboxResult rr = (ReboxResult) other;
        if (this.total != rr.total) {
            return false;
        }
        if (this.totalPages != rr.totalPages) {
            return false;
        }
        return Intrinsics.areEqual(this.posts, rr.posts);
    }

    /**
     * Hash order is total, totalPages, then posts, multiplying by 31 before each next value. The
     * posts part uses the list's element-wise List hash.
     */
    public final int hashCode() {
        int result = this.total * 31;
        result = result + this.totalPages;
        return (result * 31) + this.posts.hashCode();
    }

    public final String toString() {
        return "ReboxResult(total=" + this.total + ", totalPages=" + this.totalPages + ", posts=" + this.posts + ")";
    }
}
