package com.quatetix.box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import com.quatetix.box.activities.LoginActivity;
import com.quatetix.box.activities.MainActivity;
import com.quatetix.box.activities.PostActivity;
import com.quatetix.box.activities.ProfileActivity;
import com.quatetix.box.activities.ReboxPostActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The links box://post, box://rebox and box://profile links open their screens, also after the login round trip. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {

    @Test
    public void linksOpenTheirScreens() throws Exception {
        MainScreen.server(false);
        MainScreen.signIn("13800000001", "admin123");
        Intent post = open("box://post?id=2", PostActivity.class);
        assertEquals(2, post.getIntExtra("post_id", 0));
        assertEquals(7, open("box://rebox?id=7", ReboxPostActivity.class).getIntExtra("rebox_id", 0));
        Intent profile = open("box://profile?uid=10002&nickname=Alex", ProfileActivity.class);
        assertEquals(10002, profile.getIntExtra("uid", 0));
        assertEquals("Alex", profile.getStringExtra("nickname"));
        MainScreen.start(view("box://post?id=two"));
        assertNull("a link whose id is no number opens nothing", MainScreen.nextStarted());
    }

    @Test
    public void linkWaitsForTheLogin() throws Exception {
        MainScreen.server(false);
        // Signed out, the main screen keeps the link and starts login instead.
        MainActivity activity = MainScreen.start(view("box://post?id=3")).get();
        Intent login = MainScreen.started("the login screen");
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Sign-in happens outside the login screen, and login's result is then delivered by hand;
        // the main screen must act on RESULT_OK even with null data.
        MainScreen.signIn("13800000001", "admin123");
        shadowOf(activity).receiveResult(login, Activity.RESULT_OK, null);
        Intent post = MainScreen.started("the post");
        assertEquals(PostActivity.class.getName(), post.getComponent().getClassName());
        assertEquals(3, post.getIntExtra("post_id", 0));
    }

    static Intent open(String link, Class<?> screen) throws Exception {
        MainScreen.start(view(link));
        Intent next = MainScreen.started(link);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    static Intent view(String link) {
        // The explicit class name sends the link straight to the main screen without going through
        // intent filters.
        return new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setClassName("com.quatetix.box", MainActivity.class.getName());
    }
}
