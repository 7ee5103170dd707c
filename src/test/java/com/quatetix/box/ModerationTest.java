/*
 * Signs in as the admin seed user on post 1 and drives the post screen's admin actions. After each
 * click it waits for the button label or toast that the server's answer brings. adminOnPost1
 * resets the server, so each test starts from the seed, in which post 1 is pinned. The ban test
 * then signs in as the banned author to see a reply refused. The delete test reopens the post to
 * see the screen close.
 */
package com.quatetix.box;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.quatetix.box.activities.PostActivity;
import com.quatetix.box.activities.PostEditorActivity;
import com.quatetix.box.activities.ReplyActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The admin seed user moderates Miner's post 1: top, prime, recommend, edit, ban the author, delete. */
@RunWith(RobolectricTestRunner.class)
public class ModerationTest {

    @Test
    public void topPrimeRecommendAndEdit() throws Exception {
        PostActivity post = adminOnPost1();
        post.actionTop.performClick();
        // Post 1 starts pinned, so the first top click unpins it and the label flips to the
        // set-top text.
        MainScreen.await("top off", () -> "设为置顶".equals(text(post, R.id.setTopButton)));
        post.actionPrime.performClick();
        // Prime shows in two places, the button label and the visible prime tag, and both are
        // awaited.
        MainScreen.await("prime on", () -> "取消精华".equals(text(post, R.id.setPrimeButton)) && post.tagPrime.getVisibility() == View.VISIBLE);
        post.actionRecommend.performClick();
        MainScreen.await("recommend on", () -> "取消推荐".equals(text(post, R.id.setRecommendButton)));
        // Waits for the success toast; the labels above have already changed by this point.
        ForumWriting.awaitToast("操作成功");

        post.actionEdit.performClick();
        // The editor is started for a result, so its intent is read from the for-result queue
        // rather than through MainScreen.started.
        Intent edit = shadowOf(post).getNextStartedActivityForResult().intent;
        assertEquals("edit", edit.getStringExtra("action"));
        PostEditorActivity editor = PostEditorTest.editor(edit);
        // The editor loads the post on its own, so title and category are awaited from the
        // server's answer.
        MainScreen.await("Miner's post in the editor", () -> "新人报道，请多关照".contentEquals(editor.titleInput.getText()));
        assertEquals("综合讨论", editor.categorySpinner.getSelectedItem().toString());
    }

    @Test
    public void banTheAuthorButNotOneself() throws Exception {
        PostActivity post = adminOnPost1();
        post.actionBan.performClick();
        // The ban action opens a dialog, which is taken as the latest one shown.
        Dialog ban = ShadowDialog.getLatestDialog();
        ((EditText) ban.findViewById(2131231570)).setText("发布广告");
        ((EditText) ban.findViewById(2131231810)).setText("7");
        // The raw ids are used as they stand: two fields of the dialog are filled before the third
        // view is clicked.
        ban.findViewById(2131230948).performClick();
        ForumWriting.awaitToast("操作成功");
        // Post 3's author is the signed-in admin, and its admin rows show as well, but banning
        // from there gives the refusal toast.
        PostActivity own = ForumWriting.open(3);
        MainScreen.await("own post's admin rows", () -> own.actionBan.getVisibility() == View.VISIBLE);
        own.actionBan.performClick();
        ForumWriting.awaitToast("你不能封禁你自己！");

        // Signing in as the post's author replaces the stored session, so the reply screen posts
        // as the banned user.
        MainScreen.signIn("13800000003", "miner123");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReplyActivity.class).putExtra("post_id", 1);
        ReplyActivity reply = Robolectric.buildActivity(ReplyActivity.class, intent).setup().get();
        reply.contentInput.setText("我被封禁了吗？");
        reply.postButton.performClick();
        // String.valueOf turns a missing toast into the text "null", so the check simply keeps
        // waiting instead of throwing.
        MainScreen.await("the ban", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("你已被封禁至"));
    }

    @Test
    public void deleteThePost() throws Exception {
        PostActivity post = adminOnPost1();
        post.actionDelete.performClick();
        // The delete asks for confirmation, and the positive button confirms it.
        ForumWriting.press(DialogInterface.BUTTON_POSITIVE);
        ForumWriting.awaitToast("删除成功");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostActivity.class).putExtra("post_id", 1);
        PostActivity again = Robolectric.buildActivity(PostActivity.class, intent).setup().get();
        ForumWriting.awaitToast("该帖子已被删除");
        // Polled each round until the reopened screen finishes after showing the deleted-post
        // toast.
        MainScreen.await("the screen closed", again::isFinishing);
    }

    /** The admin seed user on Miner's pinned post 1, its admin rows shown. */
    static PostActivity adminOnPost1() throws Exception {
        MainScreen.server(false);
        MainScreen.signIn("13800000001", "admin123");
        PostActivity post = ForumWriting.open(1);
        // The test also waits for the top button to read unpin, which shows the post's pinned
        // state has arrived from the server.
        MainScreen.await("the admin rows", () -> post.actionTop.getVisibility() == View.VISIBLE && "取消置顶".equals(text(post, R.id.setTopButton)));
        return post;
    }

    static String text(PostActivity post, int id) {
        return ((TextView) post.findViewById(id)).getText().toString();
    }
}
