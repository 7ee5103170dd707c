/*
 * When run, dismisses a TaskActivity's loading dialog if one is present, then shows the given
 * message as a short toast. Both id branches do the same, so the id does not change the result.
 */
package app.ui;

import android.widget.Toast;

import com.quatetix.box.activities.TaskActivity;
import app.data.MessageDialog;

public final class ToastRunnable implements Runnable {
    public final int id;
    public final TaskActivity activity;
    /**
     * Shown unchanged in a Toast of length 0, which is Toast.LENGTH_SHORT.
     */
    public final String message;

    public ToastRunnable(TaskActivity taskActivity, String str, int i) {
        this.id = i;
        this.activity = taskActivity;
        this.message = str;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Whatever the id, the dialog is dismissed before the toast appears; a null loadingDialog
        // skips only the dismiss.
        switch (this.id) {
            case 0: {
                TaskActivity taskActivity = this.activity;
                MessageDialog loadingDialog = taskActivity.loadingDialog;
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                Toast.makeText(taskActivity, this.message, 0).show();
                return;
            }
            default: {
                TaskActivity taskActivity = this.activity;
                MessageDialog loadingDialog = taskActivity.loadingDialog;
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                Toast.makeText(taskActivity, this.message, 0).show();
                return;
            }
        }
    }
}
