/*
 * Runs the screen for writing a new forum post or editing an existing one, choosing the mode from
 * the "action" intent extra. onCreate binds the views and starts loading categories, and in edit
 * mode the post, through ForumViewModel, with PostEditorCallback instances receiving the results.
 * It then attaches listener objects that each get this activity and a distinguishing integer. A
 * picked image is copied to a cache file and uploaded, while imagePaths holds the paths that
 * refreshImages appends to an API base URL to show thumbnails. insertText splices text such as an
 * emoji code into the body at the cursor, and leaving by back or the home menu item always goes
 * through the save-draft prompt.
 */
package com.quatetix.box.activities;

import app.ui.PostEditorDraftListener;
import app.ui.PostEditorRunnable;
import app.ui.MultiActionClickListener;
import app.ui.PostEditorClickListener;
import app.ui.PostEditorCallback;
import app.ui.ItemClickHandler;

import kotlin.jvm.internal.Intrinsics;

import app.data.MessageDialog;

import app.account.ForumViewModel;

import androidx.core.view.ViewCompat;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.quatetix.box.MainApplication;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.android.material.button.MaterialButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.ActionBar;

import app.net.ApiClient;

import app.auth.ServerListener;

import app.holder.MultiTypeHolder;

import app.report.DialogUtils;

import app.ui.ActivityUiConfigurator;

import app.adapters.ImageChoiceAdapter;

import app.auth.CategoryList;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import codec.FieldCodec;

import kotlin.Pair;

import kotlin.collections.MapsKt;
import java.util.WeakHashMap;

/**
 * The view fields stay null until onCreate binds them, and every helper below throws on a null
 * field, so none of them may run before onCreate.
 */
public final class PostEditorActivity extends AppCompatActivity {
    public CardView dice;
    public CardView emojiInsert;
    public GridView emojiPanel;
    public ForumViewModel bbsViewModel;
    public Spinner categorySpinner;
    public MessageDialog loadingDialog;
    public MaterialButton postButton;
    public EditText titleInput;
    public EditText contentInput;
    public CardView imageUpload;
    public LinearLayout imagesListLayout;
    public List sectionList;
    public boolean hasChanges;
    public CardView postFunction;
    public ConstraintLayout rootLayout;
    /**
     * Holds the raw "action" extra; only the value "edit" selects edit mode, and any other value,
     * including a missing extra, means a new post.
     */
    public String action;
    /**
     * Holds paths in thumbnail order; the position in this list is the index each thumbnail's
     * click listener is built with.
     */
    public List imagePaths;
    /**
     * Written only in edit mode, and 0 when the extra is absent.
     */
    public int postId;
    /**
     * Read from the "category_id" extra in onCreate, and 0 when the extra is absent.
     */
    public int categoryId;
    /**
     * Only an activity result tagged with this code is handled as an image pick in
     * onActivityResult.
     */
    public final int imagePickRequestCode = 1;
    public static final int DEFAULT_CODE = 0;
    /** The categories loaded for the spinner, in spinner order. */
    public List<CategoryList> categoryList;
    /** categorySpinner and the function panel (bound as rootLayout) under the names the helpers use. */
    public Spinner spinner;
    public ConstraintLayout functionLayout;

    /** imagePaths under the name the draft loader uses. */
    public List getImages() {
        return imagePaths;
    }

    public PostEditorActivity() {
        // The list is created here, so refreshImages and getImages see an empty list rather than
        // null before any image is added.
        ArrayList arrayList = new ArrayList();
        this.imagePaths = arrayList;
    }

    public final void confirmSaveDraft() {
        // The save button is built with 0 and the discard button with 1 on the same listener
        // class; the dialog itself never finishes the activity, so whether the screen closes is up
        // to that listener.
        new AlertDialog.Builder(this).setTitle("是否保存草稿").setMessage("这些改动将会永久消失！（真的很久很久）").setPositiveButton("保存", new PostEditorDraftListener(this, 0)).setNegativeButton("不保存", new PostEditorDraftListener(this, 1)).show();
    }

    public final void insertText(String str) {
        // Each read of contentInput is checked separately and throws if the view was never bound.
        TextView editText = this.contentInput;
        if (editText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contentInput");
            throw null;
        }
        // Example: with body "ab" and the cursor at 1, inserting "[x]" gives "a[x]b", and the
        // cursor is then placed at 1 + 3 = 4, just after the inserted text.
        int start = editText.getSelectionStart();
        EditText textView = this.contentInput;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contentInput");
            throw null;
        }
        String text = textView.getText().toString();
        StringBuilder insertText = new StringBuilder(text).insert(start, str);
        TextView editText2 = this.contentInput;
        if (editText2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contentInput");
            throw null;
        }
        // Setting the text resets the cursor, which is why the selection is set again on the next
        // step.
        editText2.setText(insertText);
        EditText editText3 = this.contentInput;
        if (editText3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contentInput");
            throw null;
        }
        editText3.setSelection(str.length() + start);
        // The whole body is passed through replaceEmojis, not just the new piece, so codes typed
        // earlier are rendered again as well.
        ApiClient apiClient = new ApiClient(5);
        EditText editText4 = this.contentInput;
        if (editText4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contentInput");
            throw null;
        }
        String text3 = editText4.getText().toString();
        SpannableString spanned = apiClient.replaceEmojis(this, text3);
        TextView editText5 = this.contentInput;
        if (editText5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contentInput");
            throw null;
        }
        // Replacing the text with the rendered spans resets the cursor a second time, so the
        // offset computed before rendering is applied again.
        editText5.setText(spanned);
        EditText editText6 = this.contentInput;
        if (editText6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contentInput");
            throw null;
        }
        editText6.setSelection(str.length() + start);
    }

    public final void refreshImages() {
        ViewGroup l = this.imagesListLayout;
        if (l == null) {
            Intrinsics.throwUninitializedPropertyAccessException("imagesListLayout");
            throw null;
        }
        // Clearing first lets this method be called after every change to imagePaths without
        // duplicating rows.
        l.removeAllViews();
        int i = this.imagePaths.size();
        for (int i6 = NONE; i6 < i; ++i6) {
            LayoutInflater inflater = LayoutInflater.from(this);
            LinearLayout layout = this.imagesListLayout;
            if (layout == null) {
                Intrinsics.throwUninitializedPropertyAccessException("imagesListLayout");
                throw null;
            }
            // The row is inflated with the layout as parent but not attached, so it gets that
            // parent's layout params and is added explicitly at the end of the loop.
            View inflate = inflater.inflate(2131427456, layout, false);
            ImageView imageView = (ImageView) inflate.findViewById(2131231195);
            View materialCardView = (CardView) inflate.findViewById(2131231001);
            Log.d("image", (String) this.imagePaths.get(i6));
            // Glide loads each thumbnail into its row's ImageView; the stored path is appended
            // directly after a base that ends in "/v2" with no separator added, so a stored path
            // "/a.png" becomes ".../v2/a.png".
            RequestManager manager = Glide.with(this);
            StringBuilder builder = new StringBuilder();
            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            MainApplication app = MainApplication.instance;
            // Backup server if enabled in preferences, otherwise plain HTTP below API 25 and HTTPS above
            manager.load(builder.append(FieldCodec.readBooleanPref(0, "aurora", "backup_api", false) ? "http://203.0.113.10:38080/v2"
                    : Build.VERSION.SDK_INT < 25 ? "http://api.forum.example/v2" : "https://api.forum.example/v2")
                    .append((String) this.imagePaths.get(i6)).toString()).into(imageView);
            // The listener keeps the index i6 from this pass, so rows must be rebuilt whenever
            // imagePaths is reordered or shrinks, or a click would refer to the wrong entry.
            materialCardView.setOnClickListener(new MultiActionClickListener(this, i6, 0));
            ViewGroup l6 = this.imagesListLayout;
            if (l6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("imagesListLayout");
                throw null;
            }
            l6.addView(inflate);
        }
    }

    @Override
    public final void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // Handles only this request code with a result code of -1; any other result, or a null
        // intent or URI, is ignored without a message.
        if (this.imagePickRequestCode == i && i2 == -1) {
            Uri uri2 = intent != null ? intent.getData() : null;
            if (uri2 != null) {
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                // A null file means the copy into the cache did not succeed, and in that case no
                // upload starts.
                File toUpload = MultiTypeHolder.copyUriToCacheFile(this, uri2);
                if (toUpload != null) {
                    // This runnable is queued on the UI thread before the upload request is made.
                    runOnUiThread(new PostEditorRunnable(this, 0));
                    PostEditorCallback uploadCallback = new PostEditorCallback(this, 4);
                    // Uploads the cached copy to "/base/upload", with the outcome delivered
                    // through a ServerListener that wraps PostEditorCallback with 4.
                    ApiClient.uploadFile(new ApiClient(6), toUpload, "/base/upload", false, new ServerListener(2, uploadCallback));
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        View findViewById;
        super.onCreate(bundle);
        setContentView(2131427371);
        // The window-insets listener goes on the root view fetched here, so setContentView must
        // come first.
        findViewById = findViewById(2131231311);
        ActivityUiConfigurator insetsListener = new ActivityUiConfigurator(15);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById, insetsListener);
        // The action bar shows an up button, and its press arrives in onOptionsItemSelected.
        if (getSupportActionBar() != null) {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
            ActionBar actionBar2 = getSupportActionBar();
            if (actionBar2 != null) {
                actionBar2.setHomeButtonEnabled(true);
            }
        }
        setTitle("发表帖子");
        View findViewById3 = findViewById(2131230900);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
        this.categorySpinner = (Spinner)findViewById3;
        // spinner is set to the same Spinner object, so both names must be assigned together right
        // after binding.
        this.spinner = this.categorySpinner;
        View findViewById4 = findViewById(2131231509);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(...)");
        this.postButton = (MaterialButton)findViewById4;
        View findViewById5 = findViewById(2131231817);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "findViewById(...)");
        this.titleInput = (EditText)findViewById5;
        View findViewById6 = findViewById(2131230958);
        Intrinsics.checkNotNullExpressionValue(findViewById6, "findViewById(...)");
        this.contentInput = (EditText)findViewById6;
        View findViewById7 = findViewById(2131231198);
        Intrinsics.checkNotNullExpressionValue(findViewById7, "findViewById(...)");
        this.imageUpload = (CardView)findViewById7;
        View findViewById8 = findViewById(2131231197);
        Intrinsics.checkNotNullExpressionValue(findViewById8, "findViewById(...)");
        this.imagesListLayout = (LinearLayout)findViewById8;
        View findViewById9 = findViewById(2131231069);
        Intrinsics.checkNotNullExpressionValue(findViewById9, "findViewById(...)");
        this.emojiInsert = (CardView)findViewById9;
        View findViewById10 = findViewById(2131231068);
        Intrinsics.checkNotNullExpressionValue(findViewById10, "findViewById(...)");
        this.emojiPanel = (GridView)findViewById10;
        View findViewById11 = findViewById(2131231513);
        Intrinsics.checkNotNullExpressionValue(findViewById11, "findViewById(...)");
        this.postFunction = (CardView)findViewById11;
        View findViewById12 = findViewById(2131231131);
        Intrinsics.checkNotNullExpressionValue(findViewById12, "findViewById(...)");
        this.rootLayout = (ConstraintLayout)findViewById12;
        // functionLayout points to the same layout as rootLayout.
        this.functionLayout = this.rootLayout;
        View findViewById13 = findViewById(2131231018);
        Intrinsics.checkNotNullExpressionValue(findViewById13, "findViewById(...)");
        this.dice = (CardView)findViewById13;
        PostEditorActivity context = this;
        this.bbsViewModel = new ForumViewModel(this, 0);
        // When the extra is missing this stays 0.
        this.categoryId = getIntent().getIntExtra("category_id", NONE);
        // String.valueOf turns a missing extra into the text "null", so action is never null
        // afterwards.
        String valueOf = String.valueOf(getIntent().getStringExtra("action"));
        this.action = valueOf;
        if (Intrinsics.areEqual(valueOf, "edit")) {
            this.postId = getIntent().getIntExtra("post_id", NONE);
        }
        int defaultFlags = MessageDialog.defaultFlags;
        // This dialog covers the category load started just below.
        this.loadingDialog = DialogUtils.showLoadingDialog(context, "正在获取板块列表...", false);

        ForumViewModel viewModel = this.bbsViewModel;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bbsViewModel");
            throw null;
        }
        // Categories load asynchronously, and the result arrives in PostEditorCallback with 1.
        viewModel.loadCategories(new PostEditorCallback(this, 1));

        String act = action;
        if (act == null) {
            Intrinsics.throwUninitializedPropertyAccessException("action");
            throw null;
        }
        MaterialButton postBtn;
        PostEditorClickListener postListener;
        // In edit mode the category dialog is dismissed at once and replaced by one for the post
        // load, so loadingDialog only ever tracks a single dialog.
        if (Intrinsics.areEqual(act, "edit")) {
            MessageDialog dialog = this.loadingDialog;
            if (dialog != null) {
                dialog.dismiss();
            }
            this.loadingDialog = DialogUtils.showLoadingDialog(context, "获取帖子信息...", false);
            ForumViewModel viewModelP = this.bbsViewModel;
            if (viewModelP == null) {
                Intrinsics.throwUninitializedPropertyAccessException("bbsViewModel");
                throw null;
            }
            // postId was read from the intent above; loadPost's result goes to PostEditorCallback
            // with 2.
            viewModelP.loadPost(postId, new PostEditorCallback(this, 2));
            postBtn = postButton;
            if (postBtn == null) {
                Intrinsics.throwUninitializedPropertyAccessException("postButton");
                throw null;
            }
            // Edit mode gives the post button a listener built with 0, and a new post gets one
            // built with 1 below.
            postListener = new PostEditorClickListener(this, 0);
        } else {
            postBtn = postButton;
            if (postBtn == null) {
                Intrinsics.throwUninitializedPropertyAccessException("postButton");
                throw null;
            }
            postListener = new PostEditorClickListener(this, 1);
        }
        postBtn.setOnClickListener(postListener);
        CardView imageUpload = this.imageUpload;
        if (imageUpload == null) {
            Intrinsics.throwUninitializedPropertyAccessException("imageUpload");
            throw null;
        }
        // The image upload card gets a listener built with 2.
        imageUpload.setOnClickListener(new PostEditorClickListener(this, 2));
        Pair[] emojiMappings1 = new Pair[]{new Pair("[MC表情_吃瓜群众]", 2131165469), new Pair("[MC表情_冷漠]", 2131165470), new Pair("[MC表情_可怜祈求]", 2131165471), new Pair("[MC表情_抓狂]", 2131165472), new Pair("[MC表情_哼]", 2131165473), new Pair("[MC表情_做功课了]", 2131165474), new Pair("[MC表情_酷]", 2131165475), new Pair("[MC表情_我鄙视你]", 2131165476), new Pair("[MC表情_不可描述的笑]", 2131165477), new Pair("[MC表情_不开心]", 2131165478), new Pair("[MC表情_疲劳困了]", 2131165479), new Pair("[MC表情_表示怀疑]", 2131165480), new Pair("[MC表情_你懂的]", 2131165481), new Pair("[MC表情_嘻嘻嘻]", 2131165482), new Pair("[MC表情_衰]", 2131165483), new Pair("[MC表情_愤怒]", 2131165484), new Pair("[MC表情_口罩生病]", 2131165485), new Pair("[MC表情_啊]", 2131165486), new Pair("[MC表情_不说话了]", 2131165487), new Pair("[MC表情_流汗]", 2131165488), new Pair("[MC表情_哭]", 2131165489), new Pair("[MC表情_委屈]", 2131165490), new Pair("[MC表情_七窍流血]", 2131165491), new Pair("[MC表情_滑稽]", 2131165492), new Pair("[MC表情_嫌弃]", 2131165493), new Pair("[MC表情_晕]", 2131165494), new Pair("[MC表情_笑哭]", 2131165495), new Pair("[MC表情_神烦狗]", 2131165496), new Pair("[MC表情_意淫]", 2131165497), new Pair("[MC表情_发呆]", 2131165498), new Pair("[MC表情_抠鼻]", 2131165499), new Pair("[MC表情_疑惑]", 2131165500), new Pair("[MC表情_黑线]", 2131165501), new Pair("[MC表情_骷髅]", 2131165502), new Pair("[MC表情_惊呆了]", 2131165503), new Pair("[MC表情_事实就是这样]", 2131165504), new Pair("[MC表情_白眼]", 2131165505), new Pair("[MC表情_求互粉]", 2131165506), new Pair("[MC表情_爱心]", 2131165507), new Pair("[MC表情_箱子]", 2131165508), new Pair("[MC表情_生日]", 2131165509), new Pair("[MC表情_炸弹]", 2131165510), new Pair("[MC表情_玫瑰]", 2131165511), new Pair("[MC表情_给力]", 2131165512), new Pair("[MC表情_南瓜笑]", 2131165513), new Pair("[MC表情_南瓜愤怒]", 2131165514), new Pair("[MC表情_南瓜撇嘴]", 2131165515), new Pair("[MC表情_僵尸邪恶]", 2131165516), new Pair("[MC表情_僵尸震惊]", 2131165517), new Pair("[MC表情_恶魂惊呆]", 2131165518), new Pair("[MC表情_恶魂微笑]", 2131165519)};
        // The named mapping is built but not used; the panel works with the :emoji_mc_NNN: codes
        MapsKt.mapOf(emojiMappings1);
        Pair[] emojiMappings2 = new Pair[]{new Pair(":emoji_mc_001:", 2131165469), new Pair(":emoji_mc_002:", 2131165470), new Pair(":emoji_mc_003:", 2131165471), new Pair(":emoji_mc_004:", 2131165472), new Pair(":emoji_mc_005:", 2131165473), new Pair(":emoji_mc_006:", 2131165474), new Pair(":emoji_mc_007:", 2131165475), new Pair(":emoji_mc_008:", 2131165476), new Pair(":emoji_mc_009:", 2131165477), new Pair(":emoji_mc_010:", 2131165478), new Pair(":emoji_mc_011:", 2131165479), new Pair(":emoji_mc_012:", 2131165480), new Pair(":emoji_mc_013:", 2131165481), new Pair(":emoji_mc_014:", 2131165482), new Pair(":emoji_mc_015:", 2131165483), new Pair(":emoji_mc_016:", 2131165484), new Pair(":emoji_mc_017:", 2131165485), new Pair(":emoji_mc_018:", 2131165486), new Pair(":emoji_mc_019:", 2131165487), new Pair(":emoji_mc_020:", 2131165488), new Pair(":emoji_mc_021:", 2131165489), new Pair(":emoji_mc_022:", 2131165490), new Pair(":emoji_mc_023:", 2131165491), new Pair(":emoji_mc_024:", 2131165492), new Pair(":emoji_mc_025:", 2131165493), new Pair(":emoji_mc_026:", 2131165494), new Pair(":emoji_mc_027:", 2131165495), new Pair(":emoji_mc_028:", 2131165496), new Pair(":emoji_mc_029:", 2131165497), new Pair(":emoji_mc_030:", 2131165498), new Pair(":emoji_mc_031:", 2131165499), new Pair(":emoji_mc_032:", 2131165500), new Pair(":emoji_mc_033:", 2131165501), new Pair(":emoji_mc_034:", 2131165502), new Pair(":emoji_mc_035:", 2131165503), new Pair(":emoji_mc_036:", 2131165504), new Pair(":emoji_mc_037:", 2131165505), new Pair(":emoji_mc_038:", 2131165506), new Pair(":emoji_mc_039:", 2131165507), new Pair(":emoji_mc_040:", 2131165508), new Pair(":emoji_mc_041:", 2131165509), new Pair(":emoji_mc_042:", 2131165510), new Pair(":emoji_mc_043:", 2131165511), new Pair(":emoji_mc_044:", 2131165512), new Pair(":emoji_mc_045:", 2131165513), new Pair(":emoji_mc_046:", 2131165514), new Pair(":emoji_mc_047:", 2131165515), new Pair(":emoji_mc_048:", 2131165516), new Pair(":emoji_mc_049:", 2131165517), new Pair(":emoji_mc_050:", 2131165518), new Pair(":emoji_mc_051:", 2131165519)};
        // mapOf keeps insertion order, so the list runs from :emoji_mc_001: to :emoji_mc_051:; a
        // repeated key would keep only its last value.
        final List emojiList = MapsKt.toList(MapsKt.mapOf(emojiMappings2));
        // The same list goes to the adapter and to the item click handler, so a grid position and
        // a list index always refer to the same code.
        ImageChoiceAdapter emojiAdapter = new ImageChoiceAdapter(context, emojiList);
        GridView panel = this.emojiPanel;
        if (panel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("emojiPanel");
            throw null;
        }
        panel.setAdapter(emojiAdapter);
        CardView emojiInsert = this.emojiInsert;
        if (emojiInsert == null) {
            Intrinsics.throwUninitializedPropertyAccessException("emojiInsert");
            throw null;
        }
        // The emoji card and the function card get listeners built with 3 and 4.
        emojiInsert.setOnClickListener(new PostEditorClickListener(this, 3));
        CardView postFunctionView = this.postFunction;
        if (postFunctionView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("postFunction");
            throw null;
        }
        postFunctionView.setOnClickListener(new PostEditorClickListener(this, 4));
        GridView viewP = this.emojiPanel;
        if (viewP == null) {
            Intrinsics.throwUninitializedPropertyAccessException("emojiPanel");
            throw null;
        }
        // Item clicks on the grid are handled with the shared emojiList and the value 3.
        viewP.setOnItemClickListener(new ItemClickHandler(this, emojiList, 3));
        CardView viewDice = this.dice;
        if (viewDice == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dice");
            throw null;
        }
        // The dice card gets a listener built with 5.
        viewDice.setOnClickListener(new PostEditorClickListener(this, 5));
    }

    @Override
    public final void onBackPressed() {
        // Back never closes the screen directly; it only shows the save-draft prompt.
        this.confirmSaveDraft();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps a loading dialog still on screen from outliving the activity's
        // window, and clearing the field drops the reference.
        MessageDialog dialog = this.loadingDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        this.loadingDialog = null;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        boolean handled;
        Intrinsics.checkNotNullParameter(menuItem, "item");
        // This menu id is handled the same way as back, so it also goes through the save-draft
        // prompt; any other item falls through to the superclass.
        if (menuItem.getItemId() == 16908332) {
            this.confirmSaveDraft();
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(menuItem);
        }

        return handled;
    }

    /**
     * Used as the loop start in refreshImages and as the default for the integer intent extras.
     */
    public static final int NONE = 0;
}
