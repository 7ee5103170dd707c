/*
 * Immutable message and time pair describing the latest notice of one kind, as filled in by
 * parseNoticePreview; both strings are compared null-safely.
 */
package app.auth;

import kotlin.jvm.internal.Intrinsics;

public final class NoticePreview {

    public final String message;

    public final String time;

    public NoticePreview(String message, String time) {
        this.message = message;
        this.time = time;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NoticePreview)) {
            return false;
        }
        NoticePreview noticePreview = (NoticePreview) other;
        return Intrinsics.areEqual(this.message, noticePreview.message) && Intrinsics.areEqual(this.time, noticePreview.time);
    }

    @Override
    public final int hashCode() {
        // The hash is the message hash times 31 plus the time hash.
        return (this.message.hashCode() * 31) + this.time.hashCode();
    }

    @Override
    public final String toString() {
        return "NoticePreview(message=" + this.message + ", time=" + this.time + ')';
    }
}
