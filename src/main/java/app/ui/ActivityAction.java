/*
 * Shows the update loading dialog on the given activity with dismissOnBack false and keeps no
 * reference to the returned dialog, so nothing here dismisses it.
 */
package app.ui;

import android.app.Activity;

import app.report.DialogUtils;

/**
 * Posted when the update download starts: a loading dialog that cannot be cancelled, so the app
 * waits for the installer (a forced update stays forced). Back finishes the activity.
 */
public class ActivityAction implements Runnable {
    public final Activity activity;
    public final int mode;

    public ActivityAction(int mode, Activity activity) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void run() {
        DialogUtils.showLoadingDialog(this.activity, "正在下载更新...", false);
    }
}
