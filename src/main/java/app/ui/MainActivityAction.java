package app.ui;

import com.quatetix.box.activities.MainActivity;

import app.report.DialogUtils;

/**
 * Posted when the update download starts: a loading dialog that cannot be cancelled, so the app
 * waits for the installer (a forced update stays forced). Back finishes the activity.
 */
public final class MainActivityAction implements Runnable {
    public final MainActivity activity;
    public final int mode;

    public MainActivityAction(MainActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void run() {
        DialogUtils.showLoadingDialog(this.activity, "正在下载更新...", false);
    }
}
