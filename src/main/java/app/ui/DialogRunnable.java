/*
 * Closes the given dialog and the activity's loading dialog on ProfileSettingActivity, then
 * reports an outcome with a short toast chosen by mode. Mode 0 shows the given text. Mode 1 stores
 * the given text as cachedName and shows a fixed message. Any other mode shows the given text, or
 * a fixed fallback when the text is null.
 */
package app.ui;

import android.content.DialogInterface;
import android.widget.Toast;

import app.data.MessageDialog;

import com.quatetix.box.activities.ProfileSettingActivity;

import kotlin.jvm.internal.Intrinsics;

public final class DialogRunnable implements Runnable {
    public final int mode;
    public final DialogInterface dialog;
    public final ProfileSettingActivity activity;
    public final String text;

    public DialogRunnable(DialogInterface dialogInterface, ProfileSettingActivity profileSettingActivity, String str, int i) {
        this.mode = i;
        this.dialog = dialogInterface;
        this.activity = profileSettingActivity;
        this.text = str;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                ProfileSettingActivity profileSettingActivity = this.activity;
                Intrinsics.checkNotNullParameter(profileSettingActivity, "this$0");
                this.dialog.dismiss();
                // loadingDialog may be null, so it is dismissed only when present, while the
                // passed dialog is always dismissed.
                MessageDialog messageDialog = profileSettingActivity.loadingDialog;
                if (messageDialog != null) {
                    messageDialog.dismiss();
                }
                // A Toast duration of 0 is Toast.LENGTH_SHORT.
                Toast.makeText(profileSettingActivity, this.text, 0).show();
                return;
            case 1:
                ProfileSettingActivity profileSettingActivity2 = this.activity;
                Intrinsics.checkNotNullParameter(profileSettingActivity2, "this$0");
                String str = this.text;
                // Mode 1 requires non-null text: a null text throws here, before either dialog
                // closes or cachedName changes.
                Intrinsics.checkNotNullParameter(str, "$input");
                this.dialog.dismiss();
                MessageDialog messageDialog2 = profileSettingActivity2.loadingDialog;
                if (messageDialog2 != null) {
                    messageDialog2.dismiss();
                }
                // cachedName takes the input exactly as passed in; no trimming or checking happens
                // here.
                profileSettingActivity2.cachedName = str;
                Toast.makeText(profileSettingActivity2, "\u4FEE\u6539\u6210\u529F", 0).show();
                return;
            default:
                ProfileSettingActivity profileSettingActivity3 = this.activity;
                Intrinsics.checkNotNullParameter(profileSettingActivity3, "this$0");
                this.dialog.dismiss();
                MessageDialog messageDialog3 = profileSettingActivity3.loadingDialog;
                if (messageDialog3 != null) {
                    messageDialog3.dismiss();
                }
                String str2 = this.text;
                // A null text falls back to the fixed failure message, so a toast still appears
                // when no message was supplied.
                if (str2 == null) {
                    str2 = "\u4FEE\u6539\u5931\u8D25";
                }
                Toast.makeText(profileSettingActivity3, str2, 0).show();
                return;
        }
    }
}
