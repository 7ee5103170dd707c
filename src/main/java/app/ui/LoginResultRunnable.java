/*
 * Applies one step of a login or account-binding outcome to the LoginActivity screen, chosen by
 * the mode fixed at construction. Mode 0 shows a loading dialog and stores it in progressDialog.
 * Every other mode dismisses that dialog if one is stored and shows a short toast. The default
 * mode then also decides what follows: the QQ binding dialog, onLoginComplete, or finishing with
 * RESULT_OK.
 */
package app.ui;

import android.widget.Toast;

import com.quatetix.box.activities.LoginActivity;

import app.data.MessageDialog;
import app.report.DialogUtils;
import kotlin.jvm.internal.Intrinsics;

public final class LoginResultRunnable implements Runnable {
    public final int mode;
    public final LoginActivity activity;

    public LoginResultRunnable(LoginActivity loginActivity, int mode) {
        this.mode = mode;
        this.activity = loginActivity;
    }

    @Override
    public final void run() {
        LoginActivity loginActivity = this.activity;
        switch (this.mode) {
            case 0: {
                int defaultIndex = LoginActivity.defaultIndex;
                Intrinsics.checkNotNullParameter(loginActivity, "this$0");
                int defaultFlags = MessageDialog.defaultFlags;
                // Overwrites progressDialog; a later run in another mode dismisses whatever this
                // field holds at that time.
                loginActivity.progressDialog = DialogUtils.showLoadingDialog(loginActivity, "绑定微软账户...", false);
                return;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(loginActivity, "this$0");
                MessageDialog messageDialog = loginActivity.progressDialog;
                if (messageDialog != null) {
                    messageDialog.dismiss();
                }
                // The literal 0 is Toast.LENGTH_SHORT, as in the other branches.
                Toast.makeText(loginActivity, "绑定成功", 0).show();
                return;
            }
            case 2: {
                Intrinsics.checkNotNullParameter(loginActivity, "this$0");
                // Mode 2 and the default show the same string resource; they differ only in what
                // the default does after dismissing.
                Toast.makeText(loginActivity, 2131886233, 0).show();
                MessageDialog messageDialog = loginActivity.progressDialog;
                if (messageDialog != null) {
                    messageDialog.dismiss();
                    return;
                }
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(loginActivity, "this$0");
                Toast.makeText(loginActivity, 2131886233, 0).show();
                MessageDialog messageDialog = loginActivity.progressDialog;
                if (messageDialog != null) {
                    messageDialog.dismiss();
                }
                // bindQqAfterLogin is checked first, so when it and msBindRequired are both true
                // only the binding dialog is shown.
                if (loginActivity.bindQqAfterLogin) {
                    loginActivity.showBindQqDialog();
                    return;
                } else if (loginActivity.msBindRequired) {
                    LoginActivity.onLoginComplete(loginActivity);
                    return;
                } else {
                    // -1 is Activity.RESULT_OK, and the activity's own intent is returned as the
                    // result data.
                    loginActivity.setResult(-1, loginActivity.getIntent());
                    loginActivity.finish();
                    return;
                }
            }
        }
    }
}
