/*
 * Tests the list screen for a user's following, followers, posts or replies, chosen by the "type"
 * and "user_id" extras. list() builds the screen from those extras, rows() waits for an exact row
 * count, and click() clears the started intents before clicking a row's card, so started() returns
 * the intent of that click. The second test adds replies through the API until the list needs two
 * pages, then fires a scroll to the bottom to load the next page.
 */
package com.quatetix.box;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ScrollView;
import app.data.TokenStore;
import com.quatetix.box.activities.PostActivity;
import com.quatetix.box.activities.ProfileActivity;
import com.quatetix.box.activities.ProfileListActivity;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** A user's following, followers, posts and replies lists (the user-row and item clicks), and their paging. */
@RunWith(RobolectricTestRunner.class)
public class ProfileListTest {

    /** The list as ProfileClickListener / MainProfileFragment.openProfileList open it. */
    static ProfileListActivity list(String type, int uid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProfileListActivity.class)
                .putExtra("type", type).putExtra("user_id", uid);
        return Robolectric.buildActivity(ProfileListActivity.class, intent).setup().get();
    }

    static ProfileListActivity rows(String type, int uid, int count) throws Exception {
        ProfileListActivity activity = list(type, uid);
        // An exact count, so a partly filled list does not pass.
        MainScreen.await(type + " rows", () -> activity.listContainer.getChildCount() == count);
        return activity;
    }

    static Intent click(ProfileListActivity activity, int row, int card) throws Exception {
        // Clearing pending intents first stops an earlier start from being taken as this click's
        // result.
        MainScreen.nextStarted();
        activity.listContainer.getChildAt(row).findViewById(card).performClick();
        return MainScreen.started("the row's screen");
    }

    @Test
    public void usersPostsAndReplies() throws Exception {
        MainScreen.server(false);
        MainScreen.signIn("13800000003", "miner123");
        ProfileListActivity following = rows("following", 10003, 2);
        // Each user row gives its name and then its signature.
        assertEquals("[Steve, 版主，欢迎来到论坛, Alex, 红石爱好者]", FollowingPostsTest.texts(following.listContainer).toString());
        Intent user = click(following, 1, R.id.userCard);
        assertEquals(ProfileActivity.class.getName() + " 10002 Alex", user.getComponent().getClassName() + " "
                + user.getIntExtra("uid", 0) + " " + user.getStringExtra("nickname"));
        ProfileListActivity followers = rows("follower", 10001, 2);
        assertEquals(10003, click(followers, 1, R.id.userCard).getIntExtra("uid", 0));
        ProfileListActivity posts = rows("posts", 10002, 6);
        Intent post = click(posts, 0, R.id.postListItem);
        assertEquals(PostActivity.class.getName(), post.getComponent().getClassName());
        ProfileListActivity replies = rows("replies", 10001, 6);
        assertEquals("回复于《新人报道，请多关照》", FollowingPostsTest.texts(replies.listContainer.getChildAt(5)).get(0));
        Intent reply = click(replies, 5, R.id.replyListItem);
        // A reply row opens its post with both the post id and the reply id.
        assertEquals("1 2", reply.getIntExtra("post_id", 0) + " " + reply.getIntExtra("reply_id", 0));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() throws Exception {
        MainScreen.server(false);
        MainScreen.signIn("13800000002", "alex1234"); // 6 replies; 5 more make two pages
        for (int i = 0; i < 5; i++) {
            MainScreen.data(new OkHttpClient(), new Request.Builder().url(MainScreen.BASE + "/bbs/reply")
                    .header("Authorization", "Bearer " + TokenStore.getToken())
                    .post(RequestBody.create("{\"postId\":3,\"content\":\"more " + i + "\"}", MediaType.get("application/json"))).build());
        }
        ProfileListActivity activity = rows("replies", 10002, 10);
        ScrollView scroll = activity.findViewById(R.id.scroll_view);
        // fullScroll moves the view to the bottom; the scroll-changed listeners are then fired by
        // calling dispatchOnScrollChanged through reflection, since that method is not public API.
        scroll.fullScroll(ScrollView.FOCUS_DOWN);
        ReflectionHelpers.callInstanceMethod(scroll.getViewTreeObserver(), "dispatchOnScrollChanged");
        // Six existing replies plus five new ones make 11, so the second page adds exactly one row
        // to the first ten.
        MainScreen.await("the second page", () -> activity.listContainer.getChildCount() == 11 && !activity.isLoading);
        // The screen's page counter has to have moved to 2 after the load.
        assertEquals(2, activity.page);
    }
}
