/*
 * Runs the reply screen for a forum post. The screen has a text field, emoji and dice insertion,
 * image attachments and a post button. onCreate binds the views and reads the target post id, plus
 * an optional reply id, from the intent. It then wires every control to helper listener objects
 * built with this activity. A picked image comes back through onActivityResult, is copied to a
 * cache file and is uploaded. The imagePaths list is what refreshImages draws as preview rows,
 * each with a delete card. Fields are public and shared with those helpers.
 */
package com.quatetix.box.activities;

import app.ui.ActivityUiConfigurator;
import app.ui.ReplyClickListener;
import app.ui.ReplyStatusTask;
import app.ui.ReplyResultCallback;
import app.ui.MultiActionClickListener;
import app.ui.ItemClickHandler;

import app.data.MessageDialog;

import app.account.ForumViewModel;

import androidx.core.view.ViewCompat;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.quatetix.box.MainApplication;
import com.quatetix.box.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.android.material.button.MaterialButton;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import app.net.ApiClient;

import app.auth.ServerListener;

import app.holder.MultiTypeHolder;

import codec.FieldCodec;

import app.adapters.ImageChoiceAdapter;

import kotlin.Pair;

import kotlin.collections.MapsKt;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.WeakHashMap;

/**
 * View fields are null until onCreate binds them, so methods here that touch them, such as
 * insertEmoji and refreshImages, must not run before onCreate.
 */
public final class ReplyActivity extends AppCompatActivity {
    public CardView dice;
    public ForumViewModel dialogHelper;
    public EditText contentInput;
    public LinearLayout imagesListLayout;
    public MessageDialog loadingDialog;
    public CardView postFunction;
    public CardView emojiInsert;
    public GridView emojiPanel;
    public MaterialButton postButton;
    public CardView imageUpload;
    /**
     * Holds server-relative paths of attached images in display order. refreshImages puts a server
     * base in front of each one. A path's position in this list is the index given to its delete
     * listener, so removing an entry shifts later indices until the next refresh.
     */
    public final ArrayList imagePaths = new ArrayList();
    /**
     * Request code matched in onActivityResult; results with any other code only reach super.
     */
    public final int imageRequestCode = 1;
    public static final int DEFAULT_CODE = 0;
    public ConstraintLayout rootLayout;
    /**
     * -1 marks an id that was not supplied; onCreate reads the intent extra with the same default,
     * so a missing extra leaves -1.
     */
    public int postId = -1;
    /**
     * Stays -1 unless the intent sets is_reply to true and also carries reply_id.
     */
    public int replyId = -1;
    /** The function panel (bound as rootLayout) under the name the click listener uses. */
    public ConstraintLayout functionLayout;

    /** insertEmoji under the name the dice dialog inserts its markup with. */
    public final void insertText(String str) {
        insertEmoji(str);
    }

    public final void insertEmoji(String str) {
        // The insertion point is the selection start, so with a range selected the text goes
        // before it rather than replacing it. Example: text "ab" with the cursor at 1 and str
        // ":emoji_mc_001:" (14 chars) gives "a:emoji_mc_001:b" with the cursor at 15.
        int selectionStart = this.contentInput.getSelectionStart();
        StringBuilder sb = new StringBuilder(this.contentInput.getText().toString());
        sb.insert(selectionStart, str);
        this.contentInput.setText(sb);
        // setText moves the cursor, so it is put back just after the inserted text.
        this.contentInput.setSelection(str.length() + selectionStart);
        // The whole text is then passed through ApiClient.replaceEmojis with this context and set
        // again, so the field is rewritten on every insertion, not only at the insertion point.
        this.contentInput.setText(new ApiClient(5).replaceEmojis(this, this.contentInput.getText().toString()));
        // The second setText resets the cursor again; the position comes from the raw insertion,
        // so this relies on replaceEmojis keeping the text length.
        this.contentInput.setSelection(str.length() + selectionStart);
    }

    /**
     * Rebuilds the preview strip from imagePaths on every call; clearing first keeps repeated
     * calls from stacking duplicate rows.
     */
    public final void refreshImages() {
        this.imagesListLayout.removeAllViews();
        ArrayList paths = this.imagePaths;
        int size = paths.size();
        for (int i = 0; i < size; i++) {
            // Inflated with attachToRoot false so the row can be configured before the addView
            // call below.
            View itemView = LayoutInflater.from(this).inflate(R.layout.item_upload_image, this.imagesListLayout, false);
            ImageView imageView = (ImageView) itemView.findViewById(R.id.previewImageView);
            CardView cardView = (CardView) itemView.findViewById(R.id.deleteImageCard);
            Log.d("image", (String) paths.get(i));
            RequestManager requestManager = Glide.with(this);
            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            // The image URL is a server base plus the stored path. The base is picked per row from
            // the backup_api boolean preference, then from the API level, so a preference change
            // shows on the next refresh.
            MainApplication application = MainApplication.instance;
            // Backup server when enabled, otherwise plain HTTP below API 25
            requestManager.load((FieldCodec.readBooleanPref(0, "aurora", "backup_api", false) ? "http://203.0.113.10:38080/v2"
                    : Build.VERSION.SDK_INT < 25 ? "http://service.example/v2" : "https://service.example/v2")
                    + ((String) paths.get(i))).into(imageView);
            // The delete card carries its row index i and the selector 2 for
            // MultiActionClickListener; that index matches imagePaths only as it stood during this
            // refresh.
            cardView.setOnClickListener(new MultiActionClickListener(this, i, 2));
            this.imagesListLayout.addView(itemView);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Uri data;
        File copyUriToCacheFile;
        super.onActivityResult(requestCode, resultCode, intent);
        // Only a successful result (-1, RESULT_OK) for imageRequestCode is handled; cancellations
        // and other request codes fall through with nothing uploaded.
        if (requestCode == this.imageRequestCode && resultCode == -1) {
            File file = null;
            // A null intent or a null data URI leaves file null, so no status task runs and no
            // upload starts.
            if (intent != null) {
                data = intent.getData();
            } else {
                data = null;
            }
            if (data != null) {
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                // The picked content URI is copied into a cache file because uploadFile takes a
                // File; a null return skips the upload.
                copyUriToCacheFile = MultiTypeHolder.copyUriToCacheFile(this, data);
            } else {
                copyUriToCacheFile = null;
            }
            if (copyUriToCacheFile != null) {
                file = copyUriToCacheFile;
            }
            if (file != null) {
                // ReplyStatusTask is posted to the UI thread before the upload starts, so its UI
                // work is queued ahead of the network call.
                runOnUiThread(new ReplyStatusTask(this, 0));
                ReplyResultCallback replyResultCallback = new ReplyResultCallback(this, 1);
                // The file goes to /base/upload with the flag set to false; the server's answer
                // comes back through ServerListener, which wraps ReplyResultCallback.
                ApiClient.uploadFile(new ApiClient(6), file, "/base/upload", false, new ServerListener(2, replyResultCallback));
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // setContentView must come first, because every findViewById below needs this layout to
        // find its view.
        setContentView(R.layout.activity_reply);
        View mainView = findViewById(R.id.main);
        ActivityUiConfigurator uiConfigurator = new ActivityUiConfigurator(23);
        // Window insets on the main view are handled by ActivityUiConfigurator.
        ViewCompat.setOnApplyWindowInsetsListener(mainView, uiConfigurator);
        // Turns on the up arrow. Its clicks arrive in onOptionsItemSelected, which finishes the
        // activity.
        if (getSupportActionBar() != null) {
            ActionBar supportActionBar = getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.setDisplayHomeAsUpEnabled(true);
            }
            ActionBar supportActionBar2 = getSupportActionBar();
            if (supportActionBar2 != null) {
                supportActionBar2.setHomeButtonEnabled(true);
            }
        }
        setTitle("回帖");
        // Both extras default to -1, so a launch without them leaves the ids unset.
        this.postId = getIntent().getIntExtra("post_id", -1);
        if (getIntent().getBooleanExtra("is_reply", false)) {
            this.replyId = getIntent().getIntExtra("reply_id", -1);
        }
        this.dialogHelper = new ForumViewModel(this, 0);
        View postButtonView = findViewById(R.id.postButton);
        this.postButton = (MaterialButton) postButtonView;
        View contentInputView = findViewById(R.id.contentInput);
        this.contentInput = (EditText) contentInputView;
        View imageUploadView = findViewById(R.id.imageUpload);
        this.imageUpload = (CardView) imageUploadView;
        View imagesListView = findViewById(R.id.imagesListLayout);
        this.imagesListLayout = (LinearLayout) imagesListView;
        View emojiInsertView = findViewById(R.id.emojiInsert);
        this.emojiInsert = (CardView) emojiInsertView;
        View emojiPanelView = findViewById(R.id.emojiPanel);
        this.emojiPanel = (GridView) emojiPanelView;
        View postFunctionView = findViewById(R.id.postF);
        this.postFunction = (CardView) postFunctionView;
        View rootLayoutView = findViewById(R.id.rootLayout);
        this.rootLayout = (ConstraintLayout) rootLayoutView;
        // functionLayout is the same object as rootLayout, not a second view.
        this.functionLayout = this.rootLayout;
        View diceView = findViewById(R.id.dice);
        this.dice = (CardView) diceView;
        // Each control gets a ReplyClickListener bound to this activity with its own int selector:
        // 0 post, 1 image upload, 2 emoji toggle, 3 post functions, 4 dice.
        this.postButton.setOnClickListener(new ReplyClickListener(this, 0));
        this.imageUpload.setOnClickListener(new ReplyClickListener(this, 1));
        // Name-keyed emoji mapping; built but not used further
        MapsKt.mapOf(new Pair("[MC表情_吃瓜群众]", Integer.valueOf(R.drawable.emoji_mc_001)), new Pair("[MC表情_冷漠]", Integer.valueOf(R.drawable.emoji_mc_002)), new Pair("[MC表情_可怜祈求]", Integer.valueOf(R.drawable.emoji_mc_003)), new Pair("[MC表情_抓狂]", Integer.valueOf(R.drawable.emoji_mc_004)), new Pair("[MC表情_哼]", Integer.valueOf(R.drawable.emoji_mc_005)), new Pair("[MC表情_做功课了]", Integer.valueOf(R.drawable.emoji_mc_006)), new Pair("[MC表情_酷]", Integer.valueOf(R.drawable.emoji_mc_007)), new Pair("[MC表情_我鄙视你]", Integer.valueOf(R.drawable.emoji_mc_008)), new Pair("[MC表情_不可描述的笑]", Integer.valueOf(R.drawable.emoji_mc_009)), new Pair("[MC表情_不开心]", Integer.valueOf(R.drawable.emoji_mc_010)), new Pair("[MC表情_疲劳困了]", Integer.valueOf(R.drawable.emoji_mc_011)), new Pair("[MC表情_表示怀疑]", Integer.valueOf(R.drawable.emoji_mc_012)), new Pair("[MC表情_你懂的]", Integer.valueOf(R.drawable.emoji_mc_013)), new Pair("[MC表情_嘻嘻嘻]", Integer.valueOf(R.drawable.emoji_mc_014)), new Pair("[MC表情_衰]", Integer.valueOf(R.drawable.emoji_mc_015)), new Pair("[MC表情_愤怒]", Integer.valueOf(R.drawable.emoji_mc_016)), new Pair("[MC表情_口罩生病]", Integer.valueOf(R.drawable.emoji_mc_017)), new Pair("[MC表情_啊]", Integer.valueOf(R.drawable.emoji_mc_018)), new Pair("[MC表情_不说话了]", Integer.valueOf(R.drawable.emoji_mc_019)), new Pair("[MC表情_流汗]", Integer.valueOf(R.drawable.emoji_mc_020)), new Pair("[MC表情_哭]", Integer.valueOf(R.drawable.emoji_mc_021)), new Pair("[MC表情_委屈]", Integer.valueOf(R.drawable.emoji_mc_022)), new Pair("[MC表情_七窍流血]", Integer.valueOf(R.drawable.emoji_mc_023)), new Pair("[MC表情_滑稽]", Integer.valueOf(R.drawable.emoji_mc_024)), new Pair("[MC表情_嫌弃]", Integer.valueOf(R.drawable.emoji_mc_025)), new Pair("[MC表情_晕]", Integer.valueOf(R.drawable.emoji_mc_026)), new Pair("[MC表情_笑哭]", Integer.valueOf(R.drawable.emoji_mc_027)), new Pair("[MC表情_神烦狗]", Integer.valueOf(R.drawable.emoji_mc_028)), new Pair("[MC表情_意淫]", Integer.valueOf(R.drawable.emoji_mc_029)), new Pair("[MC表情_发呆]", Integer.valueOf(R.drawable.emoji_mc_030)), new Pair("[MC表情_抠鼻]", Integer.valueOf(R.drawable.emoji_mc_031)), new Pair("[MC表情_疑惑]", Integer.valueOf(R.drawable.emoji_mc_032)), new Pair("[MC表情_黑线]", Integer.valueOf(R.drawable.emoji_mc_033)), new Pair("[MC表情_骷髅]", Integer.valueOf(R.drawable.emoji_mc_034)), new Pair("[MC表情_惊呆了]", Integer.valueOf(R.drawable.emoji_mc_035)), new Pair("[MC表情_事实就是这样]", Integer.valueOf(R.drawable.emoji_mc_036)), new Pair("[MC表情_白眼]", Integer.valueOf(R.drawable.emoji_mc_037)), new Pair("[MC表情_求互粉]", Integer.valueOf(R.drawable.emoji_mc_038)), new Pair("[MC表情_爱心]", Integer.valueOf(R.drawable.emoji_mc_039)), new Pair("[MC表情_箱子]", Integer.valueOf(R.drawable.emoji_mc_040)), new Pair("[MC表情_生日]", Integer.valueOf(R.drawable.emoji_mc_041)), new Pair("[MC表情_炸弹]", Integer.valueOf(R.drawable.emoji_mc_042)), new Pair("[MC表情_玫瑰]", Integer.valueOf(R.drawable.emoji_mc_043)), new Pair("[MC表情_给力]", Integer.valueOf(R.drawable.emoji_mc_044)), new Pair("[MC表情_南瓜笑]", Integer.valueOf(R.drawable.emoji_mc_045)), new Pair("[MC表情_南瓜愤怒]", Integer.valueOf(R.drawable.emoji_mc_046)), new Pair("[MC表情_南瓜撇嘴]", Integer.valueOf(R.drawable.emoji_mc_047)), new Pair("[MC表情_僵尸邪恶]", Integer.valueOf(R.drawable.emoji_mc_048)), new Pair("[MC表情_僵尸震惊]", Integer.valueOf(R.drawable.emoji_mc_049)), new Pair("[MC表情_恶魂惊呆]", Integer.valueOf(R.drawable.emoji_mc_050)), new Pair("[MC表情_恶魂微笑]", Integer.valueOf(R.drawable.emoji_mc_051)));
        // The keys are the codes inserted into the text. mapOf keeps insertion order, so toList
        // yields the pairs in 001 to 051 order, and grid position 0 is ":emoji_mc_001:".
        List emojiList = MapsKt.toList(MapsKt.mapOf(new Pair(":emoji_mc_001:", Integer.valueOf(R.drawable.emoji_mc_001)), new Pair(":emoji_mc_002:", Integer.valueOf(R.drawable.emoji_mc_002)), new Pair(":emoji_mc_003:", Integer.valueOf(R.drawable.emoji_mc_003)), new Pair(":emoji_mc_004:", Integer.valueOf(R.drawable.emoji_mc_004)), new Pair(":emoji_mc_005:", Integer.valueOf(R.drawable.emoji_mc_005)), new Pair(":emoji_mc_006:", Integer.valueOf(R.drawable.emoji_mc_006)), new Pair(":emoji_mc_007:", Integer.valueOf(R.drawable.emoji_mc_007)), new Pair(":emoji_mc_008:", Integer.valueOf(R.drawable.emoji_mc_008)), new Pair(":emoji_mc_009:", Integer.valueOf(R.drawable.emoji_mc_009)), new Pair(":emoji_mc_010:", Integer.valueOf(R.drawable.emoji_mc_010)), new Pair(":emoji_mc_011:", Integer.valueOf(R.drawable.emoji_mc_011)), new Pair(":emoji_mc_012:", Integer.valueOf(R.drawable.emoji_mc_012)), new Pair(":emoji_mc_013:", Integer.valueOf(R.drawable.emoji_mc_013)), new Pair(":emoji_mc_014:", Integer.valueOf(R.drawable.emoji_mc_014)), new Pair(":emoji_mc_015:", Integer.valueOf(R.drawable.emoji_mc_015)), new Pair(":emoji_mc_016:", Integer.valueOf(R.drawable.emoji_mc_016)), new Pair(":emoji_mc_017:", Integer.valueOf(R.drawable.emoji_mc_017)), new Pair(":emoji_mc_018:", Integer.valueOf(R.drawable.emoji_mc_018)), new Pair(":emoji_mc_019:", Integer.valueOf(R.drawable.emoji_mc_019)), new Pair(":emoji_mc_020:", Integer.valueOf(R.drawable.emoji_mc_020)), new Pair(":emoji_mc_021:", Integer.valueOf(R.drawable.emoji_mc_021)), new Pair(":emoji_mc_022:", Integer.valueOf(R.drawable.emoji_mc_022)), new Pair(":emoji_mc_023:", Integer.valueOf(R.drawable.emoji_mc_023)), new Pair(":emoji_mc_024:", Integer.valueOf(R.drawable.emoji_mc_024)), new Pair(":emoji_mc_025:", Integer.valueOf(R.drawable.emoji_mc_025)), new Pair(":emoji_mc_026:", Integer.valueOf(R.drawable.emoji_mc_026)), new Pair(":emoji_mc_027:", Integer.valueOf(R.drawable.emoji_mc_027)), new Pair(":emoji_mc_028:", Integer.valueOf(R.drawable.emoji_mc_028)), new Pair(":emoji_mc_029:", Integer.valueOf(R.drawable.emoji_mc_029)), new Pair(":emoji_mc_030:", Integer.valueOf(R.drawable.emoji_mc_030)), new Pair(":emoji_mc_031:", Integer.valueOf(R.drawable.emoji_mc_031)), new Pair(":emoji_mc_032:", Integer.valueOf(R.drawable.emoji_mc_032)), new Pair(":emoji_mc_033:", Integer.valueOf(R.drawable.emoji_mc_033)), new Pair(":emoji_mc_034:", Integer.valueOf(R.drawable.emoji_mc_034)), new Pair(":emoji_mc_035:", Integer.valueOf(R.drawable.emoji_mc_035)), new Pair(":emoji_mc_036:", Integer.valueOf(R.drawable.emoji_mc_036)), new Pair(":emoji_mc_037:", Integer.valueOf(R.drawable.emoji_mc_037)), new Pair(":emoji_mc_038:", Integer.valueOf(R.drawable.emoji_mc_038)), new Pair(":emoji_mc_039:", Integer.valueOf(R.drawable.emoji_mc_039)), new Pair(":emoji_mc_040:", Integer.valueOf(R.drawable.emoji_mc_040)), new Pair(":emoji_mc_041:", Integer.valueOf(R.drawable.emoji_mc_041)), new Pair(":emoji_mc_042:", Integer.valueOf(R.drawable.emoji_mc_042)), new Pair(":emoji_mc_043:", Integer.valueOf(R.drawable.emoji_mc_043)), new Pair(":emoji_mc_044:", Integer.valueOf(R.drawable.emoji_mc_044)), new Pair(":emoji_mc_045:", Integer.valueOf(R.drawable.emoji_mc_045)), new Pair(":emoji_mc_046:", Integer.valueOf(R.drawable.emoji_mc_046)), new Pair(":emoji_mc_047:", Integer.valueOf(R.drawable.emoji_mc_047)), new Pair(":emoji_mc_048:", Integer.valueOf(R.drawable.emoji_mc_048)), new Pair(":emoji_mc_049:", Integer.valueOf(R.drawable.emoji_mc_049)), new Pair(":emoji_mc_050:", Integer.valueOf(R.drawable.emoji_mc_050)), new Pair(":emoji_mc_051:", Integer.valueOf(R.drawable.emoji_mc_051))));
        // The same list backs the adapter and ItemClickHandler, so a clicked grid position maps to
        // the pair drawn at that position.
        ImageChoiceAdapter imageChoiceAdapter = new ImageChoiceAdapter(this, emojiList);
        this.emojiPanel.setAdapter(imageChoiceAdapter);
        this.emojiInsert.setOnClickListener(new ReplyClickListener(this, 2));
        this.postFunction.setOnClickListener(new ReplyClickListener(this, 3));
        this.emojiPanel.setOnItemClickListener(new ItemClickHandler(this, emojiList, 4));
        this.dice.setOnClickListener(new ReplyClickListener(this, 4));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // A dialog still showing is dismissed, and the reference is cleared so the dialog is not
        // held past the activity's end.
        MessageDialog messageDialog = this.loadingDialog;
        if (messageDialog != null) {
            messageDialog.dismiss();
        }
        this.loadingDialog = null;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // 16908332 is android.R.id.home, the up arrow turned on in onCreate. It finishes at once
        // without saving the draft; any other item goes to super.
        if (menuItem.getItemId() == 16908332) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
