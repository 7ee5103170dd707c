/*
 * Drives the authorization screen as an outside app would. askedBy builds an explicit intent to
 * the exported component, optionally with app_name, and runs the activity through setup. The tests
 * cover the three outcomes the screen chooses between. A confirmed request while signed in returns
 * RESULT_OK with a uid and a digest. A request with no sign-in or no app_name finishes at once
 * with a toast. A cancel returns RESULT_CANCELED with no data. MainScreen.signIn must run before
 * askedBy for the success path, since the screen reads the sign-in state when it starts.
 */
package com.quatetix.box;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.TextView;
import app.data.TokenStore;
import com.quatetix.box.activities.AuthActivity;
import com.quatetix.box.activities.MainActivity;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Another app asks the signed-in account for an authorization (AuthActivity, started by that app's intent). */
@RunWith(RobolectricTestRunner.class)
public class AuthActivityTest {

    /** The intent another app sends: the component by name and its own name as app_name; the manifest entry must export it. */
    static AuthActivity askedBy(String app) throws Exception {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        ComponentName component = new ComponentName(pkg, AuthActivity.class.getName());
        // Checked first because another app's intent could not reach an unexported activity;
        // getActivityInfo reads the merged manifest entry.
        assertEquals(true, RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(component, 0).exported);
        Intent intent = new Intent().setComponent(component);
        // A null app leaves the extra out entirely, which is how the wrong-parameter case is
        // produced.
        if (app != null) {
            intent.putExtra("app_name", app);
        }
        // setup runs the lifecycle through resume and visible, so any early finish has already
        // happened when this returns.
        return Robolectric.buildActivity(AuthActivity.class, intent).setup().get();
    }

    @Test
    public void authorizeAnotherApp() throws Exception {
        MainScreen.server(false);
        MainScreen.signIn("13800000002", "alex1234");
        AuthActivity activity = askedBy("Block Launcher");
        assertEquals("Block Launcher", ((TextView) activity.findViewById(R.id.app_name)).getText().toString());
        activity.confirmButton.performClick();
        assertEquals(true, activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(10002, result.getIntExtra("uid", 0));
        // The expected auth is the MD5 of the current token with the uid appended as decimal text:
        // for a token t it hashes the UTF-8 bytes of t followed by "10002".
        byte[] md5 = MessageDigest.getInstance("MD5").digest((TokenStore.getToken() + 10002).getBytes(StandardCharsets.UTF_8));
        // BigInteger with signum 1 reads the digest as unsigned, and %032x pads it to 32 hex
        // digits, so a digest starting with zero bytes still compares with its leading zeros.
        assertEquals(String.format("%032x", new BigInteger(1, md5)), result.getStringExtra("auth"));
        assertEquals(true, ShadowToast.showedToast("授权成功！"));
    }

    @Test
    public void noAuthorizationWithoutSignInNameOrConsent() throws Exception {
        MainScreen.server(false);
        AuthActivity signedOut = askedBy("Block Launcher");
        assertEquals(true, signedOut.isFinishing());
        // Being signed out also launches the main screen, read here as the next started activity.
        assertEquals(MainActivity.class.getName(), MainScreen.started("the main screen").getComponent().getClassName());
        assertEquals(true, ShadowToast.showedToast("授权失败！请先登录后再试"));
        MainScreen.signIn("13800000002", "alex1234");
        AuthActivity unnamed = askedBy(null);
        assertEquals(true, unnamed.isFinishing());
        assertEquals(true, ShadowToast.showedToast("授权失败！参数错误"));
        // Signed in and named, this request can only end through the user pressing cancel.
        AuthActivity declined = askedBy("Block Launcher");
        declined.cancelButton.performClick();
        assertEquals(true, declined.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(declined).getResultCode());
        // No result intent is set on decline, so the caller receives neither uid nor auth.
        assertEquals(null, shadowOf(declined).getResultIntent());
    }
}
