/*
 * Signs in, switches the bottom bar to the articles tab and finds the articles list fragment
 * inside the tab's child fragments. It then checks the first row's title, clicks the third row and
 * inspects the intent that starts ArticleActivity.
 */
package com.quatetix.box;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import androidx.fragment.app.Fragment;
import app.profile.ArticleListFragment;
import app.profile.UserTabsFragment;
import com.quatetix.box.activities.ArticleActivity;
import com.quatetix.box.activities.MainActivity;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The articles tab lists the newest articles first; a row opens its article. */
@RunWith(RobolectricTestRunner.class)
public class ArticleListTest {

    @Test
    public void listThenOpenOne() throws Exception {
        MainScreen.server(false);
        MainScreen.signIn("13800000002", "alex1234");
        MainActivity activity = MainScreen.start(null).get();
        activity.bottomBar.setSelectedItemId(R.id.mainMessage);
        // A one-element array lets the lambda store the fragment it finds, since captured locals
        // must be effectively final.
        ArticleListFragment[] list = new ArticleListFragment[1];
        MainScreen.await("the articles page", () -> (list[0] = page(activity)) != null && list[0].articlesList != null
                && list[0].articlesList.getChildCount() == 3);
        List<String> first = FollowingPostsTest.texts(list[0].articlesList.getChildAt(0));
        // The title is taken from the second text when the first one is empty.
        assertEquals("红石电路入门视频", first.get(0).isEmpty() ? first.get(1) : first.get(0));
        list[0].articlesList.getChildAt(2).findViewById(R.id.articleCard).performClick();
        Intent next = MainScreen.started("the article");
        assertEquals(ArticleActivity.class.getName(), next.getComponent().getClassName());
        // The third and last row carries id 1, since the list is ordered newest first.
        assertEquals(1L, next.getLongExtra("id", 0));
    }

    /**
     * Returns null until the tab container holds a UserTabsFragment with an ArticleListFragment
     * child, which lets await keep polling.
     */
    static ArticleListFragment page(MainActivity activity) {
        Fragment tab = activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        if (tab instanceof UserTabsFragment) {
            for (Fragment f : tab.getChildFragmentManager().getFragments()) {
                if (f instanceof ArticleListFragment) {
                    return (ArticleListFragment) f;
                }
            }
        }
        return null;
    }
}
