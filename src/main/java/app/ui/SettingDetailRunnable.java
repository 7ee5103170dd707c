/*
 * UI-thread steps that finish a request on SettingDetailActivity, picked by action. Most actions
 * dismiss the loading dialog if present and toast the message. Actions 3 to 5 only toast and leave
 * any loading dialog showing, and action 7 toasts before dismissing. Action 8 treats the message
 * as an openid and starts binding through userViewModel under its own progress dialog.
 */
package app.ui;

import android.app.ProgressDialog;
import android.widget.Toast;

import app.data.MessageDialog;

import com.quatetix.box.activities.SettingDetailActivity;

import kotlin.jvm.internal.Intrinsics;
import app.account.AccountRepository;

public final class SettingDetailRunnable implements Runnable {
    public final int action;
    public final SettingDetailActivity activity;
    /**
     * message is the toast text in every branch except 8, where it is the openid to bind.
     */
    public final String message;

    public SettingDetailRunnable(SettingDetailActivity settingDetailActivity, String str, int i) {
        this.action = i;
        this.activity = settingDetailActivity;
        this.message = str;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.action) {
            case 0: {
                SettingDetailActivity owner = this.activity;
                String message = this.message;
                // A null loadingDialog is skipped, so the toast still shows.
                MessageDialog messageDialog = owner.loadingDialog;
                if (messageDialog != null) {
                    messageDialog.dismiss();
                }
                Toast.makeText(owner, message, 0).show();
                return;
            }
            case 1: {
                SettingDetailActivity owner = this.activity;
                String message = this.message;
                MessageDialog messageDialog = owner.loadingDialog;
                if (messageDialog != null) {
                    messageDialog.dismiss();
                }
                Toast.makeText(owner, message, 0).show();
                return;
            }
            case 2: {
                SettingDetailActivity owner = this.activity;
                String message = this.message;
                MessageDialog messageDialog = owner.loadingDialog;
                if (messageDialog != null) {
                    messageDialog.dismiss();
                }
                Toast.makeText(owner, message, 0).show();
                return;
            }
            case 3: {
                // Actions 3, 4 and 5 leave loadingDialog untouched.
                SettingDetailActivity owner = this.activity;
                String message = this.message;
                Toast.makeText(owner, message, 0).show();
                return;
            }
            case 4: {
                SettingDetailActivity owner = this.activity;
                String message = this.message;
                Toast.makeText(owner, message, 0).show();
                return;
            }
            case 5: {
                SettingDetailActivity owner = this.activity;
                String message = this.message;
                Toast.makeText(owner, message, 0).show();
                return;
            }
            case 6: {
                SettingDetailActivity owner = this.activity;
                String message = this.message;
                MessageDialog messageDialog = owner.loadingDialog;
                if (messageDialog != null) {
                    messageDialog.dismiss();
                }
                Toast.makeText(owner, message, 0).show();
                return;
            }
            case 7: {
                // Same steps as action 0, but the toast is shown before the dialog is dismissed.
                SettingDetailActivity owner = this.activity;
                String message = this.message;
                Toast.makeText(owner, message, 0).show();
                MessageDialog messageDialog = owner.loadingDialog;
                if (messageDialog != null) {
                    messageDialog.dismiss();
                }
                return;
            }
            case 8: {
                SettingDetailActivity owner = this.activity;
                String openid = this.message;
                MessageDialog messageDialog = owner.loadingDialog;
                if (messageDialog != null) {
                    messageDialog.dismiss();
                }
                // A separate ProgressDialog stays up while binding runs. It is handed to
                // ResultContinuation action 7 together with the activity.
                final ProgressDialog progressDialog = new ProgressDialog(owner);
                progressDialog.setMessage("正在绑定");
                progressDialog.show();
                // userViewModel must be initialized; otherwise
                // UninitializedPropertyAccessException is thrown after the progress dialog is
                // already showing.
                AccountRepository userViewModel = owner.userViewModel;
                if (userViewModel != null) {
                    ResultContinuation activityCallback2 = new ResultContinuation(owner, 7, progressDialog);
                    userViewModel.bindQq(openid, activityCallback2);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("userViewModel");
                throw null;
            }
            default: {
                // Any other action value lands here and behaves like action 0.
                SettingDetailActivity owner = this.activity;
                String message = this.message;
                MessageDialog messageDialog = owner.loadingDialog;
                if (messageDialog != null) {
                    messageDialog.dismiss();
                }
                Toast.makeText(owner, message, 0).show();
                return;
            }
        }
    }
}
