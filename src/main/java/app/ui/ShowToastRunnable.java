/*
 * Runnable that closes the profile list screen's loading dialog, if one is set, and shows the
 * stored message as a short toast. All four kinds run exactly the same steps, so the kind only
 * tells instances apart.
 */
package app.ui;

import android.widget.Toast;

import app.data.MessageDialog;
import com.quatetix.box.activities.ProfileListActivity;
import kotlin.jvm.internal.Intrinsics;

public final class ShowToastRunnable implements Runnable {
    /**
     * Values 0, 1 and 2 have their own case, and any other value takes the default; every branch
     * is identical.
     */
    public final int kind;
    public final ProfileListActivity activity;
    public final String message;

    /**
     * The message is stored as given; null is not checked here.
     */
    public ShowToastRunnable(ProfileListActivity profileListActivity, String str, int i) {
        this.kind = i;
        this.activity = profileListActivity;
        this.message = str;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                ProfileListActivity profileListActivity = this.activity;
                Intrinsics.checkNotNullParameter(profileListActivity, "this$0");
                // The field may be null, and then only the toast is shown.
                MessageDialog messageDialog = profileListActivity.loadingDialog;
                if (messageDialog != null) {
                    messageDialog.dismiss();
                }
                // Duration 0 is Toast.LENGTH_SHORT.
                Toast.makeText(profileListActivity, this.message, 0).show();
                break;
            case 1:
                ProfileListActivity profileListActivity2 = this.activity;
                Intrinsics.checkNotNullParameter(profileListActivity2, "this$0");
                MessageDialog messageDialog2 = profileListActivity2.loadingDialog;
                if (messageDialog2 != null) {
                    messageDialog2.dismiss();
                }
                Toast.makeText(profileListActivity2, this.message, 0).show();
                break;
            case 2:
                ProfileListActivity profileListActivity3 = this.activity;
                Intrinsics.checkNotNullParameter(profileListActivity3, "this$0");
                MessageDialog messageDialog3 = profileListActivity3.loadingDialog;
                if (messageDialog3 != null) {
                    messageDialog3.dismiss();
                }
                Toast.makeText(profileListActivity3, this.message, 0).show();
                break;
            default:
                ProfileListActivity profileListActivity4 = this.activity;
                Intrinsics.checkNotNullParameter(profileListActivity4, "this$0");
                MessageDialog messageDialog4 = profileListActivity4.loadingDialog;
                if (messageDialog4 != null) {
                    messageDialog4.dismiss();
                }
                Toast.makeText(profileListActivity4, this.message, 0).show();
                break;
        }
    }
}
