/*
 * Shows a short toast for the post editor after dismissing its loading dialog, if one is set.
 * Every kind runs the same steps, so kind only selects one of several identical branches. The
 * runnable touches a dialog and creates a Toast, so it must run on a thread with a Looper,
 * normally the activity's UI thread.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

public final class PostEditorToastRunnable implements Runnable {
    /**
     * Branch selector; every value, including those outside 0–3, ends in the same behavior.
     */
    public final int kind;
    public final String message;
    public final com.quatetix.box.activities.PostEditorActivity activity;

    public PostEditorToastRunnable(com.quatetix.box.activities.PostEditorActivity activity, String message, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                com.quatetix.box.activities.PostEditorActivity activity = this.activity;
                String msg = this.message;
                // Throws if activity is null, before the dialog or toast is touched.
                Intrinsics.checkNotNullParameter(activity, "this$0");
                app.data.MessageDialog messageDialog = activity.loadingDialog;
                // loadingDialog is null when no loading dialog was created. Dismiss is then
                // skipped and only the toast appears.
                if (messageDialog != null) {
                    messageDialog.dismiss();
                }
                // Duration 0 is Toast.LENGTH_SHORT, and the activity serves as the toast's
                // context.
                android.widget.Toast.makeText((android.content.Context) activity, msg, 0).show();
                return;
            }
            case 1: {
                com.quatetix.box.activities.PostEditorActivity postEditorActivity = this.activity;
                String message = this.message;
                Intrinsics.checkNotNullParameter(postEditorActivity, "this$0");
                app.data.MessageDialog loadingDialog = postEditorActivity.loadingDialog;
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                android.widget.Toast.makeText((android.content.Context) postEditorActivity, message, 0).show();
                return;
            }
            case 2: {
                com.quatetix.box.activities.PostEditorActivity postEditorActivity2 = this.activity;
                String message2 = this.message;
                Intrinsics.checkNotNullParameter(postEditorActivity2, "this$0");
                app.data.MessageDialog loadingDialog2 = postEditorActivity2.loadingDialog;
                if (loadingDialog2 != null) {
                    loadingDialog2.dismiss();
                }
                android.widget.Toast.makeText((android.content.Context) postEditorActivity2, message2, 0).show();
                return;
            }
            case 3: {
                com.quatetix.box.activities.PostEditorActivity postEditorActivity3 = this.activity;
                String message3 = this.message;
                Intrinsics.checkNotNullParameter(postEditorActivity3, "this$0");
                app.data.MessageDialog loadingDialog3 = postEditorActivity3.loadingDialog;
                if (loadingDialog3 != null) {
                    loadingDialog3.dismiss();
                }
                android.widget.Toast.makeText((android.content.Context) postEditorActivity3, message3, 0).show();
                return;
            }
            default: {
                com.quatetix.box.activities.PostEditorActivity postEditorActivity4 = this.activity;
                String message4 = this.message;
                Intrinsics.checkNotNullParameter(postEditorActivity4, "this$0");
                app.data.MessageDialog loadingDialog4 = postEditorActivity4.loadingDialog;
                if (loadingDialog4 != null) {
                    loadingDialog4.dismiss();
                }
                android.widget.Toast.makeText((android.content.Context) postEditorActivity4, message4, 0).show();
                return;
            }
        }
    }
}
