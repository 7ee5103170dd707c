/*
 * Shows an error toast for PostActivity and is posted to its UI thread by PostResultHandler. Modes
 * 0 to 4 first dismiss the activity's loading dialog, and any other mode only shows the toast.
 */
package app.ui;

import android.widget.Toast;

import app.data.MessageDialog;

import com.quatetix.box.activities.PostActivity;

import kotlin.jvm.internal.Intrinsics;

public final class PostToastRunnable implements Runnable {
    /**
     * Matches the PostResultHandler branch that created it; only the default case leaves the
     * dialog open.
     */
    public final int mode;
    public PostToastRunnable(PostActivity postActivity, String str, int mode) {
        this.mode = mode;
        this.activity = postActivity;
        this.message = str;
    }
    public final PostActivity activity;
    public final String message;

    @Override
    public final void run() {
        String str = this.message;
        PostActivity postActivity = this.activity;
        switch (this.mode) {
    case 0: {
        Intrinsics.checkNotNullParameter(postActivity, "this$0");
        // The dialog field may be null when no dialog is open, in which case only the toast
        // appears.
        MessageDialog dialog = postActivity.loadingDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        // A duration of 0 is Toast.LENGTH_SHORT. The text is the error string passed in by the
        // caller.
        Toast.makeText(postActivity, str, 0).show();
        return;
    }
    case 1: {
        Intrinsics.checkNotNullParameter(postActivity, "this$0");
        MessageDialog dialog = postActivity.loadingDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        Toast.makeText(postActivity, str, 0).show();
        return;
    }
    case 2: {
        Intrinsics.checkNotNullParameter(postActivity, "this$0");
        MessageDialog dialog = postActivity.loadingDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        Toast.makeText(postActivity, str, 0).show();
        return;
    }
    case 3: {
        Intrinsics.checkNotNullParameter(postActivity, "this$0");
        MessageDialog dialog = postActivity.loadingDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        Toast.makeText(postActivity, str, 0).show();
        return;
    }
    case 4: {
        Intrinsics.checkNotNullParameter(postActivity, "this$0");
        MessageDialog dialog = postActivity.loadingDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        Toast.makeText(postActivity, str, 0).show();
        return;
    }
    default: {
        Intrinsics.checkNotNullParameter(postActivity, "this$0");
        // Used for the like-toggle error, where no loading dialog is closed.
        Toast.makeText(postActivity, str, 0).show();
        return;
    }
}
    }
}
