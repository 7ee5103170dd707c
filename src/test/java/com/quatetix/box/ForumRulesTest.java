/*
 * Checks how reading handles a missing post, a post deleted through the API, and searches that are
 * empty or find nothing. open builds a post screen for an id. search puts a keyword in the search
 * view and fires the search editor action, as the keyboard's search key would.
 */
package com.quatetix.box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import app.data.TokenStore;
import com.quatetix.box.activities.PostActivity;
import com.quatetix.box.activities.SearchActivity;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The rules forum reading rests on: a post that does not exist or was deleted, an empty search. */
@RunWith(RobolectricTestRunner.class)
public class ForumRulesTest {

    @Test
    public void missingAndDeletedPosts() throws Exception {
        MainScreen.server(false);
        MainScreen.signIn("13800000002", "alex1234");
        // Id 999 is not among the posts, so the screen shows the not-found toast.
        open(999);
        MainScreen.await("the error", () -> ShadowToast.showedToast("帖子不存在或已被删除"));
        // The author deletes post 2 with DELETE /bbs/post/2 and their token; the response is
        // closed at once because only the deletion matters.
        new OkHttpClient().newCall(new Request.Builder().url(MainScreen.BASE + "/bbs/post/2").delete()
                .header("Authorization", "Bearer " + TokenStore.getToken()).build()).execute().close();
        PostActivity deleted = open(2); // Alex's own post
        MainScreen.await("the deleted post", () -> ShadowToast.showedToast("该帖子已被删除"));
        // Unlike the missing post, the deleted post also closes its screen.
        assertTrue(deleted.isFinishing());
    }

    @Test
    public void emptySearch() throws Exception {
        MainScreen.server(false);
        MainScreen.signIn("13800000002", "alex1234");
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        search(activity, "村民");
        MainScreen.await("the found post", () -> FollowingPostsTest.texts(activity.dataList).contains("村民交易刷新机制讨论"));
        search(activity, ""); // an empty editor sends nothing and keeps the results
        // Settling 300 ms gives any stray request time to change the list before the check.
        MainScreen.settle(300);
        assertTrue(FollowingPostsTest.texts(activity.dataList).contains("村民交易刷新机制讨论"));
        search(activity, "不存在的话题");
        // A search that finds nothing empties the list, while keyword still holds the last search
        // text.
        MainScreen.await("no results", () -> activity.dataList.getChildCount() == 0);
        assertEquals("不存在的话题", activity.keyword);
    }

    static PostActivity open(int id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostActivity.class).putExtra("post_id", id);
        return Robolectric.buildActivity(PostActivity.class, intent).setup().get();
    }

    static void search(SearchActivity activity, String keyword) {
        activity.searchView.setText(keyword);
        activity.searchView.getEditText().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }
}
