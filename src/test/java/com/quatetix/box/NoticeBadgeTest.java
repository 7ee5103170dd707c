/*
 * Starts the main activity for a user with one unread system notice and for a user with none, then
 * reads the badge the bottom bar keeps for the profile tab. A badge exists only once it has been
 * created, so the first case polls for it, and the second waits a fixed time and expects none.
 */
package com.quatetix.box;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.quatetix.box.activities.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Unread notices put a badge on the profile tab; none, no badge. */
@RunWith(RobolectricTestRunner.class)
public class NoticeBadgeTest {

    @Test
    public void unreadNoticesShowTheBadge() throws Exception {
        MainScreen.server(false);
        MainScreen.signIn("13800000003", "miner123"); // one unread system notice
        BottomNavigationView bar = MainScreen.start(null).get().findViewById(R.id.bottomBar);
        // The badge is created only when the notice count answer arrives, so it is polled for
        // until it is non-null.
        MainScreen.await("the badge", () -> bar.getBadge(R.id.mainProfile) != null);
        BadgeDrawable badge = bar.getBadge(R.id.mainProfile);
        assertTrue(badge.isVisible());
    }

    @Test
    public void noUnreadNoticesNoBadge() throws Exception {
        MainScreen.server(false);
        MainScreen.signIn("13800000001", "admin123");
        MainActivity activity = MainScreen.start(null).get();
        // No event marks the absence of notices, so a fixed 1.5 s lets the count answer arrive
        // before the check.
        MainScreen.settle(1500);
        assertNull(((BottomNavigationView) activity.findViewById(R.id.bottomBar)).getBadge(R.id.mainProfile));
    }
}
