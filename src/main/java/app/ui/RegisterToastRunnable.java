/*
 * Shows a short toast with the given message, then closes the activity's loading dialog if one is
 * open. Both branches do the same, so mode does not change what run does.
 */
package app.ui;

import android.widget.Toast;

import app.data.MessageDialog;

import com.quatetix.box.activities.RegisterActivity;

import kotlin.jvm.internal.Intrinsics;

public final class RegisterToastRunnable implements Runnable {
    public final int mode;
    public final RegisterActivity activity;
    public final java.lang.String message;

    public RegisterToastRunnable(RegisterActivity registerActivity, java.lang.String message, int mode) {
        this.mode = mode;
        this.activity = registerActivity;
        this.message = message;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                RegisterActivity registerActivity = this.activity;
                Intrinsics.checkNotNullParameter(registerActivity, "this$0");
                // Duration 0 is Toast.LENGTH_SHORT. The toast is shown even when no dialog exists,
                // because the dismissal is guarded by a null check.
                Toast.makeText(registerActivity, this.message, 0).show();
                MessageDialog loadingDialog = registerActivity.loadingDialog;
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                return;
            default:
                RegisterActivity registerActivity2 = this.activity;
                Intrinsics.checkNotNullParameter(registerActivity2, "this$0");
                Toast.makeText(registerActivity2, this.message, 0).show();
                MessageDialog loadingDialog2 = registerActivity2.loadingDialog;
                if (loadingDialog2 != null) {
                    loadingDialog2.dismiss();
                }
                return;
        }
    }
}
