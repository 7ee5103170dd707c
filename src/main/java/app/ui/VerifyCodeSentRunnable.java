/*
 * Marks a verification code as sent on SettingDetailActivity. It dismisses the loading dialog if
 * present, toasts a success notice, then changes the given button to a "sent" label and disables
 * it. Both action values run the same steps.
 */
package app.ui;

import android.widget.Toast;

import app.data.MessageDialog;

import com.quatetix.box.activities.SettingDetailActivity;
import com.google.android.material.button.MaterialButton;

public final class VerifyCodeSentRunnable implements Runnable {
    public final int action;
    public final SettingDetailActivity activity;
    /**
     * button is the send-code button whose label and enabled state are changed.
     */
    public final MaterialButton button;

    public VerifyCodeSentRunnable(SettingDetailActivity settingDetailActivity, MaterialButton materialButton, int i) {
        this.action = i;
        this.activity = settingDetailActivity;
        this.button = materialButton;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.action) {
            case 0: {
                SettingDetailActivity owner = this.activity;
                MaterialButton btn = this.button;
                MessageDialog messageDialog = owner.loadingDialog;
                if (messageDialog != null) {
                    messageDialog.dismiss();
                }
                Toast.makeText(owner, "验证码发送成功", 0).show();
                btn.setText("已发送");
                // Disabling stops this button from sending another request, and nothing here
                // enables it again.
                btn.setEnabled(false);
                return;
            }
            default: {
                SettingDetailActivity owner = this.activity;
                MaterialButton btn = this.button;
                // A null loadingDialog is skipped, so the toast and button change still happen.
                MessageDialog messageDialog = owner.loadingDialog;
                if (messageDialog != null) {
                    messageDialog.dismiss();
                }
                Toast.makeText(owner, "验证码发送成功", 0).show();
                btn.setText("已发送");
                btn.setEnabled(false);
                return;
            }
        }
    }
}
