package com.quatetix.box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.quatetix.box.activities.ChatActivity;
import com.quatetix.box.activities.NoticeActivity;
import com.quatetix.box.activities.NoticeDetailActivity;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The message centre (notice counters, chat partners); notice details (mark read, list, pages, refresh). */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest {

    /** The view scrolled to its end. */
    static void scrolled(View view) throws Exception {
        // On a ScrollView, scrollTo clamps, so a y far beyond the content lands at the end of the
        // scroll range.
        view.scrollTo(0, 100000);
        // The view tree's scroll-changed listeners are called through the hidden dispatch method,
        // so a screen that loads more from such a listener sees the scroll.
        java.lang.reflect.Method dispatch = android.view.ViewTreeObserver.class.getDeclaredMethod("dispatchOnScrollChanged");
        dispatch.setAccessible(true);
        dispatch.invoke(view.getViewTreeObserver());
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void countersPartnersAndReadNotices() throws Exception {
        MainScreen.server(false);
        MainScreen.signIn("13800000002", "alex1234");
        ActivityController<NoticeActivity> centre = Robolectric.buildActivity(NoticeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NoticeActivity.class)).setup();
        NoticeActivity a = centre.get();
        MainScreen.await("the partners", () -> a.chatList.getChildCount() == 2 && "1".contentEquals(a.systemCountText.getText()));
        assertEquals("1", a.bbsCountText.getText().toString());
        View miner = a.chatList.getChildAt(0);
        // The raw ids are used as they stand; the first partner row's name and count are checked
        // against the seed.
        assertEquals("Miner", text(miner, 2131231416));
        assertEquals("1", text(miner, 2131230915));
        a.chatList.getChildAt(1).findViewById(2131230912).performClick();
        Intent chat = MainScreen.started("the chat");
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The extra is read untyped, so it must be stored as a long to equal 10001L.
        assertEquals(10001L, chat.getExtras().get("uid"));

        // the system notices opened are marked read: back in the centre they no longer count
        a.itemSystemNotice.performClick();
        Intent detail = MainScreen.started("the notice details");
        NoticeDetailActivity d = Robolectric.buildActivity(NoticeDetailActivity.class, detail).setup().get();
        MainScreen.await("the system notices", () -> d.contentLayout.getChildCount() == 2);
        // Pausing and resuming the centre makes it load its counters again, now without the
        // notices just read.
        centre.pause().resume();
        MainScreen.await("the read notices", () -> a.systemCard.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, a.bbsCardSummary.getVisibility());
    }

    @Test
    public void replyNoticesPageAndRefresh() throws Exception {
        MainScreen.server(false);
        // Twelve replies plus the seed's one reply notice make thirteen notices, more than the
        // first page of ten.
        for (int i = 1; i <= 12; i++) {
            MainScreen.postAs("13800000001", "admin123", "/bbs/reply", new JSONObject().put("postId", 2).put("content", "回复" + i));
        }
        MainScreen.signIn("13800000002", "alex1234");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoticeDetailActivity.class).putExtra("type", "bbs");
        NoticeDetailActivity d = Robolectric.buildActivity(NoticeDetailActivity.class, intent).setup().get();
        MainScreen.await("the first page", () -> d.contentLayout.getChildCount() == 10 && !d.hasMore);
        // Newest first: the reply posted last heads the list.
        assertEquals("回复12", text(d.contentLayout.getChildAt(0), 2131230957));
        ScrollView scroll = d.findViewById(R.id.scrollView);
        scrolled(scroll);
        // The second page adds the remaining three: 10 + 3 = 13.
        MainScreen.await("the second page", () -> d.contentLayout.getChildCount() == 13 && !d.hasMore);
        scrolled(scroll);
        // A third scroll finds nothing more and only shows a toast; the row count stays at 13.
        MainScreen.await("the end", () -> ShadowToast.showedToast("没有更多消息"));
        assertEquals(13, d.contentLayout.getChildCount());

        MainScreen.postAs("13800000001", "admin123", "/bbs/reply", new JSONObject().put("postId", 2).put("content", "最新回复"));
        // The refresh listener is read from SwipeRefreshLayout's private field and called
        // directly, the same call a pull gesture would trigger.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(d.swipeRefreshLayout)).onRefresh();
        // A refresh drops the loaded pages and loads the first page again: back to ten rows, with
        // the newest reply first.
        MainScreen.await("the refreshed page", () -> d.contentLayout.getChildCount() == 10
                && "最新回复".equals(text(d.contentLayout.getChildAt(0), 2131230957)));
        // The refresh spinner is turned off once the refreshed page has landed.
        assertTrue(!d.swipeRefreshLayout.isRefreshing());
    }
}
