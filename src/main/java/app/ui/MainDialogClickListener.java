/*
 * Runs one of three MainActivity actions when a dialog button is clicked, picked by the mode set
 * at construction; which button was clicked is never checked.
 */
package app.ui;

import android.app.Activity;
import android.content.DialogInterface;

import com.quatetix.box.activities.MainActivity;

public final class MainDialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final MainActivity activity;

    public MainDialogClickListener(MainActivity mainActivity, int i) {
        this.mode = i;
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        // Mode 0 reloads user info through MainActivity's static helper, 1 closes the activity and
        // those below it that share its affinity, and any other value sets sourceTypeFlag and
        // dismisses the dialog.
        switch (this.mode) {
            case 0:
                MainActivity this$0 = this.activity;
                MainActivity.loadUserInfo(this$0);
                return;
            case 1:
                Activity activity = this.activity;
                activity.finishAffinity();
                return;
            default:
                MainActivity host = this.activity;
                host.sourceTypeFlag = true;
                dialog.dismiss();
                return;
        }
    }
}
