/*
 * UI-thread task for the main screen, where mode decides what is done with text. Mode 0 treats
 * text as a file name in the public Downloads directory, toasts completion and opens that file
 * through MultiTypeHolder.openApkFile. Mode 1 toasts text and recreates the activity, and any
 * other mode only toasts. ProgressPollTask posts mode 0, and MainResultCallback posts modes 1 and
 * 2.
 */
package app.ui;

import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import com.quatetix.box.activities.MainActivity;

import kotlin.jvm.internal.Intrinsics;
import app.holder.MultiTypeHolder;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Locale;

/** 主界面的 UI 任务：下载完成后提示并打开文件，其余情况弹出提示（可重建界面）。 */
public final class MainUiTask implements Runnable {
    public final int mode;
    public final MainActivity activity;
    public final String text;

    public MainUiTask(MainActivity activity, String text, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.text = text;
    }

    @Override
    public final void run() {
        String fileName = this.text;
        final MainActivity mainActivity = this.activity;
        switch (this.mode) {
            case 0:
                int i = MainActivity.defaultIndex;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                // Mode 0 needs a non-null name; a null one throws here, before the toast is shown.
                Intrinsics.checkNotNullParameter(fileName, "$fileName");
                Toast.makeText(mainActivity, "下载完成!", Toast.LENGTH_SHORT).show();

                // With name "a.apk" this resolves to a.apk directly inside the public Downloads
                // directory, which is then handed over as a file URI.
                File file = new File(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS), fileName);
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                Uri fileUri = Uri.fromFile(file);
                Intrinsics.checkNotNull(fileUri);
                MultiTypeHolder.openApkFile(mainActivity, fileUri);
                return;
            case 1:
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                Intrinsics.checkNotNullParameter(fileName, "$message");
                Toast.makeText(mainActivity, fileName, Toast.LENGTH_SHORT).show();
                // The toast is queued first; after that the activity is recreated, so the whole
                // screen is built again.
                mainActivity.recreate();
                return;
            default:
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                // Used for update-check errors; the text is shown unchanged.
                Toast.makeText(mainActivity, fileName, Toast.LENGTH_SHORT).show();
                return;
        }
    }
}
