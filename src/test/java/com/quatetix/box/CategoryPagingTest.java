/*
 * Opens category 1 and walks its post list through paging, pinned posts, refresh and sort, reading
 * the list as the headline text of each row. Loading is asynchronous, so every check goes through
 * MainScreen.await or settle, and the activity's hasMore flag serves as the in-flight test. The
 * steps depend on their order. Page 1 must be complete and quiet before scrolling. The first
 * scroll to the end adds two rows and the second adds none. The reply sent by reply is what moves
 * post 1 to the top on refresh.
 */
package com.quatetix.box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import app.data.TokenStore;
import com.quatetix.box.activities.CategoryActivity;
import java.util.ArrayList;
import java.util.List;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** One category's pinned posts and post list: the next page on scrolling to the end (none past the last), pull to refresh, sort. */
@RunWith(RobolectricTestRunner.class)
public class CategoryPagingTest {

    @Test
    public void pagesRefreshAndSort() throws Exception {
        MainScreen.server(false);
        MainScreen.signIn("13800000002", "alex1234");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategoryActivity.class).putExtra("id", 1);
        CategoryActivity activity = Robolectric.buildActivity(CategoryActivity.class, intent).setup().get();
        ViewGroup list = activity.findViewById(R.id.post_list);
        // Waiting on both the row count and the flag makes sure the first load has finished, not
        // only drawn its rows.
        MainScreen.await("page 1", () -> titles(list).size() == 10 && !activity.hasMore); // cleared after the rows are posted
        assertEquals("海底神殿攻略", titles(list).get(0)); // last reply first
        ListView top = activity.findViewById(R.id.top_list); // the pinned posts
        assertEquals(1, top.getAdapter().getCount());
        assertTrue(FollowingPostsTest.texts(top.getAdapter().getView(0, null, top)).contains("新人报道，请多关照"));
        // Clicking row 0 of the pinned list must start the post screen with post_id 1.
        top.performItemClick(null, 0, 0);
        assertEquals(1, MainScreen.started("the pinned post").getIntExtra("post_id", 0));
        ScrollView scroll = activity.findViewById(R.id.scrollView);
        quiet(activity); // the sort spinner may report its first selection once the header shows: page 1 again
        toEnd(scroll);
        // Twelve rows after the second page means it carried only two posts.
        MainScreen.await("page 2", () -> titles(list).size() == 12);
        assertEquals("新人报道，请多关照", titles(list).get(11));
        toEnd(scroll);
        MainScreen.settle(500);
        assertEquals(12, titles(list).size()); // page 3 is empty: nothing more
        // Replying to post 1 makes it the latest replied post, which is why it leads the refreshed
        // first page.
        reply(1, "顶");
        // The refresh listener is read from the layout's private mListener field and called
        // directly, since no swipe gesture is simulated.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(activity.findViewById(R.id.swipeRefreshLayout), "mListener").onRefresh();
        MainScreen.await("the refreshed page 1", () -> titles(list).size() == 10 && titles(list).get(0).equals("新人报道，请多关照"));
        activity.sortSpinner.setSelection(2); // 热门: likes + replies
        MainScreen.await("the hot order", () -> titles(list).size() == 10 && titles(list).get(1).equals("红石自动农场教程"));
        // In the hot order post 1 stays first, and the others follow in the order asserted here.
        assertEquals(List.of("新人报道，请多关照", "红石自动农场教程", "下界要塞结构图解", "海底神殿攻略"), titles(list).subList(0, 4));
    }

    /** Waits until no page load has gone out for 300 ms and none is in flight. */
    static void quiet(CategoryActivity activity) throws Exception {
        // The path filter limits the quiet check to post-list requests, and hasMore tells whether
        // one is still running.
        MainScreen.quiet("/bbs/posts", () -> activity.hasMore);
    }

    static void toEnd(ScrollView scroll) {
        // Scrolling to the child's bottom puts the view at its end, because the scroll view clamps
        // the offset to the largest one it allows.
        scroll.scrollTo(0, scroll.getChildAt(0).getBottom());
        ReflectionHelpers.callInstanceMethod(scroll.getViewTreeObserver(), "dispatchOnScrollChanged"); // as the next frame does
    }

    /**
     * Every row must contain an R.id.headline TextView; the result follows child order, which is
     * the order on screen.
     */
    static List<String> titles(ViewGroup list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(R.id.headline)).getText().toString());
        }
        return out;
    }

    /** A reply sent to the stand-in as another client would. */
    static void reply(int postId, String content) throws Exception {
        // The body carries postId and content as JSON and is authorized with the token of whoever
        // signed in last.
        JSONObject body = new JSONObject().put("postId", postId).put("content", content);
        // MainScreen.data sends the request on a fresh client and returns the parsed reply.
        MainScreen.data(new OkHttpClient(), new Request.Builder().url(MainScreen.BASE + "/bbs/reply")
                .header("Authorization", "Bearer " + TokenStore.getToken())
                .post(RequestBody.create(body.toString(), MediaType.get("application/json"))).build());
    }
}
