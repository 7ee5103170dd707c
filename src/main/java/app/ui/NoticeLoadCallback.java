/*
 * Takes the result of a notice page load as a (list, error) pair and passes it to
 * NoticeDetailActivity's UI thread. A non-null error posts NoticeErrorRunnable and steps page back
 * by one. Otherwise NoticeListUpdater renders the list. The mode passes through, so 0 renders
 * BbsNotice items and 1 renders system notices. Nothing happens once the activity is finishing.
 */
package app.ui;

import com.quatetix.box.activities.NoticeDetailActivity;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class NoticeLoadCallback extends Lambda implements Function2 {
    public final int mode;
    public final NoticeDetailActivity activity;
    /**
     * Passed on as NoticeListUpdater's clear flag, so true replaces the earlier rows.
     */
    public final boolean refreshing;

    public NoticeLoadCallback(NoticeDetailActivity noticeDetailActivity, boolean z, int i) {
        super(2);
        this.mode = i;
        this.activity = noticeDetailActivity;
        this.refreshing = z;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                List list = (List) obj;
                String str = (String) obj2;
                NoticeDetailActivity noticeDetailActivity = this.activity;
                if (!noticeDetailActivity.isFinishing()) {
                    if (str != null) {
                        noticeDetailActivity.runOnUiThread(new NoticeErrorRunnable(noticeDetailActivity, str, 0));
                        // A failure rolls page back by one, e.g. page 3 becomes 2.
                        noticeDetailActivity.page--;
                    } else {
                        noticeDetailActivity.runOnUiThread(new NoticeListUpdater(noticeDetailActivity, this.refreshing, list, 0));
                    }
                    // hasMore is cleared after either outcome, possibly before the posted runnable
                    // has run, and is left unchanged while the activity is finishing.
                    noticeDetailActivity.hasMore = false;
                }
                break;
            default:
                List list2 = (List) obj;
                String str2 = (String) obj2;
                NoticeDetailActivity noticeDetailActivity2 = this.activity;
                if (!noticeDetailActivity2.isFinishing()) {
                    if (str2 != null) {
                        noticeDetailActivity2.runOnUiThread(new NoticeErrorRunnable(noticeDetailActivity2, str2, 1));
                        noticeDetailActivity2.page--;
                    } else {
                        noticeDetailActivity2.runOnUiThread(new NoticeListUpdater(noticeDetailActivity2, this.refreshing, list2, 1));
                    }
                    noticeDetailActivity2.hasMore = false;
                }
                break;
        }
        // Function2 must return a value, so Unit is returned after the work is posted.
        return Unit.INSTANCE;
    }
}
