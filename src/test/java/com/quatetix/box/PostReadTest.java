/*
 * Opens post 1 as a signed-in user and checks its title. The second test then likes the post and
 * unlikes it, checking the toast and the button label after each server answer. open() is shared
 * with PostRepliesTest, which depends on the reply-rich post it loads.
 */
package com.quatetix.box;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import com.quatetix.box.activities.PostActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import stubs.server.ForumApi;

/** A post opened by its id shows its title; like, then unlike it. */
@RunWith(RobolectricTestRunner.class)
public class PostReadTest {

    @Test
    public void postShowsItsTitle() throws Exception {
        open();
    }

    @Test
    public void likeThenUnlike() throws Exception {
        PostActivity activity = open();
        activity.likeButton.performClick();
        MainScreen.await("the like", () -> "点赞成功!".equals(ShadowToast.getTextOfLatestToast()));
        // The label changes only after the server confirms the like, so the test waits for it as
        // well as for the toast.
        MainScreen.await("the liked button", () -> "已点赞".contentEquals(activity.likeButton.getText()));
        // A second click on the same button takes the like back.
        activity.likeButton.performClick();
        MainScreen.await("the unlike", () -> "已取消点赞".equals(ShadowToast.getTextOfLatestToast()));
        // By the time the unlike toast has appeared the label is already reset, so it is read
        // without waiting.
        assertTrue("点赞".contentEquals(activity.likeButton.getText()));
    }

    static PostActivity open() throws Exception {
        ForumApi api = MainScreen.server(false);
        MainScreen.signIn("13800000002", "alex1234");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostActivity.class).putExtra("post_id", 1);
        PostActivity activity = Robolectric.buildActivity(PostActivity.class, intent).setup().get();
        // Waiting for the title ensures the post data has loaded before any caller uses the
        // screen.
        MainScreen.await("the post", () -> "新人报道，请多关照".contentEquals(activity.titleText.getText()));
        return activity;
    }
}
