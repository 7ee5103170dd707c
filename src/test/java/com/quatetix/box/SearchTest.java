/*
 * Drives the search screen under Robolectric against the local test server. A keyword typed into
 * the editor and submitted with the search IME action must list the matching post and leave out an
 * unrelated one. Checking the user chip then switches the same screen to a user search. Every
 * check reads the screen's dataList through FollowingPostsTest.texts inside a lambda, so each
 * evaluation sees whatever the list holds at that moment.
 */
package com.quatetix.box;

import static org.junit.Assert.assertFalse;

import android.view.inputmethod.EditorInfo;
import com.quatetix.box.activities.SearchActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Searching posts by a keyword from the search screen's editor, then users. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Test
    public void searchPostsThenUsers() throws Exception {
        MainScreen.server(false);
        MainScreen.signIn("13800000002", "alex1234");
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        activity.searchView.setText("红石");
        // Firing IME_ACTION_SEARCH on the editor simulates the keyboard's search key, so the
        // search runs through the editor's action handling rather than a button.
        activity.searchView.getEditText().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        MainScreen.await("the found post", () -> FollowingPostsTest.texts(activity.dataList).contains("红石自动农场教程"));
        // This is checked only after the found post is listed, so the unrelated post's absence
        // means it was filtered out, not merely not loaded yet.
        assertFalse(FollowingPostsTest.texts(activity.dataList).contains("海底神殿攻略"));
        activity.chipUser.setChecked(true); // searches users for the kept keyword: none
        // Waiting for the post title to drop out shows that the list was replaced by the user
        // results, not appended to.
        MainScreen.await("the user search of the keyword", () -> !FollowingPostsTest.texts(activity.dataList).contains("红石自动农场教程"));
        activity.searchView.setText("Steve");
        activity.searchView.getEditText().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        MainScreen.await("the found user", () -> FollowingPostsTest.texts(activity.dataList).contains("Steve"));
    }
}
