/*
 * Checks that a post link written into a reply becomes a clickable PostLinkSpan that opens the
 * linked post. The test posts a reply to post 15 through the server's /bbs/reply endpoint with the
 * signed-in bearer token, then opens post 15. It searches the window's view tree with find until a
 * span appears and clicks it. The next started intent must open PostActivity with post_id 3, the
 * id parameter of the link in the reply.
 */
package com.quatetix.box;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.text.Spanned;
import android.widget.TextView;
import app.data.PostLinkSpan;
import app.data.TokenStore;
import com.quatetix.box.activities.PostActivity;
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

/** A share link inside a reply's text opens the linked post. */
@RunWith(RobolectricTestRunner.class)
public class ShareLinkTest {

    @Test
    public void shareLinkOpensThePost() throws Exception {
        MainScreen.server(false);
        MainScreen.signIn("13800000002", "alex1234");
        JSONObject body = new JSONObject().put("postId", 15).put("content", "看这里 https://www.forum-host.example/share.php?type=post&id=3");
        MainScreen.data(new OkHttpClient(), new Request.Builder().url(MainScreen.BASE + "/bbs/reply")
                .header("Authorization", "Bearer " + TokenStore.getToken())
                .post(RequestBody.create(body.toString(), MediaType.get("application/json"))).build());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostActivity.class).putExtra("post_id", 15);
        PostActivity activity = Robolectric.buildActivity(PostActivity.class, intent).setup().get();
        PostLinkSpan[] link = new PostLinkSpan[1];
        // A lambda can only write through an effectively final holder, so the span it finds goes
        // into the one-element array and the click below uses the same span the wait saw.
        MainScreen.await("the link", () -> (link[0] = find(activity.getWindow().getDecorView())) != null);
        link[0].onClick(activity.getWindow().getDecorView());
        Intent next = MainScreen.started("the linked post");
        assertEquals(PostActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("post_id", 0));
    }

    /**
     * Depth-first search of the view tree. A TextView with spanned text returns its first
     * PostLinkSpan, or null without looking further. A ViewGroup returns the first span found
     * among its children in child order. Any other view yields null.
     */
    static PostLinkSpan find(android.view.View view) {
        if (view instanceof TextView && ((TextView) view).getText() instanceof Spanned) {
            Spanned text = (Spanned) ((TextView) view).getText();
            PostLinkSpan[] spans = text.getSpans(0, text.length(), PostLinkSpan.class);
            return spans.length > 0 ? spans[0] : null;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                PostLinkSpan found = find(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
