/*
 * Follows and then unfollows account 10003 from its profile page. Each step checks the button text
 * and the follower count on screen, and also the count the server reports through /profile/stats.
 */
package com.quatetix.box;

import static org.junit.Assert.assertEquals;

import com.quatetix.box.activities.ProfileActivity;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Follow and unfollow another user from the profile page. */
@RunWith(RobolectricTestRunner.class)
public class FollowTest {

    /**
     * Reads the follower field of the stats for uid without an authorization header, and returns
     * it as text to compare with the count on screen.
     */
    static String followers(long uid) throws Exception {
        return String.valueOf(MainScreen.data(new OkHttpClient(), new Request.Builder()
                .url(MainScreen.BASE + "/profile/stats?uid=" + uid).build()).getInt("follower"));
    }

    @Test
    public void followThenUnfollow() throws Exception {
        MainScreen.server(false);
        MainScreen.signIn("13800000002", "alex1234"); // Alex does not follow Miner (10003)
        ProfileActivity activity = ProfileTest.page(10003, "Miner");
        MainScreen.await("the follow button", () -> activity.followText.hasOnClickListeners()); // the layout's text is "关注" too
        assertEquals("关注", activity.followText.getText().toString());
        activity.followText.performClick();
        // The label and the count must change together: the count goes from 0 to 1 on follow and
        // back to 0 on unfollow.
        MainScreen.await("followed", () -> "已关注".equals(activity.followText.getText().toString())
                && "1".equals(activity.followerNum.getText().toString()));
        // The server agrees with the screen, so the click did more than update the view.
        assertEquals("1", followers(10003));
        activity.followText.performClick();
        MainScreen.await("unfollowed", () -> "关注".equals(activity.followText.getText().toString())
                && "0".equals(activity.followerNum.getText().toString()));
        assertEquals("0", followers(10003));
    }
}
