package com.quatetix.box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import app.data.TokenStore;
import app.holder.MultiTypeHolder;
import com.quatetix.box.activities.LoginActivity;
import com.quatetix.box.activities.MainActivity;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import stubs.server.ForumApi;
import stubs.server.StandInServer;

/** The login check on start (signed out, token rejected) and the daily-login bonus. */
@RunWith(RobolectricTestRunner.class)
public class LoginCheckTest {

    @Test
    public void signedOutGoesToTheLoginScreen() throws Exception {
        MainScreen.server(false);
        MainScreen.start(null);
        assertEquals(LoginActivity.class.getName(), MainScreen.started("the login screen").getComponent().getClassName());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.please_login), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rejectedTokenSignsOut() throws Exception {
        ForumApi api = MainScreen.server(false);
        MainScreen.signIn("13800000001", "admin123");
        // Set again after the reset, matching what server(false) set, so the start sees no newer
        // release.
        api.reset(); // the server forgets the token it issued
        api.release.versionCode = 1;
        MainScreen.start(null);
        assertEquals(LoginActivity.class.getName(), MainScreen.started("the login screen").getComponent().getClassName());
        assertNull(TokenStore.getToken());
        // The read returns 0 when the key is absent, so this shows the stored uid was removed or
        // zeroed.
        assertEquals(0L, TokenStore.getPrefs().getLong("uid", 0L));
    }

    @Test
    public void dailyLoginBonusOncePerDay() throws Exception {
        MainScreen.server(false);
        MainScreen.signIn("13800000003", "miner123");
        MainActivity activity = MainScreen.start(null).get();
        MainScreen.await("the bonus toast", () -> "每日登录深空，经验+10".equals(ShadowToast.getTextOfLatestToast()));
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        // The stored date must use the same yyyy-MM-dd pattern in the default locale for the
        // strings to match.
        assertEquals(today, activity.getSharedPreferences("aurora", Context.MODE_PRIVATE).getString("login_date", ""));

        // checked in today: the check answers false at once and asks the server nothing
        int asked = dailyRequests();
        List<Object> answers = new ArrayList<>();
        // The callback collects each answer so it can be read after the looper runs; as a Kotlin
        // function it must return Unit.
        new MultiTypeHolder(activity, 6).checkDailyLogin(ok -> { answers.add(ok); return Unit.INSTANCE; });
        // Gives any request the check might send time to go out and be recorded before the count
        // is taken again.
        MainScreen.settle(500);
        assertEquals(List.of(Boolean.FALSE), answers);
        assertEquals(asked, dailyRequests());
    }

    static int dailyRequests() throws Exception {
        return (int) StandInServer.start().requests.stream().filter(r -> r.getPath().endsWith("/v2/points/daily")).count();
    }
}
