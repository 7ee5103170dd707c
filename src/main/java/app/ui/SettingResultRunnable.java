/*
 * Finishes a successful settings change on SettingDetailActivity. It closes the loading dialog if
 * there is one, shows a short success toast, and dismisses the dialog it was given. Modes 0 and 1
 * behave identically. Any other mode shows a different fixed message and dismisses the given
 * dialog before the loading dialog.
 */
package app.ui;

import android.content.DialogInterface;
import android.widget.Toast;

import app.data.MessageDialog;

import com.quatetix.box.activities.SettingDetailActivity;

import kotlin.jvm.internal.Intrinsics;

public final class SettingResultRunnable implements Runnable {
    /**
     * Only 0 and 1 select the shared success path; every other value falls to the default branch.
     */
    public final int mode;
    public final SettingDetailActivity activity;
    /**
     * The dialog that started the change; every mode dismisses it.
     */
    public final DialogInterface dialog;

    public SettingResultRunnable(SettingDetailActivity settingDetailActivity, DialogInterface dialogInterface, int i) {
        this.mode = i;
        this.activity = settingDetailActivity;
        this.dialog = dialogInterface;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                SettingDetailActivity settingDetailActivity = this.activity;
                Intrinsics.checkNotNullParameter(settingDetailActivity, "this$0");
                // loadingDialog may be null, so it is dismissed only when one exists.
                MessageDialog messageDialog = settingDetailActivity.loadingDialog;
                if (messageDialog != null) {
                    messageDialog.dismiss();
                }
                Toast.makeText(settingDetailActivity, "\u4FEE\u6539\u6210\u529F", 0).show();
                this.dialog.dismiss();
                break;
            case 1:
                SettingDetailActivity settingDetailActivity2 = this.activity;
                Intrinsics.checkNotNullParameter(settingDetailActivity2, "this$0");
                MessageDialog messageDialog2 = settingDetailActivity2.loadingDialog;
                if (messageDialog2 != null) {
                    messageDialog2.dismiss();
                }
                Toast.makeText(settingDetailActivity2, "\u4FEE\u6539\u6210\u529F", 0).show();
                this.dialog.dismiss();
                break;
            default:
                SettingDetailActivity settingDetailActivity3 = this.activity;
                Intrinsics.checkNotNullParameter(settingDetailActivity3, "this$0");
                // In this mode the toast and the given dialog come before the loading dialog is
                // closed, while modes 0 and 1 close the loading dialog first.
                Toast.makeText(settingDetailActivity3, "\u7ED1\u5B9A\u6210\u529F", 0).show();
                this.dialog.dismiss();
                MessageDialog messageDialog3 = settingDetailActivity3.loadingDialog;
                if (messageDialog3 != null) {
                    messageDialog3.dismiss();
                }
                break;
        }
    }
}
