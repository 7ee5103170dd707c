/*
 * Tests sharing from a post screen and from an archived post screen through one helper. share
 * clicks the share menu item and the copy entry, both by raw id, then checks the toast and the
 * clipboard text. It then registers the chat app's package, clicks the chat share entry, builds
 * the started AssistActivity from its intent and feeds that activity's result back to the screen.
 * Success is read from the "qqshare" log. The returned intent lets the post test check the title
 * and target URL handed to the chat app.
 */
package com.quatetix.box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import com.quatetix.box.activities.ReboxPostActivity;
import com.tencent.connect.common.AssistActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** Share a post or an archived post by copying its link, and through the chat app (its SDK and app are stand-ins). */
@RunWith(RobolectricTestRunner.class)
public class SharePostTest {

    @Test
    public void sharePost() throws Exception {
        MainScreen.server(false);
        MainScreen.signIn("13800000002", "alex1234");
        Intent sent = share(ForumWriting.open(2), "已复制到剪贴板", "https://www.forum-host.example/share.php?type=post&id=2");
        assertEquals("[深空-Aurora]红石自动农场教程", sent.getStringExtra("title"));
        assertEquals("https://redirect.forum-site.example/index.html?type=post&id=2", sent.getStringExtra("targetUrl"));
    }

    @Test
    public void shareArchivedPost() throws Exception {
        MainScreen.server(false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReboxPostActivity.class).putExtra("rebox_id", 7);
        ReboxPostActivity archived = Robolectric.buildActivity(ReboxPostActivity.class, intent).setup().get();
        // The loading dialog closing marks that the archive's data has arrived before sharing
        // starts.
        MainScreen.await("the archive's answer", () -> !archived.loadingDialog.isShowing());
        // The two screens show copy toasts that differ in one character, so each caller passes the
        // text its screen is expected to show.
        share(archived, "已复制到剪切板", "https://redirect.service-host.example/index.html?type=rebox&id=7");
    }

    /** Copies the screen's share link, then shares through the chat app; the app's listener gets the chat app's answer. */
    static Intent share(Activity screen, String copied, String link) throws Exception {
        shadowOf(screen).clickMenuItem(2131231661);
        ShadowDialog.getLatestDialog().findViewById(2131230968).performClick();
        ForumWriting.awaitToast(copied);
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(link, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        PackageInfo chatApp = new PackageInfo();
        chatApp.packageName = "com.tencent.mobileqq";
        chatApp.versionName = "8.9.0";
        // The package is added to Robolectric's package manager before the second click, so the
        // share entry finds the chat app installed, with a version name as well as a package name.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(chatApp);
        ShadowDialog.getLatestDialog().findViewById(2131231662).performClick();
        // The share starts AssistActivity for a result. That activity is built from the very same
        // intent, so its result code and data can be delivered back through receiveResult the way
        // the system would deliver them.
        ShadowActivity.IntentForResult share = shadowOf(screen).getNextStartedActivityForResult();
        Activity chat = Robolectric.buildActivity(AssistActivity.class, share.intent).setup().get();
        shadowOf(screen).receiveResult(share.intent, shadowOf(chat).getResultCode(), shadowOf(chat).getResultIntent());
        // Success is read from the log rather than a return value: some message under the
        // "qqshare" tag must contain a ret of 0 in its JSON.
        assertTrue(ShadowLog.getLogsForTag("qqshare").stream().anyMatch(l -> l.msg.contains("\"ret\":0")));
        return share.intent;
    }
}
