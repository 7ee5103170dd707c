/*
 * Exercises replies on the post screen under Robolectric. The post screen starts the reply screen
 * for a result; the test builds that screen from the intent, fills it in, sends it, and hands its
 * result back so the post screen shows the new row. alexOnPost2 signs a user in and opens post 2
 * with its replies loaded, the shared start of every test. Deletions go through a confirm dialog
 * and are checked by toast and by which rows stay on screen.
 */
package com.quatetix.box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import com.quatetix.box.activities.PostActivity;
import com.quatetix.box.activities.ReplyActivity;
import java.io.ByteArrayInputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Reply to a post (emoji, dice, image) and to a reply; delete a reply; deletes the server refuses. */
@RunWith(RobolectricTestRunner.class)
public class ReplyTest {

    @Test
    public void replyToPostThenToAReply() throws Exception {
        PostActivity post = alexOnPost2();
        post.replyButton.performClick();
        // reply only peeks, so the start stays queued until send takes it.
        ReplyActivity reply = reply(post);
        // Sending with no content is refused with the minimum-length toast, before any request is
        // made.
        reply.postButton.performClick();
        ForumWriting.awaitToast("内容至少5个字符");
        reply.contentInput.setText("我也来试试这个农场");
        // The cursor is moved to the end so the emoji lands after the text; the row is later found
        // by the text joined with the emoji code.
        reply.contentInput.setSelection(reply.contentInput.length());
        reply.emojiInsert.performClick();
        // Clicks the first emoji in the panel.
        reply.emojiPanel.performItemClick(null, 0, 0);
        reply.dice.performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.input_edit_text)).setText("3D20");
        // The dice dialog takes the expression 3D20, and its outcome appears in the row as text
        // containing D20.
        ForumWriting.press(DialogInterface.BUTTON_POSITIVE);
        reply.imageUpload.performClick();
        // The picker intent is kept so the result can be answered against it.
        Intent pick = shadowOf(reply).getNextStartedActivityForResult().intent;
        Uri image = Uri.parse("content://picker.example/images/2");
        // A two-byte stream is registered for the picked uri so the screen can read it and upload
        // it.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(image, new ByteArrayInputStream(new byte[] {4, 5}));
        shadowOf(reply).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image));
        // The upload runs asynchronously; one thumbnail must appear before sending.
        MainScreen.await("the uploaded image", () -> reply.imagesListLayout.getChildCount() == 1);
        send(post, reply, "我也来试试这个农场");
        // The emoji code follows the text directly, so the row is looked up by the joined string.
        View row = ForumWriting.row(post, "我也来试试这个农场:emoji_mc_001:");
        MainScreen.await("the dice result", () -> ForumWriting.holds(row, "D20"));
        assertEquals(1, ((ViewGroup) row.findViewById(2131231587)).getChildCount());

        // The reply action on another user's row opens the reply screen aimed at that reply.
        ForumWriting.row(post, "跟着做成功了").findViewById(2131231590).performClick();
        ReplyActivity toReply = reply(post);
        // 14 is the id of that row's reply, the same reply the refused delete below targets.
        assertEquals(14, toReply.replyId);
        toReply.contentInput.setText("请问用的是哪个版本？");
        send(post, toReply, "请问用的是哪个版本？");
        // The new row is found by the reply-to marker its text begins with.
        assertNotNull(ForumWriting.row(post, "回复于:Miner"));
    }

    @Test
    public void deleteOwnReply() throws Exception {
        PostActivity post = alexOnPost2();
        // The delete control on the signed-in user's own reply opens a confirm dialog.
        ForumWriting.row(post, "不客气~").findViewById(2131231002).performClick();
        ForumWriting.press(DialogInterface.BUTTON_POSITIVE);
        ForumWriting.awaitToast("删除成功");
        // Checking that a neighbouring row remains shows that only the deleted row went, not the
        // whole list.
        MainScreen.await("the row gone", () -> ForumWriting.row(post, "不客气~") == null && ForumWriting.row(post, "跟着做成功了") != null);
    }

    @Test
    public void deletesTheServerRefuses() throws Exception {
        // Alex is neither the author of reply 14 nor of post 1, nor an admin: the rows hide the delete, the server refuses it.
        PostActivity post = alexOnPost2();
        // The delete control is hidden here, so the delete request is raised directly to reach the
        // server's own check.
        assertEquals(View.GONE, ForumWriting.row(post, "跟着做成功了").findViewById(2131231002).getVisibility());
        post.requestAction("reply_delete", 14);
        ForumWriting.press(DialogInterface.BUTTON_POSITIVE);
        ForumWriting.awaitToast("没有权限删除该回复");
        PostActivity other = ForumWriting.open(1);
        // Asks to delete post 1 from its own screen, which the server refuses for this user.
        other.handleAction("delete", -1);
        ForumWriting.press(DialogInterface.BUTTON_POSITIVE);
        ForumWriting.awaitToast("没有权限删除该帖子");
        // A new screen on post 2 reloads from the server, so the kept row proves the refused
        // delete changed nothing.
        PostActivity again = ForumWriting.open(2);
        MainScreen.await("reply 14 kept", () -> ForumWriting.row(again, "跟着做成功了") != null);
    }

    /** Alex on his post 2, its three replies shown. */
    static PostActivity alexOnPost2() throws Exception {
        MainScreen.server(false);
        MainScreen.signIn("13800000002", "alex1234");
        PostActivity post = ForumWriting.open(2);
        // Waits on one reply's text so the replies are loaded before any test acts.
        MainScreen.await("the replies", () -> ForumWriting.row(post, "不客气~") != null);
        return post;
    }

    /** The reply screen the post screen started, built from that intent. */
    static ReplyActivity reply(PostActivity post) {
        // Peeks, leaving the start queued for send to take with getNextStartedActivityForResult.
        Intent intent = shadowOf(post).peekNextStartedActivityForResult().intent;
        assertEquals(ReplyActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ReplyActivity.class, intent).setup().get();
    }

    /** Sends the reply, hands its result back to the post screen and waits for the new row. */
    static void send(PostActivity post, ReplyActivity reply, String text) throws InterruptedException {
        ShadowToast.reset(); // the toast of an earlier reply
        reply.postButton.performClick();
        // The reply screen shows this toast once the server accepts the reply, before the result
        // goes back.
        ForumWriting.awaitToast("回复成功");
        // Taking the start here also clears it, so a later send sees only a newer start.
        ShadowActivity.IntentForResult started = shadowOf(post).getNextStartedActivityForResult();
        shadowOf(post).receiveResult(started.intent, shadowOf(reply).getResultCode(), shadowOf(reply).getResultIntent());
        MainScreen.await("the new reply", () -> ForumWriting.row(post, text) != null);
    }
}
