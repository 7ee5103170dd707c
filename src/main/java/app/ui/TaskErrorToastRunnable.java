/*
 * Closes the loading dialog if one exists, then shows a short toast with the given message or a
 * fixed fallback text for the mode.
 */
package app.ui;

import android.widget.Toast;

import app.data.MessageDialog;

import com.quatetix.box.activities.TaskActivity;

/**
 * Failure of the activity centre: mode 0 the task list did not load, mode 1 a reward claim was
 * refused. Both close the loading dialog and show the message.
 */
public final class TaskErrorToastRunnable implements Runnable {
    public final TaskActivity activity;
    public final String message;
    public final int mode;

    public TaskErrorToastRunnable(TaskActivity activity, String message, int mode) {
        this.activity = activity;
        this.message = message;
        this.mode = mode;
    }

    @Override
    public final void run() {
        TaskActivity activity = this.activity;
        MessageDialog dialog = activity.loadingDialog;
        // The dialog may not exist yet. When it does, it is dismissed for every mode, unknown ones
        // included.
        if (dialog != null) {
            dialog.dismiss();
        }
        switch (this.mode) {
            case 0:
                // Only a null message falls back to the fixed text; an empty one is shown as it
                // is.
                Toast.makeText(activity, this.message != null ? this.message : "加载失败", 0).show();
                return;
            case 1:
                Toast.makeText(activity, this.message != null ? this.message : "领取失败", 0).show();
                return;
            // Any other mode only closes the dialog and shows nothing.
            default:
                return;
        }
    }
}
