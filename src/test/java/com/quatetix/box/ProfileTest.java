/*
 * Tests the profile screen for another user and for the signed-in user. page() passes the uid as
 * an int, while the first test passes a long, so the screen has to accept both extra types. The
 * first test calls SignInServices.install() before signing in, then checks the header, the counts,
 * the follow state and the game tab with its skin viewer. The own-page test checks that the follow
 * button is hidden and that the account and posts cards start the right screens.
 */
package com.quatetix.box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import androidx.viewpager2.widget.ViewPager2;
import com.quatetix.box.activities.ProfileActivity;
import com.quatetix.box.activities.ProfileSettingActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubs.server.SignInServices;

/** A user's profile page - header, counts, profile data, and the game tab with the public player lookup. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /** The page as the app opens it (ProfileClickListener, the Me tab's header): int uid and nickname. */
    static ProfileActivity page(long uid, String nickname) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProfileActivity.class)
                .putExtra("uid", (int) uid).putExtra("nickname", nickname);
        return Robolectric.buildActivity(ProfileActivity.class, intent).setup().get();
    }

    @Test
    public void anotherUsersPageAndGameTab() throws Exception {
        MainScreen.server(false);
        SignInServices.install();
        MainScreen.signIn("13800000002", "alex1234"); // Alex follows Steve
        // as the message centre's chat-partner avatar opens it: the uid as a long
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProfileActivity.class)
                .putExtra("uid", 10001L).putExtra("nickname", "Steve");
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class, intent).setup().get();
        // Waits for the tab state, the follower count and the follow listener together, since
        // these are filled asynchronously and the checks below need all of them.
        MainScreen.await("the profile", () -> activity.tabState != null && "2".equals(activity.followerNum.getText().toString())
                && activity.followText.hasOnClickListeners());
        // The follow label shows the followed state because the signed-in user already follows uid
        // 10001.
        assertEquals("Steve 已关注 1", activity.nicknameContainer.getText() + " " + activity.followText.getText() + " " + activity.followingNum.getText());
        assertEquals("版主，欢迎来到论坛 盒子认证：官方管理员", activity.signText.getText() + " " + activity.verifyDescription.getText());
        ((ViewPager2) activity.findViewById(R.id.pager)).setCurrentItem(1, false);
        MainScreen.await("the game tab", () -> activity.findViewById(R.id.java_game_id_text_content) != null
                && "SteveBuilds".equals(((TextView) activity.findViewById(R.id.java_game_id_text_content)).getText().toString()));
        assertEquals("SteveBuilds", ((TextView) activity.findViewById(R.id.minecraft_game_id_text_audio)).getText().toString());
        // The skin viewer's last loaded URL has to carry the player's skin image as its texture
        // parameter.
        String skin = shadowOf((WebView) activity.findViewById(R.id.skin_viewer_webview)).getLastLoadedUrl();
        assertTrue(skin, skin.endsWith("?texture=https://playerdb.co/stand-in/skins/0f1e2d3c4b5a69788796a5b4c3d2e1f0.png"));
    }

    @Test
    public void ownPageHasNoFollowButtonButTheAccountCard() throws Exception {
        MainScreen.server(false);
        MainScreen.signIn("13800000003", "miner123");
        ProfileActivity activity = page(10003, "Miner");
        MainScreen.await("the profile", () -> "2".equals(activity.followingNum.getText().toString()));
        // A fixed pause, since the hidden follow button gives no change to wait for.
        MainScreen.settle(300);
        assertEquals(View.GONE, activity.followText.getVisibility());
        // Clears pending intents so that started() returns the one from the account card.
        MainScreen.nextStarted();
        activity.findViewById(R.id.profile_control_account_manager_tab).performClick();
        assertEquals(ProfileSettingActivity.class.getName(), MainScreen.started("the settings").getComponent().getClassName());
        activity.findViewById(R.id.profile_control_post_tab).performClick();
        Intent posts = MainScreen.started("the posts list");
        // The posts card opens the list with type "posts" and the user's own uid.
        assertEquals("posts 10003", posts.getStringExtra("type") + " " + posts.getIntExtra("user_id", 0));
    }
}
