/*
 * Turns a loaded page of replies into page state on PostActivity and hands the UI update to the
 * main thread. On failure (null ReplyData) it queues a PostReplyUpdater with the message. On
 * success it rebuilds the page titles and sets totalPages. It then clamps currentPage into range
 * and queues a PostRepliesUpdater with a copy of the titles, the zero-based page index, a
 * first-page flag, the replies and the scroll flags. isLoading is cleared at the end on every
 * path.
 */
package app.ui;

import app.auth.ReplyData;

import com.quatetix.box.activities.PostActivity;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.ranges.RangesKt;

public final class PostPageUpdater extends Lambda<Unit> implements Function2<ReplyData, String, Unit> {
    public final boolean $needsScroll;
    public final boolean $scrollToTop;
    public final PostActivity this$0;

    public PostPageUpdater(PostActivity postActivity, boolean needsScroll, boolean scrollToTop) {
        super(2);
        this.this$0 = postActivity;
        this.$needsScroll = needsScroll;
        this.$scrollToTop = scrollToTop;
    }

    @Override
    public final Unit invoke(ReplyData replyData, String str) {
        invoke2(replyData, str);
        return Unit.INSTANCE;
    }

    public final void invoke2(ReplyData replyData, String str) {
        // A null ReplyData marks a failed load. str then carries the text passed to
        // PostReplyUpdater.
        if (replyData == null) {
            if (!this.this$0.isFinishing()) {
                this.this$0.runOnUiThread(new PostReplyUpdater(this.this$0, str, this.$needsScroll, 0));
            }
        } else {
            final int i = replyData.pages;
            // The page count is at least 1. For example, pages = 0 gives one title, "第1页", and
            // totalPages = 1.
            int pageCount = Math.max(1, i);
            this.this$0.pageTitles = new ArrayList();
            for (int i2 = 0; i2 < pageCount; i2++) {
                this.this$0.pageTitles.add("第" + (i2 + 1) + "页");
            }
            this.this$0.totalPages = pageCount;
            // Keeps the current page inside 1..pageCount. For example, currentPage 7 with 5 pages
            // becomes 5, so pageIndex is 4 and isFirstPage is false.
            final int page = RangesKt.coerceIn(this.this$0.currentPage, 1, pageCount);
            this.this$0.currentPage = page;
            final int pageIndex = page - 1;
            final boolean isFirstPage = page == 1;
            final ArrayList arrayList;
            if (this.this$0.pageTitles.isEmpty()) {
                arrayList = CollectionsKt.arrayListOf(new String[]{"第1页"});
            } else {
                // The UI runnable gets its own copy, so later changes to pageTitles do not change
                // what the spinner shows.
                arrayList = new ArrayList(this.this$0.pageTitles);
            }
            if (!this.this$0.isFinishing()) {
                final List list = replyData.replies;
                PostActivity postActivity = this.this$0;
                final boolean scrollToTop = this.$scrollToTop;
                final boolean needsScroll = this.$needsScroll;
                postActivity.runOnUiThread(new PostRepliesUpdater(postActivity, arrayList, pageIndex, isFirstPage, list, scrollToTop, needsScroll));
            }
        }
        // Cleared on the calling thread right away, before the queued UI update may have run, so a
        // new load can start as soon as this returns.
        this.this$0.isLoading = false;
    }
}
