/*
 * Opens the private chat with uid 10001 and drives it through loading, sending, emoji insertion,
 * polling and paging back. Messages from the other side are created through MainScreen.postAs, so
 * they reach the screen only through its own polling or scroll-triggered loads, which the tests
 * await. Rows are read with text, which finds a fixed view id in each message row. Each test ends
 * by pausing, stopping and destroying the controller, so the chat's lifecycle runs to its end
 * before the next test.
 */
package com.quatetix.box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;
import com.quatetix.box.activities.ChatActivity;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Private chat - load, send, emoji, poll, load older; rule: an empty message is refused. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    /** The chat with Steve (10001) as the message centre's row opens it, signed in as Alex. */
    static ActivityController<ChatActivity> open() throws Exception {
        MainScreen.signIn("13800000002", "alex1234");
        // The extras match what the message centre passes: uid as a long, a nickname and an avatar
        // path.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("uid", 10001L).putExtra("nickname", "Steve").putExtra("avatar", "/uploads/avatar/10001.png");
        return Robolectric.buildActivity(ChatActivity.class, intent).setup();
    }

    /** Steve sends the given messages to Alex through the server. */
    static void steveSays(String... texts) throws Exception {
        for (String text : texts) {
            // Each text is a separate post from the other account to uid 10002, the signed-in
            // user, sent in the order given.
            MainScreen.postAs("13800000001", "admin123", "/social/messages/10002", new JSONObject().put("message", text));
        }
    }

    static CharSequence text(ChatActivity a, int row) {
        // The text is returned as a CharSequence so that spans stay visible to the callers; a row
        // without that view throws.
        return ((TextView) a.messageList.getChildAt(row).findViewById(2131231346)).getText();
    }

    @Test
    public void loadSendWithEmojiAndPoll() throws Exception {
        MainScreen.server(false);
        ActivityController<ChatActivity> chat = open();
        ChatActivity a = chat.get();
        MainScreen.await("the messages", () -> a.messageList.getChildCount() == 3);
        assertEquals("你好，欢迎来到论坛！", text(a, 0).toString());
        assertEquals("你的教程我加精了。", text(a, 2).toString());
        // The middle message holds exactly one ImageSpan, an emoji drawn as an image rather than
        // as text.
        assertTrue(((Spanned) text(a, 1)).getSpans(0, text(a, 1).length(), ImageSpan.class).length == 1);

        a.emojiButton.performClick();
        assertEquals(View.VISIBLE, a.emojiPanel.getVisibility());
        a.messageInput.setText("好 ");
        // The text is two characters, so selection 2 is its end, and panel item 0 is inserted
        // after the space.
        a.messageInput.setSelection(2);
        a.emojiPanel.performItemClick(null, 0, 0);
        a.sendButton.performClick();
        MainScreen.await("the sent message", () -> a.messageList.getChildCount() == 4);
        assertTrue(ShadowToast.showedToast("发送成功！"));
        // A successful send clears the input.
        assertEquals("", a.messageInput.getText().toString());
        assertEquals(1, ((Spanned) text(a, 3)).getSpans(0, text(a, 3).length(), ImageSpan.class).length);

        steveSays("在吗？");
        // Nothing is done on the screen, so the fifth row can only come from its own polling.
        MainScreen.await("the polled message", () -> a.messageList.getChildCount() == 5);
        assertEquals("在吗？", text(a, 4).toString());
        chat.pause().stop().destroy();
    }

    @Test
    public void olderMessagesLoadPageByPage() throws Exception {
        MainScreen.server(false);
        String[] texts = new String[40];
        // Forty numbered messages, 第1条 to 第40条, are sent before the screen opens; with the three
        // existing messages that makes 43.
        for (int i = 0; i < texts.length; i++) {
            texts[i] = "第" + (i + 1) + "条";
        }
        steveSays(texts);
        ActivityController<ChatActivity> chat = open();
        ChatActivity a = chat.get();
        // The first load brings the newest 20 messages, so row 0 is message 21.
        MainScreen.await("the newest page", () -> a.messageList.getChildCount() == 20);
        assertEquals("第21条", text(a, 0).toString());
        // Each scroll to the top loads one older page: 20 more reach 40, then the last 3 reach 43.
        for (int total : new int[] {40, 43}) {
            a.messageScroller.scrollTo(0, 0);
            // dispatchOnScrollChanged is not public, so it is called by reflection, as the next
            // frame would call it after scrollTo.
            java.lang.reflect.Method scrolled = android.view.ViewTreeObserver.class.getDeclaredMethod("dispatchOnScrollChanged");
            scrolled.setAccessible(true);
            scrolled.invoke(a.messageScroller.getViewTreeObserver());
            MainScreen.await("older messages", () -> a.messageList.getChildCount() == total);
        }
        // After both pages the three earlier messages come first, then messages 1 to 40, so 第40条
        // is row 42.
        assertEquals("你好，欢迎来到论坛！", text(a, 0).toString());
        assertEquals("第1条", text(a, 3).toString());
        assertEquals("第40条", text(a, 42).toString());
        chat.pause().stop().destroy();
    }

    @Test
    public void anEmptyMessageIsRefused() throws Exception {
        MainScreen.server(false);
        ActivityController<ChatActivity> chat = open();
        ChatActivity a = chat.get();
        MainScreen.await("the messages", () -> a.messageList.getChildCount() == 3);
        // The input is empty here, so the send must be refused with the length toast.
        a.sendButton.performClick();
        MainScreen.await("the refusal", () -> ShadowToast.showedToast("消息长度应在1-500字之间"));
        // Settling 300 ms makes sure no row is added late before the count is checked.
        MainScreen.settle(300);
        assertEquals(3, a.messageList.getChildCount());
        chat.pause().stop().destroy();
    }
}
