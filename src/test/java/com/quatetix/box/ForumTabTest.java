/*
 * Seeds the category cache with one entry, opens the main screen, and checks that the forum tab
 * ends with the server's three categories and writes them back to the cache. The cache is a JSON
 * array stored in the aurora SharedPreferences under category_cache.
 */
package com.quatetix.box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import com.quatetix.box.activities.MainActivity;
import com.quatetix.box.fragments.MainBbsFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The forum tab shows the cached categories at once, then the server's list, which it caches. */
@RunWith(RobolectricTestRunner.class)
public class ForumTabTest {

    @Test
    public void cachedCategoriesThenRefreshed() throws Exception {
        MainScreen.server(false);
        MainScreen.signIn("13800000002", "alex1234");
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("aurora", Context.MODE_PRIVATE);
        // commit writes synchronously, so the entry is in place before the main screen reads it.
        prefs.edit().putString("category_cache", "[{\"id\":9,\"name\":\"旧版块\",\"icon\":\"\"}]").commit();
        MainActivity activity = MainScreen.start(null).get();
        MainBbsFragment[] tab = new MainBbsFragment[1];
        MainScreen.await("the forum tab", () -> (tab[0] = (MainBbsFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragmentContainer)) != null && tab[0].categoryAdapter != null);
        // Three items means the single cached entry was replaced, not added to.
        MainScreen.await("the server's categories", () -> tab[0].categoryAdapter.getItemCount() == 3);
        assertEquals(3, tab[0].categoryRecyclerView.getAdapter().getItemCount());
        assertTrue(prefs.getString("category_cache", "").contains("资源分享"));
    }
}
