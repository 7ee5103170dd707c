/*
 * Handles the three clickable rows of the About screen, with the row chosen by the action code
 * passed to the constructor. Action 0 packs the crash log into a zip and uploads it. Action 1
 * sends the installed version code to the update endpoint. Any other code opens the developer
 * list. Both network actions first show a non-cancelable loading dialog and keep it in the
 * activity's updateDialog field, which DispatchRunnable action 0 later reuses to show download
 * progress. Results come back through an AboutLambda built with mode 1 for the log upload and mode
 * 0 for the update check.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.quatetix.box.activities.AboutActivity;
import com.quatetix.box.activities.DeveloperListActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import app.account.PostDispatcher;
import app.auth.RequestContinuation;
import app.auth.ServerListener;
import app.data.MessageDialog;
import app.data.TokenStore;
import app.net.ApiClient;
import app.report.DialogUtils;

/**
 * One instance per clickable row; action and activity are fixed at construction, and onClick
 * branches on action alone.
 */
public final class AboutClickListener implements View.OnClickListener {
    public final int action;
    public final AboutActivity activity;

    public AboutClickListener(AboutActivity aboutActivity, int i) {
        this.action = i;
        this.activity = aboutActivity;
    }

    @Override
    public final void onClick(View view) {
        // The whole switch is wrapped so that checked exceptions can escape onClick, which cannot
        // declare them; getPackageInfo in action 1 throws a checked one.
        try {
            switch (this.action) {
                case 0: {
                    AboutActivity activity = this.activity;
                    int requestCode = AboutActivity.REQUEST_CODE;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    int dialogFlags = MessageDialog.defaultFlags;
                    activity.updateDialog = DialogUtils.showLoadingDialog(activity, "正在上报日志...", false);
                    AboutLambda uploadCallback = new AboutLambda(activity, 1);
                    // The log is expected at filesDir/logs/app_crash_log.txt, next to where the
                    // zip is written.
                    File logFile = new File((File) new File(activity.getFilesDir(), "logs"), "app_crash_log.txt");
                    if (!logFile.exists()) {
                        // A missing log ends the action here: the callback gets a null result and
                        // a message, and no zip or network call is made.
                        uploadCallback.invoke(null, "日志文件不存在");
                        return;
                    }
                    Intrinsics.checkNotNullExpressionValue(activity.getSharedPreferences("aurora", 0), "getSharedPreferences(...)");
                    // The uid is stored as a long, falls back to 0 when it was never saved, and is
                    // narrowed to int for the name.
                    int uid = (int) TokenStore.getPrefs().getLong("uid", 0);
                    TokenStore.getToken();
                    // Name suffix is the uid, an underscore, then local time as yyyyMMdd_HHmmss,
                    // so uid 42 gives "42_" plus a 15-character stamp.
                    String timeStamp = uid + "_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date(System.currentTimeMillis()));
                    new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                    String zipName = "app_crash_log_" + timeStamp + ".zip";
                    Intrinsics.checkNotNullParameter(zipName, "zipName");
                    // The zip is created in the same logs directory as the source file.
                    File zipFile = new File(logFile.getParent(), zipName);
                    try {
                        FileOutputStream fos = new FileOutputStream(zipFile);
                        ZipOutputStream zos = new ZipOutputStream(fos);
                        // The archive holds one entry, named after the log file itself.
                        zos.putNextEntry(new ZipEntry(logFile.getName()));
                        FileInputStream fis = new FileInputStream(logFile);
                        // The copy loop reads 1 KB at a time and writes only the count actually
                        // read; read returns -1 at end of file.
                        byte[] buffer = new byte[1024];
                        while (true) {
                            int read = fis.read(buffer);
                            if (read != -1) {
                                zos.write(buffer, 0, read);
                            } else {
                                // The entry is closed before the stream so the zip's directory is
                                // written; closing zos also closes fos.
                                zos.closeEntry();
                                fis.close();
                                zos.close();
                                break;
                            }
                        }
                    } catch (Exception e) {
                        // A failure while zipping is only printed, and control still reaches the
                        // upload below.
                        e.printStackTrace();
                    }
                    // RequestContinuation gets the callback, the original log file and the
                    // timestamp, so the result handler can refer back to what was sent.
                    ApiClient.uploadFile(new ApiClient(6), zipFile, "/base/upload_log", true, new RequestContinuation(uploadCallback, logFile, timeStamp));
                    return;
                }
                case 1: {
                    AboutActivity activity = this.activity;
                    int requestCode = AboutActivity.REQUEST_CODE;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    int dialogFlags = MessageDialog.defaultFlags;
                    activity.updateDialog = DialogUtils.showLoadingDialog(activity, "正在检查更新...", false);
                    AboutLambda updateCallback = new AboutLambda(activity, 0);
                    Intrinsics.checkNotNullExpressionValue(activity.getSharedPreferences("aurora", 0), "getSharedPreferences(...)");
                    PostDispatcher continuation = new PostDispatcher(8, updateCallback);
                    // The version code is sent as a decimal string, so versionCode 37 becomes
                    // current=37.
                    String currentVersion = String.valueOf(activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode);
                    // The reply goes through ServerListener, then PostDispatcher, and reaches the
                    // AboutLambda in mode 0.
                    new ApiClient(6).getWithParams("/app/update", MapsKt.mapOf(new Pair("current", currentVersion)), new ServerListener(0, continuation));
                    return;
                }
                default: {
                    AboutActivity activity = this.activity;
                    int requestCode = AboutActivity.REQUEST_CODE;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    // Fallback for any action code other than 0 or 1.
                    activity.startActivity(new Intent(activity, DeveloperListActivity.class));
                    return;
                }
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased at runtime, so the cast is unchecked and the original throwable leaves with
        // its own type and stack trace.
        throw (T) thrown;
    }
}
