/*
 * Runnable that shows a short toast with a message on the notice screen, plus one follow-up chosen
 * by mode. Mode 0 also steps the activity's page counter back by one; any other mode first
 * dismisses the loading dialog if one is set.
 */
package app.ui;

import android.widget.Toast;

import com.quatetix.box.activities.NoticeActivity;

import app.data.MessageDialog;
import kotlin.jvm.internal.Intrinsics;

public final class NoticeTaskRunnable implements Runnable {
    public final int mode;
    public final NoticeActivity activity;
    public final String message;

    public NoticeTaskRunnable(NoticeActivity noticeActivity, String str, int i) {
        this.mode = i;
        this.activity = noticeActivity;
        this.message = str;
    }

    public final void run() {
        switch (this.mode) {
            case 0:
                NoticeActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Toast.makeText(activity, this.message, 0).show();
                // Reverses one page step: for example, page 3 becomes 2, so the next page++ in
                // ScrollLoadListener asks for page 3 again.
                activity.page--;
                return;
            default:
                NoticeActivity activity2 = this.activity;
                Intrinsics.checkNotNullParameter(activity2, "this$0");
                MessageDialog messageDialog = activity2.loadingDialog;
                if (messageDialog != null) {
                    messageDialog.dismiss();
                }
                Toast.makeText(activity2, this.message, 0).show();
                return;
        }
    }
}
