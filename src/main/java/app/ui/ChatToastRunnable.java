/*
 * Closes ChatActivity's current loading dialog and toasts message. loadingDialog is read when run
 * executes, not when the runnable is built, so a dialog set in between is still closed; values of
 * mode other than 0 and 1 take the default branch.
 */
package app.ui;

import android.widget.Toast;

import app.data.MessageDialog;

import com.quatetix.box.activities.ChatActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * All three modes do the same thing: dismiss any loading dialog, then show message as a short
 * toast.
 */
public final class ChatToastRunnable implements Runnable {
    /**
     * mode only picks the branch; message is fixed at construction.
     */
    public final int mode;
    public final ChatActivity activity;
    public final String message;

    public ChatToastRunnable(ChatActivity chatActivity, String message, int mode) {
        this.mode = mode;
        this.activity = chatActivity;
        this.message = message;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                ChatActivity chatActivity = this.activity;
                // checkNotNullParameter throws a NullPointerException naming this$0 if the
                // activity is null.
                Intrinsics.checkNotNullParameter(chatActivity, "this$0");
                MessageDialog loadingDialog = chatActivity.loadingDialog;
                // A null dialog is skipped, so this is safe to run when no dialog was shown.
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                // Duration 0 is Toast.LENGTH_SHORT.
                Toast.makeText(chatActivity, this.message, 0).show();
                return;
            // Mode 1 and the default branch repeat mode 0's steps unchanged.
            case 1:
                ChatActivity chatActivity2 = this.activity;
                Intrinsics.checkNotNullParameter(chatActivity2, "this$0");
                MessageDialog loadingDialog2 = chatActivity2.loadingDialog;
                if (loadingDialog2 != null) {
                    loadingDialog2.dismiss();
                }
                Toast.makeText(chatActivity2, this.message, 0).show();
                return;
            default:
                ChatActivity chatActivity3 = this.activity;
                Intrinsics.checkNotNullParameter(chatActivity3, "this$0");
                MessageDialog loadingDialog3 = chatActivity3.loadingDialog;
                if (loadingDialog3 != null) {
                    loadingDialog3.dismiss();
                }
                Toast.makeText(chatActivity3, this.message, 0).show();
                return;
        }
    }
}
