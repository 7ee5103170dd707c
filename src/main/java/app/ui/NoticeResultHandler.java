/*
 * Turns the callbacks of two notice requests into UI work on NoticeActivity: mode 0 receives the
 * notice list, and any other mode receives a Notice summary. Each path does nothing if the
 * activity is finishing. When the result is null it posts an error runnable with the message;
 * otherwise it posts the update to the UI thread. The summary path flattens two optional previews
 * into plain strings and counts before handing them to NoticeUpdateRunnable, which rejects null
 * text.
 */
package app.ui;

import com.quatetix.box.activities.NoticeActivity;

import app.auth.Notice;
import app.auth.NoticePreview;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import java.util.List;

public final class NoticeResultHandler extends Lambda implements Function2 {
    // 0 handles the notice list, anything else the notice summary.
    public final int mode;
    public final NoticeActivity activity;

    public NoticeResultHandler(NoticeActivity noticeActivity, int mode) {
        super(2);
        this.mode = mode;
        this.activity = noticeActivity;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object result, Object msg) {
        switch (this.mode) {
            case 0:
                List list = (List) result;
                String listMessage = (String) msg;
                NoticeActivity noticeActivity = this.activity;
                if (!noticeActivity.isFinishing()) {
                    if (list == null) {
                        // Both failure cases use the same runnable class and differ only in its
                        // last argument: 0 here, 1 for the summary.
                        noticeActivity.runOnUiThread(new NoticeTaskRunnable(noticeActivity, listMessage, 0));
                    } else {
                        noticeActivity.runOnUiThread(new ViewUpdateTask(list, 9, noticeActivity));
                        // Cleared only after a successful list load; a failed load leaves autoLoad
                        // unchanged.
                        noticeActivity.autoLoad = false;
                    }
                }
                return Unit.INSTANCE;
            default:
                Notice notice = (Notice) result;
                String noticeMessage = (String) msg;
                NoticeActivity summaryActivity = this.activity;
                if (!summaryActivity.isFinishing()) {
                    if (notice == null) {
                        summaryActivity.runOnUiThread(new NoticeTaskRunnable(summaryActivity, noticeMessage, 1));
                    } else {
                        NoticePreview postPreview = notice.postNoticePreview;
                        String postMessage;
                        // A missing preview and a null message both become an empty string,
                        // because NoticeUpdateRunnable checks every string with
                        // checkNotNullParameter.
                        if (postPreview == null || (postMessage = postPreview.message) == null) {
                            postMessage = "";
                        }
                        String postTime;
                        if (postPreview == null || (postTime = postPreview.time) == null) {
                            postTime = "";
                        }
                        NoticePreview announcementPreview = notice.announcementNoticePreview;
                        String announcementMessage;
                        if (announcementPreview == null || (announcementMessage = announcementPreview.message) == null) {
                            announcementMessage = "";
                        }
                        String announcementTime;
                        if (announcementPreview == null || (announcementTime = announcementPreview.time) == null) {
                            announcementTime = "";
                        }
                        // Counts are plain ints, so they need no null fallback; a missing preview
                        // still reports its count.
                        int postCount = notice.postNotices;
                        int announcementCount = notice.announcementNotices;
                        // The same activity as summaryActivity, read again from the field.
                        NoticeActivity targetActivity = this.activity;
                        targetActivity.runOnUiThread(new NoticeUpdateRunnable(targetActivity, postMessage, postTime, postCount, announcementMessage, announcementTime, announcementCount));
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
