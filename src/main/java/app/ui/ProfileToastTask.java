/*
 * Reports a failed profile request on the UI thread by toasting text, using the mode number of the
 * ProfileResultCallback branch that posted it. Every mode except 3 first dismisses the profile
 * screen's loading dialog when one exists, while mode 3 only shows the toast.
 */
package app.ui;

import android.widget.Toast;

import com.quatetix.box.activities.ProfileActivity;

import kotlin.jvm.internal.Intrinsics;
import app.data.MessageDialog;

/** 资料页关闭加载框并弹 Toast。 */
public final class ProfileToastTask implements Runnable {
    /**
     * Values 0 to 3 select their own cases; every other value, including the 4 posted by the
     * callback's last branch, takes the default case, which does the same as 0 to 2.
     */
    public final int mode;
    public final ProfileActivity activity;
    public final String text;

    public ProfileToastTask(ProfileActivity activity, String text, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.text = text;
    }

    @Override
    public final void run() {
        String message = this.text;
        final ProfileActivity profileActivity = this.activity;
        switch (this.mode) {
            case 0:
                Intrinsics.checkNotNullParameter(profileActivity, "this$0");
                MessageDialog messageDialog = profileActivity.loadingDialog;
                // The null check lets this run even when the loading dialog was never created.
                if (messageDialog != null) {
                    messageDialog.dismiss();
                }
                Toast.makeText(profileActivity, message, Toast.LENGTH_SHORT).show();
                return;
            case 1:
                Intrinsics.checkNotNullParameter(profileActivity, "this$0");
                MessageDialog messageDialog2 = profileActivity.loadingDialog;
                if (messageDialog2 != null) {
                    messageDialog2.dismiss();
                }
                Toast.makeText(profileActivity, message, Toast.LENGTH_SHORT).show();
                return;
            case 2:
                Intrinsics.checkNotNullParameter(profileActivity, "this$0");
                MessageDialog messageDialog3 = profileActivity.loadingDialog;
                if (messageDialog3 != null) {
                    messageDialog3.dismiss();
                }
                Toast.makeText(profileActivity, message, Toast.LENGTH_SHORT).show();
                return;
            case 3:
                Intrinsics.checkNotNullParameter(profileActivity, "this$0");
                // No dialog is dismissed in this mode, so a loading dialog, if one is showing,
                // stays visible.
                Toast.makeText(profileActivity, message, Toast.LENGTH_SHORT).show();
                return;
            default:
                Intrinsics.checkNotNullParameter(profileActivity, "this$0");
                MessageDialog messageDialog4 = profileActivity.loadingDialog;
                if (messageDialog4 != null) {
                    messageDialog4.dismiss();
                }
                Toast.makeText(profileActivity, message, Toast.LENGTH_SHORT).show();
                return;
        }
    }
}
