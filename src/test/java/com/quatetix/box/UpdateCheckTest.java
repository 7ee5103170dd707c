/*
 * Robolectric tests of the update check that runs when the main screen starts. One test accepts
 * the update and plays the download service by hand. It reads the queued request, fetches its URI
 * over HTTP, writes the bytes to its destination and marks it complete, after which the app must
 * open the installer through its FileProvider. Other tests check that declining goes on to the
 * login screen, that a forced release cannot be dismissed and exits instead, and that an error
 * envelope's message is shown as a toast.
 */
package com.quatetix.box;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import app.account.PostDispatcher;
import app.auth.ServerListener;
import com.quatetix.box.activities.LoginActivity;
import com.quatetix.box.activities.MainActivity;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import stubs.server.ForumApi;
import ui.MainActivityCallback;

/** The update check on start, its dialog, the download and the installer; a forced update stays forced. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    @Test
    public void updateIsDownloadedAndHandedToTheInstaller() throws Exception {
        // one external storage as on a device: its Download folder lies inside it (the FileProvider's external-path)
        Path storage = Files.createTempDirectory("storage");
        ShadowEnvironment.setExternalStorageDirectory(storage);
        ShadowEnvironment.setExternalStoragePublicDirectory(storage);
        MainScreen.server(true);
        MainActivity activity = MainScreen.start(null).get();
        AlertDialog dialog = dialog();
        // The message must name the offered version, and for a normal update the negative button
        // offers to skip.
        assertTrue(String.valueOf(shadowOf(dialog).getMessage()).contains("1.1.0"));
        assertEquals("暂不更新", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // the system's download service: fetch what the app asked for into its destination
        Context app = RuntimeEnvironment.getApplication();
        DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // Exactly one request must be queued; the wait ends as soon as the app has enqueued it.
        MainScreen.await("the download request", () -> shadowOf(manager).getRequestCount() == 1);
        Cursor queued = manager.query(new DownloadManager.Query());
        queued.moveToFirst();
        // The cursor row's _id is the key into the shadow's requests, and the shadow request holds
        // the URI and destination the app set.
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(manager).getRequest(queued.getLong(queued.getColumnIndex("_id"))));
        byte[] apk;
        // try-with-resources closes the response once its body has been read into the byte array.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(request.getUri().toString()).build()).execute()) {
            apk = response.body().bytes();
        }
        File file = new File(request.getDestination().getPath());
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), apk);
        // Setting both the total size and the bytes so far to the file's length marks the download
        // as fully received before the installer is awaited.
        request.setTotalSize(apk.length);
        request.setBytesSoFar(apk.length);

        Intent install = MainScreen.started("the installer");
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer gets a content URI under the app's FileProvider authority rather than a
        // file path, and its path ends with the downloaded file's name.
        assertEquals("com.quatetix.box.fileprovider", install.getData().getAuthority());
        assertTrue(install.getData().getPath().endsWith(file.getName()));
        assertEquals("下载完成!", ShadowToast.getTextOfLatestToast());
        // The file on disk must still hold exactly the bytes that were served.
        assertArrayEquals("stand-in release 1.1.0 (2)".getBytes("UTF-8"), Files.readAllBytes(file.toPath()));
    }

    @Test
    public void laterGoesOnToTheLoginCheck() throws Exception {
        MainScreen.server(true);
        MainScreen.start(null);
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(LoginActivity.class.getName(), MainScreen.started("the login screen").getComponent().getClassName());
    }

    @Test
    public void forcedUpdateCannotBeSkipped() throws Exception {
        ForumApi api = MainScreen.server(true);
        // The release type is changed on the server object before the main screen starts, so the
        // check that runs on start reports a forced update.
        api.release.type = "force";
        MainActivity activity = MainScreen.start(null).get();
        AlertDialog dialog = dialog();
        assertFalse(shadowOf(dialog).isCancelable());
        assertTrue(String.valueOf(shadowOf(dialog).getMessage()).contains("重要更新"));
        // Back must leave a forced dialog showing, and its negative button reads as an exit rather
        // than a skip.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        assertEquals("退出", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        MainScreen.settle(300);
        assertTrue(activity.isFinishing());
        assertNull(MainScreen.nextStarted()); // the login check did not run
    }

    @Test
    public void errorEnvelopeOfTheUpdateCheckIsShown() throws Exception {
        MainScreen.server(false);
        MainActivity activity = MainScreen.start(null).get();
        // The update check's listener is built directly with its dispatcher and callback and fed
        // an error envelope, so the test does not depend on the server. A code of 503 must surface
        // its msg as a toast.
        new ServerListener(0, new PostDispatcher(8, new MainActivityCallback(activity, 1))).invoke("{\"code\":503,\"msg\":\"服务器维护中\"}");
        MainScreen.await("the error toast", () -> ShadowToast.showedToast("服务器维护中"));
    }

    /**
     * Waits for any alert dialog, then requires the update dialog's title, so a different dialog
     * fails the test instead of being used.
     */
    static AlertDialog dialog() throws InterruptedException {
        MainScreen.await("the update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本", String.valueOf(shadowOf(dialog).getTitle()));
        return dialog;
    }
}
