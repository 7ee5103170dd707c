/*
 * Polls a download's progress and drives the UI until it reaches 100. Each round asks
 * ApiClient.queryDownloadProgress for the percentage and posts a ViewUpdateTask to show it. Once
 * the value is 100 or more, it posts the completion task and stops; otherwise it sleeps 500 ms,
 * blocking whichever thread runs it. Mode 0 serves the about screen (ViewUpdateTask 0,
 * AboutToastTask 0) and any other mode the main screen (ViewUpdateTask 8, MainUiTask 0), casting
 * activity to match, so mode and activity type must agree.
 */
package app.ui;

import com.quatetix.box.activities.AboutActivity;
import com.quatetix.box.activities.MainActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import androidx.appcompat.app.AppCompatActivity;
import app.net.ApiClient;

/** 轮询下载进度，完成后回主线程处理下载结果。 */
public class ProgressPollTask implements Runnable {
    public final int mode;
    public final AppCompatActivity activity;
    public final long downloadId;
    public final String fileName;

    public ProgressPollTask(AppCompatActivity activity, long downloadId, String fileName, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.downloadId = downloadId;
        this.fileName = fileName;
    }

    @Override
    public final void run() {
        long downloadId = this.downloadId;
        String fileName = this.fileName;
        final AppCompatActivity activity = this.activity;
        switch (this.mode) {
            case 0:
                int i = AboutActivity.REQUEST_CODE;
                // A mode 0 task built with any activity other than the about screen fails here
                // with ClassCastException.
                AboutActivity aboutActivity = (AboutActivity) activity;
                Intrinsics.checkNotNullParameter(aboutActivity, "this$0");
                Intrinsics.checkNotNullParameter(fileName, "$fileName");
                Ref.IntRef axisValue = new Ref.IntRef();
                // The counter starts at 0, so at least one poll always happens. With progress 40
                // and then 100, two view updates are posted, then the completion task once, and
                // the loop breaks; a value that never reaches 100 keeps it polling.
                while (axisValue.element < 100) {
                    axisValue.element = ApiClient.queryDownloadProgress(aboutActivity, downloadId);
                    // The same IntRef instance is passed on every poll, so the UI task reads
                    // whatever progress it holds when it actually runs.
                    aboutActivity.runOnUiThread(new ViewUpdateTask(aboutActivity, 0, axisValue));
                    if (axisValue.element >= 100) {
                        aboutActivity.runOnUiThread(new AboutToastTask(aboutActivity, fileName, 0));
                        break;
                    }
                    try {
                        // An interrupt is only logged, and polling goes on.
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                return;
            default:
                int i2 = MainActivity.defaultIndex;
                MainActivity mainActivity = (MainActivity) activity;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                Intrinsics.checkNotNullParameter(fileName, "$fileName");
                Ref.IntRef axisValue2 = new Ref.IntRef();
                // Same loop as mode 0, with the main screen's view update and completion tasks.
                while (axisValue2.element < 100) {
                    axisValue2.element = ApiClient.queryDownloadProgress(mainActivity, downloadId);
                    mainActivity.runOnUiThread(new ViewUpdateTask(mainActivity, 8, axisValue2));
                    if (axisValue2.element >= 100) {
                        mainActivity.runOnUiThread(new MainUiTask(mainActivity, fileName, 0));
                        break;
                    }
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e2) {
                        e2.printStackTrace();
                    }
                }
                return;
        }
    }
}
