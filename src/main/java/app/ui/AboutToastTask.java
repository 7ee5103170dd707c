/*
 * Runs on the about screen's UI thread to finish a long operation, with mode choosing the outcome.
 * Mode 0 follows a finished download: it closes the update dialog, shows a toast and passes a file
 * URI under the public Downloads directory to MultiTypeHolder.openApkFile. Mode 1 follows a log
 * upload: it shows the text in an alert so the user can quote it to the developers. Any other mode
 * only closes the dialog and toasts the text.
 */
package app.ui;

import android.app.AlertDialog;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import com.quatetix.box.activities.AboutActivity;

import app.data.MessageDialog;
import app.holder.MultiTypeHolder;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

/** 关于页下载 / 日志上报完成后的 UI 任务。 */
public final class AboutToastTask implements Runnable {
    /**
     * Fixed in the constructor; 0 and 1 select the download and log-upload cases, and every other
     * value selects the plain toast case.
     */
    public final AboutActivity activity;
    public final int mode;
    /**
     * Its meaning depends on mode: a bare file name inside Downloads for 0, an upload identifier
     * for 1, and a message for the rest.
     */
    public final String text;

    public AboutToastTask(AboutActivity activity, String text, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.text = text;
    }

    @Override
    public final void run() {
        String fileName = this.text;
        final AboutActivity aboutActivity = this.activity;
        switch (this.mode) {
            case 0:
                int i = AboutActivity.REQUEST_CODE;
                Intrinsics.checkNotNullParameter(aboutActivity, "this$0");
                Intrinsics.checkNotNullParameter(fileName, "$fileName");
                // The update dialog may never have been created, so it is dismissed only when
                // present; the toast and file opening happen either way.
                MessageDialog messageDialog = aboutActivity.updateDialog;
                if (messageDialog != null) {
                    messageDialog.dismiss();
                }
                Toast.makeText(aboutActivity, "下载完成!", Toast.LENGTH_SHORT).show();

                // The path is built from the bare name, so "a.apk" resolves to a.apk directly
                // inside the public Downloads directory; it only finds the file if the download
                // was saved there under that name.
                File file = new File(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS), fileName);
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                Uri fileUri = Uri.fromFile(file);
                Intrinsics.checkNotNull(fileUri);
                MultiTypeHolder.openApkFile(aboutActivity, fileUri);
                return;
            case 1:
                Intrinsics.checkNotNullParameter(aboutActivity, "this$0");
                MessageDialog messageDialog2 = aboutActivity.updateDialog;
                if (messageDialog2 != null) {
                    messageDialog2.dismiss();
                }
                Toast.makeText(aboutActivity, "日志上报成功!", Toast.LENGTH_SHORT).show();
                // The identifier is appended after a newline in the message, and the positive
                // button closes the alert through DismissDialogListener mode 0.
                new AlertDialog.Builder(aboutActivity).setTitle("日志上报成功")
                        .setMessage("为了从日志列表中更快找到您的问题，尽可能将以下标识一同反馈给开发者\n" + fileName)
                        .setPositiveButton("确定", new DismissDialogListener(0)).show();
                return;
            default:
                Intrinsics.checkNotNullParameter(aboutActivity, "this$0");
                MessageDialog messageDialog3 = aboutActivity.updateDialog;
                if (messageDialog3 != null) {
                    messageDialog3.dismiss();
                }
                // Fallback for every mode other than 0 and 1: the text is shown exactly as passed
                // in.
                Toast.makeText(aboutActivity, fileName, Toast.LENGTH_SHORT).show();
                return;
        }
    }
}
