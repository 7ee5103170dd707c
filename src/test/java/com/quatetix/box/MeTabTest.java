/*
 * Opens the Me tab through the bottom bar of a started main activity and checks what it shows once
 * the server answers: the nickname, the four counters and the unread-notice suffix. It then clicks
 * the header, the counters and the menu entries and reads each started intent from Robolectric's
 * queue. The queue is cleared first, so an activity started earlier is not mistaken for the one
 * clicked. Signed out, the header leads to login instead.
 */
package com.quatetix.box;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;
import app.data.TokenStore;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.quatetix.box.activities.LoginActivity;
import com.quatetix.box.activities.MainActivity;
import com.quatetix.box.activities.PointsActivity;
import com.quatetix.box.activities.ProfileActivity;
import com.quatetix.box.activities.ProfileListActivity;
import com.quatetix.box.fragments.MainProfileFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The "Me" tab - header from /user/info, the four counters, the notice entry's count, the menu. */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {

    static MainProfileFragment meTab() throws Exception {
        MainActivity activity = MainScreen.start(null).get();
        ((BottomNavigationView) activity.findViewById(R.id.bottomBar)).setSelectedItemId(R.id.mainProfile);
        MainProfileFragment[] tab = new MainProfileFragment[1];
        // The fragment is captured inside the condition, and only once its view exists, so the
        // fields the test reads are already inflated.
        MainScreen.await("the Me tab", () -> activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer)
                instanceof MainProfileFragment && (tab[0] = (MainProfileFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragmentContainer)).getView() != null);
        return tab[0];
    }

    @Test
    public void headerCountersNoticesAndMenu() throws Exception {
        MainScreen.server(false);
        MainScreen.signIn("13800000003", "miner123"); // follows 2, no followers, 5 posts, 5 replies, 1 unread notice
        // A stored nickname that differs from the server's makes the header check prove the name
        // came from /user/info and not from the prefs.
        TokenStore.getPrefs().edit().putString("nickname", "stale").commit();
        MainProfileFragment tab = meTab();
        // The replies counter is the one waited on; the other counters are read directly once it
        // shows its value.
        MainScreen.await("the counters", () -> "5".equals(tab.repliesNum.getText().toString()));
        MainScreen.await("the header", () -> "Miner".equals(tab.userNameView.getText().toString()));
        assertEquals("2 0 5", tab.followingNum.getText() + " " + tab.followerNum.getText() + " " + tab.postsNum.getText());
        MainScreen.await("the notice count", () -> ((TextView) tab.itemNotice).getText().toString().endsWith(" (1)"));
        // Drops any activity started earlier, such as during the start, so started() returns the
        // one the click opens.
        MainScreen.nextStarted();
        tab.userContainer.performClick();
        Intent me = MainScreen.started("the own page");
        // One string compares class, uid and nickname together, so a failure shows all three at
        // once.
        assertEquals(ProfileActivity.class.getName() + " 10003 Miner", me.getComponent().getClassName() + " "
                + me.getIntExtra("uid", 0) + " " + me.getStringExtra("nickname"));
        tab.followingCount.performClick();
        Intent list = MainScreen.started("the following list");
        assertEquals(ProfileListActivity.class.getName() + " following 10003", list.getComponent().getClassName() + " "
                + list.getStringExtra("type") + " " + list.getIntExtra("user_id", 0));
        tab.replyCount.performClick();
        assertEquals("replies", MainScreen.started("the replies list").getStringExtra("type"));
        tab.itemCredits.performClick();
        assertEquals(PointsActivity.class.getName(), MainScreen.started("the points page").getComponent().getClassName());
    }

    @Test
    public void signedOutHeaderOpensLogin() throws Exception {
        MainScreen.server(false);
        MainProfileFragment tab = meTab();
        // Lets the tab's start calls finish before the header is clicked.
        MainScreen.settle(500);
        MainScreen.nextStarted();
        tab.userContainer.performClick();
        assertEquals(LoginActivity.class.getName(), MainScreen.started("the login").getComponent().getClassName());
    }
}
