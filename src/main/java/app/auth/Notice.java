/*
 * Immutable summary of notice counts: post, announcement and message counts, a total, and optional
 * previews of the latest post and announcement notices. Either preview may be null, and equals and
 * hashCode handle that case. The total is stored as given and is not checked against the other
 * counts.
 */
package app.auth;

import kotlin.jvm.internal.Intrinsics;

public final class Notice {
    public final int postNotices;
    public final int announcementNotices;
    public final int messageCount;
    public final int total;
    public final NoticePreview postNoticePreview;
    public final NoticePreview announcementNoticePreview;

    public Notice(int postNotices, int announcementNotices, int messageCount, int total, NoticePreview postNoticePreview, NoticePreview announcementNoticePreview) {
        this.postNotices = postNotices;
        this.announcementNotices = announcementNotices;
        this.messageCount = messageCount;
        this.total = total;
        this.postNoticePreview = postNoticePreview;
        this.announcementNoticePreview = announcementNoticePreview;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Notice)) {
            return false;
        }
        Notice otherNotice = (Notice) other;
        return this.postNotices == otherNotice.postNotices && this.announcementNotices == otherNotice.announcementNotices && this.messageCount == otherNotice.messageCount && this.total == otherNotice.total && Intrinsics.areEqual(this.postNoticePreview, otherNotice.postNoticePreview) && Intrinsics.areEqual(this.announcementNoticePreview, otherNotice.announcementNoticePreview);
    }

    @Override
    public final int hashCode() {
        // The four counts are chained with the factor 31, so counts 1, 0, 0 and 1 give
        // ((1*31*31*31)+1)*31 = 923552 before the previews are added.
        int i = ((((((this.postNotices * 31) + this.announcementNotices) * 31) + this.messageCount) * 31) + this.total) * 31;
        NoticePreview noticePreview = this.postNoticePreview;
        // A null preview contributes 0 instead of its hash.
        int hashCode = (i + (noticePreview == null ? 0 : noticePreview.hashCode())) * 31;
        NoticePreview noticePreview2 = this.announcementNoticePreview;
        return hashCode + (noticePreview2 != null ? noticePreview2.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // The labels differ from the field names: postNotices prints as postNotice,
        // announcementNotices as announcementNotice and messageCount as message.
        return "Notice(postNotice=" + this.postNotices + ", announcementNotice=" + this.announcementNotices + ", message=" + this.messageCount + ", total=" + this.total + ", postNoticePreview=" + this.postNoticePreview + ", announcementNoticePreview=" + this.announcementNoticePreview + ')';
    }
}
