/*
 * Closes a login loading dialog on the UI thread and shows the given message as a short toast.
 * Mode 0 then sets the result to RESULT_OK with an empty intent and finishes LoginActivity. Mode
 * 1, and every other mode, only dismisses and toasts, so the activity stays open for another
 * attempt.
 */
package app.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.Toast;

import com.quatetix.box.activities.LoginActivity;

import kotlin.jvm.internal.Intrinsics;

public final class LoginResultRunnable2 implements Runnable {
    public final LoginActivity activity;
    public final ProgressDialog dialog;
    public final int mode;
    public final String message;

    /**
     * The mode is the last argument. LoginResultHandler2 passes 0 when no user data came back.
     */
    public LoginResultRunnable2(ProgressDialog progressDialog, LoginActivity loginActivity, String str, int i) {
        this.mode = i;
        this.dialog = progressDialog;
        this.activity = loginActivity;
        this.message = str;
    }

    public final void run() {
        int i = this.mode;
        LoginActivity loginActivity = this.activity;
        String str = this.message;
        Dialog dialog = this.dialog;
        switch (i) {
            case 0:
                Intrinsics.checkNotNullParameter(dialog, "$loadingDialog");
                Intrinsics.checkNotNullParameter(loginActivity, "this$0");
                dialog.dismiss();
                // A duration of 0 is Toast.LENGTH_SHORT. The toast is tied to the activity and can
                // still show after finish() below.
                Toast.makeText(loginActivity, str, 0).show();
                // -1 is Activity.RESULT_OK, so the activity that started the login receives a
                // success result with no extras.
                loginActivity.setResult(-1, new Intent());
                loginActivity.finish();
                return;
            case 1:
                Intrinsics.checkNotNullParameter(dialog, "$loadingDialog");
                Intrinsics.checkNotNullParameter(loginActivity, "this$0");
                dialog.dismiss();
                Toast.makeText(loginActivity, str, 0).show();
                return;
            // Identical to mode 1; reached for every mode other than 0 and 1.
            default:
                Intrinsics.checkNotNullParameter(dialog, "$loadingDialog");
                Intrinsics.checkNotNullParameter(loginActivity, "this$0");
                dialog.dismiss();
                Toast.makeText(loginActivity, str, 0).show();
                return;
        }
    }
}
