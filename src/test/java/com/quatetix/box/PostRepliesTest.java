/*
 * Tests how the post screen lists replies and renders post text. The first test goes through
 * paging, sorting and the poster-only filter on post 1, calling quiet() after each change so the
 * next assertion sees a finished load. The second test creates a post and a reply directly through
 * the API with send(), then checks that the emoji becomes an image span and that the dice rolls
 * add up. floors() reads each reply row's floor label, which is how both tests identify rows.
 */
package com.quatetix.box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import app.data.TokenStore;
import com.quatetix.box.activities.PostActivity;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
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

/** A post's replies (pages, sort, poster only) and its text as shown (emoji, dice). */
@RunWith(RobolectricTestRunner.class)
public class PostRepliesTest {

    @Test
    public void pagesSortAndPosterOnly() throws Exception {
        PostActivity activity = PostReadTest.open(); // post 1: 12 replies, its author Miner wrote floors 3, 6, 9, 12
        quiet(activity);
        // Ten replies per page: the 12 replies split into pages of 10 and 2.
        assertEquals(10, floors(activity).size());
        // The first three floors show names instead of numbers; from the fourth floor on the label
        // is "#n".
        assertEquals(List.of("沙发", "板凳", "地板", "#4"), floors(activity).subList(0, 4));
        assertEquals(2, activity.pageSpinner.getCount());
        activity.pageSpinner.setSelection(1);
        quiet(activity);
        assertEquals(List.of("#11", "#12"), floors(activity));
        assertEquals(View.GONE, activity.sortContainer.getVisibility()); // the sort bar shows on page 1 only
        activity.pageSpinner.setSelection(0);
        quiet(activity);
        activity.sortSpinner.setSelection(1); // 降序, from page 1
        quiet(activity);
        // In descending order, page 1 starts from the last floor.
        assertEquals(List.of("#12", "#11", "#10"), floors(activity).subList(0, 3));
        activity.onlyPosterButtonFalse.performClick();
        quiet(activity);
        // Poster only, still descending, keeps the author's floors 12, 9, 6 and 3; floor 3 shows
        // its name. The four rows fit on a single page.
        assertEquals(List.of("#12", "#9", "#6", "地板"), floors(activity));
        assertEquals(1, activity.pageSpinner.getCount());
    }

    @Test
    public void textWithEmojiAndDice() throws Exception {
        MainScreen.server(false);
        MainScreen.signIn("13800000002", "alex1234");
        // The dice markup carries the die type and the count as JSON in a data attribute.
        String dice = "<func type=\"dice\" data='{\"type\":\"D6\",\"num\":2}'/>";
        int id = send("/bbs/post", new JSONObject().put("categoryId", 1).put("title", "掷骰子").put("content", "来一把 :emoji_mc_002: " + dice)).getInt("id");
        // The reply's version becomes one D20 through plain text replacement of the type and the
        // count.
        send("/bbs/reply", new JSONObject().put("postId", id).put("content", "我也来 " + dice.replace("D6", "D20").replace("2}", "1}")));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostActivity.class).putExtra("post_id", id);
        PostActivity activity = Robolectric.buildActivity(PostActivity.class, intent).setup().get();
        MainScreen.await("the post", () -> "掷骰子".contentEquals(activity.titleText.getText()));
        Spanned text = (Spanned) activity.contentContainer.getText();
        // The func tag is removed from the shown text; the rolls appear separately in
        // functionResultContainer.
        assertEquals("来一把 :emoji_mc_002: ", text.toString());
        ImageSpan[] emoji = text.getSpans(0, text.length(), ImageSpan.class);
        assertEquals(1, emoji.length);
        // The emoji span starts at offset 4, right after the three characters of "来一把" and a
        // space.
        assertEquals(4, text.getSpanStart(emoji[0]));
        List<String> rows = FollowingPostsTest.texts(activity.functionResultContainer);
        Matcher m = Pattern.compile("骰子 D6 -> (\\d+)\n投掷结果: ([1-6]), ([1-6])").matcher(String.join("\n", rows));
        assertTrue(rows.toString(), m.matches());
        // The total must equal the sum of the two D6 rolls; for example, rolls 3 and 4 need a
        // total of 7.
        assertEquals(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)) + Integer.parseInt(m.group(3)));
        MainScreen.await("the reply", () -> floors(activity).size() == 1);
        String reply = String.join("\n", FollowingPostsTest.texts(activity.repliesContainer));
        m = Pattern.compile("(?s).*我也来 \n掷骰结果\n• D20: (\\d+)\n总点数: (\\d+).*").matcher(reply);
        assertTrue(reply, m.matches());
        // With a single D20 the total has to equal that one roll.
        assertEquals(m.group(1), m.group(2));
    }

    /**
     * Waits until the screen's reply loads have ended: each answer swaps the page spinner's adapter, whose selection,
     * reported at the next layout, the screen skips once (ignoreNextSelection, shared with the sort spinner).
     */
    static void quiet(PostActivity activity) throws Exception {
        MainScreen.quiet("/replies", () -> activity.isLoading || activity.ignoreNextSelection);
    }

    static List<String> floors(PostActivity activity) {
        List<String> out = new ArrayList<>();
        ViewGroup list = activity.repliesContainer;
        for (int i = 0; i < list.getChildCount(); i++) {
            // A row carries either floorView or replyFloor, and the label is read from whichever
            // one is present.
            TextView floor = list.getChildAt(i).findViewById(R.id.floorView); // the floor jump's rows: replyFloor
            out.add(((TextView) (floor != null ? floor : list.getChildAt(i).findViewById(R.id.replyFloor))).getText().toString());
        }
        return out;
    }

    static JSONObject send(String path, JSONObject body) throws Exception {
        // Posts JSON with the signed-in user's bearer token, bypassing the UI, and returns what
        // MainScreen.data gives back for the response.
        return MainScreen.data(new OkHttpClient(), new Request.Builder().url(MainScreen.BASE + path)
                .header("Authorization", "Bearer " + TokenStore.getToken())
                .post(RequestBody.create(body.toString(), MediaType.get("application/json"))).build());
    }
}
