/*
 * Receives the reply data for a post page, or null, together with a message. On null it posts a
 * PostReplyUpdater with the message. Otherwise it rebuilds the activity's page titles, clamps
 * currentPage to the page count, and posts a RepliesUpdater with the titles, the zero-based
 * position, a first-page flag and the replies. Both paths skip UI work while the activity is
 * finishing, and every call clears isLoading at the end.
 */
package app.ui;

import app.auth.Reply;
import app.auth.ReplyData;
import com.quatetix.box.activities.PostActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.ranges.RangesKt;

public class PostPagesContinuation extends Lambda implements Function2 {
    public final PostActivity activity;
    /**
     * Both flags are fixed to false by the only constructor and are forwarded to the UI tasks.
     */
    public final boolean isLoading;
    public final boolean isReversed;
    public final int initialPage;

    public PostPagesContinuation(PostActivity activity, int i) {
        super(2);
        this.activity = activity;
        this.isLoading = false;
        this.isReversed = false;
        this.initialPage = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ReplyData replyData = (ReplyData)obj;
        String str = (String)obj2;
        PostActivity activity = this.activity;
        if (replyData == null) {
            if (!activity.isFinishing()) {
                activity.runOnUiThread(new PostReplyUpdater(activity, str, this.isLoading, 1));
            }
        } else {
            // A page count of zero or less still yields one page, so the title list and the clamp
            // range are never empty.
            final int totalPages = Math.max(1, replyData.pages);
            activity.pageTitles = new ArrayList();
            int i = 0;
            while (i < totalPages) {
                activity.pageTitles.add("\u7b2c" + (i + 1) + "\u9875");
                i++;
            }
            activity.totalPages = totalPages;

            // 校正当前页码，使其在有效范围内
            activity.currentPage = RangesKt.coerceIn(activity.currentPage, 1, totalPages);
            // For example, currentPage 5 with 3 pages is clamped to 3, which gives position 2.
            int position = activity.currentPage - 1;
            boolean isHomePage = activity.currentPage == 1;
            final ArrayList pageList = activity.pageTitles.isEmpty() ? CollectionsKt.arrayListOf(new String[]{"\u7b2c1\u9875"}) : new ArrayList(activity.pageTitles);
            if (!activity.isFinishing()) {
                List<Reply> replies = replyData.replies;
                boolean isReversed = this.isReversed;
                PostActivity activityCopy = this.activity;
                activityCopy.runOnUiThread(new RepliesUpdater(activityCopy, pageList, position, isHomePage, replies, isReversed, this.isLoading, this.initialPage));
            }
        }
        activity.isLoading = false;
        return Unit.INSTANCE;
    }
}
