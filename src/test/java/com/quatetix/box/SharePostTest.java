package com.quatetix.box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import com.quatetix.box.activities.PostActivity;
import com.tencent.connect.common.AssistActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** J23: share a post by copying its link, and through the chat app (its SDK and app are stand-ins). */
@RunWith(RobolectricTestRunner.class)
public class SharePostTest {

    @Test
    public void copyLinkThenShareToChatApp() throws Exception {
        MainScreen.server(false);
        MainScreen.signIn("13800000002", "alex1234");
        PostActivity post = ForumWriting.open(2);
        shadowOf(post).clickMenuItem(2131231661);
        ShadowDialog.getLatestDialog().findViewById(2131230968).performClick();
        ForumWriting.awaitToast("已复制到剪贴板");
        ClipboardManager clipboard = (ClipboardManager) post.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://www.forum-host.example/share.php?type=post&id=2", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        PackageInfo chatApp = new PackageInfo();
        chatApp.packageName = "com.tencent.mobileqq";
        chatApp.versionName = "8.9.0";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(chatApp);
        ShadowDialog.getLatestDialog().findViewById(2131231662).performClick();
        ShadowActivity.IntentForResult share = shadowOf(post).getNextStartedActivityForResult();
        assertEquals("[深空-Aurora]红石自动农场教程", share.intent.getStringExtra("title"));
        Activity chat = Robolectric.buildActivity(AssistActivity.class, share.intent).setup().get();
        shadowOf(post).receiveResult(share.intent, shadowOf(chat).getResultCode(), shadowOf(chat).getResultIntent());
        assertTrue(ShadowLog.getLogsForTag("qqshare").stream().anyMatch(l -> l.msg.contains("\"ret\":0")));
    }
}
