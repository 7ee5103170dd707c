/*
 * Tests the post editor against the stub server. It is opened from the forum tab's floating button
 * or from a category screen, used to compose with an emoji, a dice function and an uploaded image,
 * used to edit an existing post, and checked for its length rules and its draft handling. Each
 * test signs in, drives the editor through Robolectric, and then checks what was saved by
 * reopening the post with ForumWriting.open, not by trusting what the editor showed. The shared
 * editor() helper checks that an intent targets the editor, builds the editor and waits for its
 * categories, which arrive asynchronously.
 */
package com.quatetix.box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import com.quatetix.box.activities.CategoryActivity;
import com.quatetix.box.activities.MainActivity;
import com.quatetix.box.activities.PostActivity;
import com.quatetix.box.activities.PostEditorActivity;
import com.quatetix.box.fragments.MainBbsFragment;
import java.io.ByteArrayInputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import stubs.server.ForumApi;

/** New post from the forum tab or a category; write (emoji, dice, image) and edit; the editor's rules. */
@RunWith(RobolectricTestRunner.class)
public class PostEditorTest {

    @Test
    public void newPostFromForumTabWithEmojiDiceAndImage() throws Exception {
        MainScreen.server(false);
        MainScreen.signIn("13800000002", "alex1234");
        MainActivity main = MainScreen.start(null).get();
        // A one-element array lets the lambda store the fragment it finds, because a captured
        // local variable must be effectively final.
        MainBbsFragment[] tab = new MainBbsFragment[1];
        MainScreen.await("the forum tab", () -> (tab[0] = (MainBbsFragment) main.getSupportFragmentManager()
                .findFragmentById(R.id.fragmentContainer)) != null && tab[0].floatButton != null);
        tab[0].floatButton.performClick();
        PostEditorActivity editor = editor(MainScreen.started("the editor"));
        editor.titleInput.setText("我的第一个红石机器");
        editor.contentInput.setText("做了一个自动门，效果如下");
        // Puts the caret at the end so the emoji is added after the text; the later check expects
        // the emoji token at the end of the content.
        editor.contentInput.setSelection(editor.contentInput.length());
        editor.emojiInsert.performClick();
        // Item position 1 is the panel's second emoji, which the saved post later shows as the
        // token :emoji_mc_002:.
        editor.emojiPanel.performItemClick(null, 1, 1);
        editor.dice.performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(2131231020)).setText("2D6");
        ForumWriting.press(DialogInterface.BUTTON_POSITIVE);
        editor.imageUpload.performClick();
        // The image button has to start a get-content picker for a result; its intent is kept so
        // that the result can be delivered against the same request.
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Uri image = Uri.parse("content://picker.example/images/1");
        // The shadow content resolver answers the made-up URI with three bytes, so the editor can
        // read the picked image without a real file.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(image, new ByteArrayInputStream(new byte[] {1, 2, 3}));
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image));
        MainScreen.await("the uploaded image", () -> editor.imagesListLayout.getChildCount() == 1);
        editor.postButton.performClick();
        ForumWriting.awaitToast("发表成功");
        // The editor reports RESULT_OK back to the screen that launched it once the post has been
        // accepted.
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());

        // Reopens the newly created post, expected under id 16, to check the stored title,
        // content, dice and image.
        PostActivity post = ForumWriting.open(16);
        assertEquals("我的第一个红石机器", post.titleText.getText().toString());
        // The emoji is stored as its text token, placed right after the content text.
        assertTrue(post.contentContainer.getText().toString().endsWith("效果如下:emoji_mc_002:"));
        // The dice result shows up after the post text, so the test waits for it instead of
        // asserting at once.
        MainScreen.await("the dice result", () -> ForumWriting.holds(post.functionResultContainer, "骰子 D6"));
        assertEquals(1, post.imagesList.getChildCount());
    }

    @Test
    public void newPostFromCategoryPreselectsIt() throws Exception {
        MainScreen.server(false);
        MainScreen.signIn("13800000002", "alex1234");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategoryActivity.class).putExtra("id", 2);
        CategoryActivity category = Robolectric.buildActivity(CategoryActivity.class, intent).setup().get();
        MainScreen.await("the category", () -> "资源分享".contentEquals(category.categoryName.getText()));
        category.findViewById(R.id.postBtn).performClick();
        // The category screen starts the editor for a result; the intent it builds must make the
        // spinner preselect that category.
        PostEditorActivity editor = editor(shadowOf(category).getNextStartedActivityForResult().intent);
        assertEquals("资源分享", editor.categorySpinner.getSelectedItem().toString());
    }

    @Test
    public void editOwnPost() throws Exception {
        MainScreen.server(false);
        MainScreen.signIn("13800000002", "alex1234");
        PostActivity post = ForumWriting.open(4);
        // The edit action only becomes visible once the screen has loaded the post written by the
        // signed-in user.
        MainScreen.await("the author's rows", () -> post.actionEdit.getVisibility() == android.view.View.VISIBLE);
        post.actionEdit.performClick();
        PostEditorActivity editor = editor(shadowOf(post).getNextStartedActivityForResult().intent);
        // An editor opened for editing fills in the title from the server, so the test waits for
        // it before overwriting it.
        MainScreen.await("the post's text", () -> "分享一个超好看的种子".contentEquals(editor.titleInput.getText()));
        editor.titleInput.setText("分享一个超好看的种子（已更新）");
        editor.postButton.performClick();
        ForumWriting.awaitToast("修改成功");
        // A newly opened post screen proves that the new title reached the server.
        assertEquals("分享一个超好看的种子（已更新）", ForumWriting.open(4).titleText.getText().toString());
    }

    @Test
    public void emptyTitleOrContentRefusedAndDraftOfferedAgain() throws Exception {
        MainScreen.server(false);
        MainScreen.signIn("13800000002", "alex1234");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostEditorActivity.class);
        PostEditorActivity editor = editor(intent);
        editor.contentInput.setText("只有正文没有标题的帖子");
        // Content alone fails the title rule of at least 5 characters.
        editor.postButton.performClick();
        ForumWriting.awaitToast("标题至少5个字符");
        editor.titleInput.setText("只有标题的帖子");
        editor.contentInput.setText("");
        // A valid title with empty content fails the content rule of at least 10 characters.
        editor.postButton.performClick();
        ForumWriting.awaitToast("内容至少10个字符");
        // Neither rejected attempt may have created a post.
        assertFalse(ShadowToast.showedToast("发表成功"));

        // Leaving the editor with text in it offers to save a draft; confirming saves the draft
        // and finishes the editor.
        editor.onBackPressed();
        ForumWriting.press(DialogInterface.BUTTON_POSITIVE);
        ForumWriting.awaitToast("已经保存为草稿");
        assertTrue(editor.isFinishing());
        // A new editor built from the same intent offers the saved draft in a dialog, and
        // accepting it restores the title.
        PostEditorActivity again = editor(intent);
        MainScreen.await("the draft offer", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ForumWriting.press(DialogInterface.BUTTON_POSITIVE);
        MainScreen.await("the draft's title", () -> "只有标题的帖子".contentEquals(again.titleInput.getText()));
    }

    /** The editor started with the intent the app built, once its category spinner is filled. */
    static PostEditorActivity editor(Intent intent) throws InterruptedException {
        // The intent must target the editor, so a button that opens the wrong screen fails here
        // rather than later.
        assertEquals(PostEditorActivity.class.getName(), intent.getComponent().getClassName());
        PostEditorActivity editor = Robolectric.buildActivity(PostEditorActivity.class, intent).setup().get();
        // Three categories come from the stub server; any lower count means the spinner is still
        // loading.
        MainScreen.await("the categories", () -> editor.categorySpinner.getCount() == 3);
        return editor;
    }
}
