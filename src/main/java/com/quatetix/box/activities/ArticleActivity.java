/*
 * Shows one article, picked by the long "id" intent extra. onCreate binds every view, opens a
 * loading dialog and sends one encrypted GET for the article path through a new ApiClient. The
 * reply goes to an ArticleResponseHandler that wraps a PostDispatcher, which wraps an
 * ActivityResultHandler holding this activity. The getters expose the views under the names the
 * article renderer uses, and several of them return a field bound from a different layout id than
 * the getter's name suggests. onDestroy dismisses the loading dialog.
 */
package com.quatetix.box.activities;

import app.ui.ActivityResultHandler;
import app.ui.ActivityUiConfigurator;

import kotlin.jvm.internal.Intrinsics;

import app.data.MessageDialog;

import app.account.PostDispatcher;

import app.auth.ArticleResponseHandler;

import androidx.core.view.ViewCompat;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.quatetix.box.R;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import app.net.ApiClient;

import app.report.DialogUtils;

import auth.sdk.TencentSdk;

import codec.FieldCodec;

import kotlin.collections.MapsKt;

public final class ArticleActivity extends AppCompatActivity {
    public ConstraintLayout rootLayout;
    public ImageView avatarImage;
    public TextView authorView;
    public ImageView shareImage;
    public TextView timeView;
    public TextView titleView;
    public TextView viewCountView;
    public ImageView coverImage;
    public WebView contentWebView;
    public LinearLayout replyContainer;
    public LinearLayout contentContainer;
    public WebView replyWebView;
    public CardView replyCard;
    /**
     * Opened before the request is sent; dismissed and cleared in onDestroy.
     */
    public MessageDialog loadingDialog;
    public TencentSdk articleViewModel;
    /**
     * -1 means the intent carried no id; onCreate checks for exactly this value.
     */
    public long articleId = -1;
    public static final int REQUEST_CODE = 0;

    // The views under the names the article renderer (ViewUpdateTask kind 2) reads them by.
    public TextView getArticleTitle() {
        return titleView;
    }

    public TextView getAuthor() {
        return authorView;
    }

    public TextView getPublishTime() {
        return timeView;
    }

    /** The view bound from cat_name, which shows the article's category. */
    public TextView getCategory() {
        return viewCountView;
    }

    public WebView getContent() {
        return contentWebView;
    }

    public ImageView getCover() {
        return coverImage;
    }

    /** The WebView above the article that a video article plays in, in place of the cover. */
    public WebView getHeaderWebView() {
        return replyWebView;
    }

    public LinearLayout getArticleContainer() {
        // Backed by the view bound from reply_container.
        return replyContainer;
    }

    public LinearLayout getTagsContainer() {
        // Backed by the view bound from content_container.
        return contentContainer;
    }

    public ImageView getAuthorAvatar() {
        // Backed by the view bound from the avatar id.
        return avatarImage;
    }

    public ImageView getVerifyIcon() {
        // Backed by the view bound from the share id.
        return shareImage;
    }

    public CardView getAvatarContainer() {
        // Backed by the card bound from reply_card.
        return replyCard;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article);

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), new ActivityUiConfigurator(1));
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
        // getLongExtra returns the given default of -1 when the extra is absent, which matches the
        // field's starting value.
        this.articleId = getIntent().getLongExtra("id", -1);
        // finish() only schedules the close and onCreate has no return here, so the views below
        // are still bound and the request is still sent.
        if (this.articleId == -1) {
            Toast.makeText(this, "文章不存在！", Toast.LENGTH_SHORT).show();
            finish();
        }
        this.articleViewModel = new TencentSdk(this, 4);
        View findViewById = findViewById(R.id.cover);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.coverImage = (ImageView) findViewById;
        View findViewById2 = findViewById(R.id.title);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.titleView = (TextView) findViewById2;
        View findViewById3 = findViewById(R.id.author);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
        this.authorView = (TextView) findViewById3;
        View findViewById4 = findViewById(R.id.time);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(...)");
        this.timeView = (TextView) findViewById4;
        View findViewById5 = findViewById(R.id.cat_name);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "findViewById(...)");
        this.viewCountView = (TextView) findViewById5;
        View findViewById6 = findViewById(R.id.content_container);
        Intrinsics.checkNotNullExpressionValue(findViewById6, "findViewById(...)");
        this.contentContainer = (LinearLayout) findViewById6;
        View findViewById7 = findViewById(R.id.content_view);
        Intrinsics.checkNotNullExpressionValue(findViewById7, "findViewById(...)");
        this.contentWebView = (WebView) findViewById7;
        View findViewById8 = findViewById(R.id.avatar);
        Intrinsics.checkNotNullExpressionValue(findViewById8, "findViewById(...)");
        this.avatarImage = (ImageView) findViewById8;
        View findViewById9 = findViewById(R.id.reply_container);
        Intrinsics.checkNotNullExpressionValue(findViewById9, "findViewById(...)");
        this.replyContainer = (LinearLayout) findViewById9;
        View findViewById10 = findViewById(R.id.reply_view);
        Intrinsics.checkNotNullExpressionValue(findViewById10, "findViewById(...)");
        this.replyWebView = (WebView) findViewById10;
        // The same main view that received the insets listener is kept as the root layout.
        View findViewById11 = findViewById(R.id.main);
        Intrinsics.checkNotNullExpressionValue(findViewById11, "findViewById(...)");
        this.rootLayout = (ConstraintLayout) findViewById11;
        View findViewById12 = findViewById(R.id.share);
        Intrinsics.checkNotNullExpressionValue(findViewById12, "findViewById(...)");
        this.shareImage = (ImageView) findViewById12;
        View findViewById13 = findViewById(R.id.reply_card);
        Intrinsics.checkNotNullExpressionValue(findViewById13, "findViewById(...)");
        this.replyCard = (CardView) findViewById13;
        // The dialog is opened before the request so that it is already showing when the reply
        // arrives.
        this.loadingDialog = DialogUtils.showLoadingDialog(this, "加载中...", false);
        TencentSdk viewModel = this.articleViewModel;
        // The field was set a few lines above, so this throw is not reached.
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("articleViewModel");
            throw null;
        }
        long j = this.articleId;
        ActivityResultHandler resultHandler = new ActivityResultHandler(0, this);
        PostDispatcher dispatcher = new PostDispatcher(0, resultHandler);
        ((DialogUtils) viewModel.delegate).getClass();
        // FieldCodec.concatLong builds the path from the id and the "/article/" prefix, and the
        // empty map sends no extra parameters.
        new ApiClient(6)
                .getEncrypted(
                        FieldCodec.concatLong(j, "/article/"),
                        MapsKt.emptyMap(),
                        new ArticleResponseHandler(0, dispatcher));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        MessageDialog messageDialog = loadingDialog;
        if (messageDialog != null) {
            messageDialog.dismiss();
        }
        loadingDialog = null;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "item");
        // The up arrow closes the screen instead of going to a parent activity.
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
