package com.quatetix.box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import app.profile.GameFragment;
import app.profile.UserTabsFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.quatetix.box.activities.MainActivity;
import com.quatetix.box.fragments.MainBbsFragment;
import com.quatetix.box.fragments.MainProfileFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start shows MainActivity with its bottom bar, forum tab first; each tab fills the fragment container. */
@RunWith(RobolectricTestRunner.class)
public class MainStartTest {

    @Test
    public void startShowsTheForumTabAndTheBarSwitchesTabs() throws Exception {
        MainScreen.server(false);
        MainActivity activity = MainScreen.start(null).get();
        assertTrue(activity.getApplication() instanceof MainApplication);
        BottomNavigationView bar = activity.findViewById(R.id.bottomBar);
        assertEquals(4, bar.getMenu().size());
        assertEquals(R.id.mainSquare, bar.getSelectedItemId());
        MainScreen.await("the forum tab", () -> shown(activity) instanceof MainBbsFragment);

        // Each row holds a menu id, the expected fragment class and the expected sourceType. The
        // forum tab comes last, so switching back to it from another tab is also checked.
        Object[][] tabs = {{R.id.mainProfile, MainProfileFragment.class, "profile"}, {R.id.mainGame, GameFragment.class, "game"},
                {R.id.mainMessage, UserTabsFragment.class, "news"}, {R.id.mainSquare, MainBbsFragment.class, "bbs"}};
        for (Object[] tab : tabs) {
            bar.setSelectedItemId((Integer) tab[0]);
            // Fragment transactions complete asynchronously, so the looper is pumped until the
            // container holds an instance of the expected class.
            MainScreen.await(tab[2] + " tab", () -> ((Class<?>) tab[1]).isInstance(shown(activity)));
            assertEquals(tab[0], bar.getSelectedItemId());
            assertEquals(tab[2], activity.sourceType);
        }
        // the tab fragments fill the container above the bar; the bar stays
        assertTrue(bar.isShown());
    }

    static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }
}
