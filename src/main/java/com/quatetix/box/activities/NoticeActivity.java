/*
 * Shows the message screen: two notice cards (bbs and system) with counts, and a chat list under
 * them loaded by page. onCreate binds the views, shows a loading dialog, sets click listeners on
 * both cards and a scroll listener on the container. onResume requests /notice/count and reloads
 * the chat list from page 1. Replies come back through NoticeResultHandler, built with 0 for chat
 * pages and 1 for the counts. page is shared state: loadChatList sends whatever it holds, and
 * onResume resets it.
 */
package com.quatetix.box.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.view.ViewCompat;

import com.quatetix.box.R;

import app.commandbridge.CompositeAdapter;
import app.auth.ApiResponseHandler;
import app.auth.NoticeFetchContinuation;
import app.data.MessageDialog;
import app.holder.MultiTypeHolder;
import app.net.ApiClient;
import auth.sdk.TencentSdk;
import app.ui.ActivityUiConfigurator;
import ui.NoticeClickListener;
import app.ui.NoticeResultHandler;
import app.ui.ScrollLoadListener;
import app.report.DialogUtils;
import app.account.PostDispatcher;
import app.account.ThreadDispatcher;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

public final class NoticeActivity extends AppCompatActivity {
    public static final int defaultCode = 0;

    public CardView itemBbsNotice;
    public CardView itemSystemNotice;
    public TextView bbsTitleText;
    public TextView bbsTimeText;
    public TextView bbsCountText;
    public TextView systemTitleText;
    public TextView systemTimeText;
    public TextView systemCountText;
    public CardView bbsCardSummary;
    public CardView systemCard;
    public TencentSdk noticeViewModel;
    public LinearLayout chatList;
    public MultiTypeHolder socialViewModel;
    public MessageDialog loadingDialog;
    public boolean autoLoad = true;
    /**
     * Page number sent by the next /social/chat request; starts at 1.
     */
    public int page = 1;

    /**
     * Sends page as a string to /social/chat; page 2, for example, gives {page=2}. The reply
     * passes through ApiResponseHandler to a ThreadDispatcher wrapping NoticeResultHandler(this,
     * 0). It does not change page itself, and it throws if called before onCreate sets
     * socialViewModel.
     */
    public final void loadChatList() {
        MultiTypeHolder chatViewModel = this.socialViewModel;
        if (chatViewModel != null) {
            int p = this.page;

            ThreadDispatcher dispatcher = new ThreadDispatcher(22, new NoticeResultHandler(this, 0));

            ((CompositeAdapter) chatViewModel.payload).getClass();
            ApiClient handler = new ApiClient(6);

            Map<String, String> params = MapsKt.mapOf(new Pair<>("page", String.valueOf(p)));

            handler.getEncrypted("/social/chat", params, new ApiResponseHandler(dispatcher, 1));
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("socialViewModel");
        throw null;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_notice);
        View findViewById = findViewById(R.id.container);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById, new ActivityUiConfigurator(11));
        if (getSupportActionBar() != null) {
            ActionBar supportActionBar = getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.setDisplayHomeAsUpEnabled(true);
            }
            ActionBar supportActionBar2 = getSupportActionBar();
            if (supportActionBar2 != null) {
                supportActionBar2.show();
            }
        }
        // Both view models are made before any request, since onResume and loadChatList read them.
        this.noticeViewModel = new TencentSdk(this, 5);
        this.socialViewModel = new MultiTypeHolder(this, 8);
        View findViewById2 = findViewById(R.id.itemBbsNotice);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.itemBbsNotice = (CardView) findViewById2;
        View findViewById3 = findViewById(R.id.bbsTitleText);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
        this.bbsTitleText = (TextView) findViewById3;
        View findViewById4 = findViewById(R.id.bbsTimeText);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(...)");
        this.bbsTimeText = (TextView) findViewById4;
        View findViewById5 = findViewById(R.id.cardSummaryBbs);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "findViewById(...)");
        this.bbsCardSummary = (CardView) findViewById5;
        View findViewById6 = findViewById(R.id.bbsCountText);
        Intrinsics.checkNotNullExpressionValue(findViewById6, "findViewById(...)");
        this.bbsCountText = (TextView) findViewById6;
        View findViewById7 = findViewById(R.id.itemSystemNotice);
        Intrinsics.checkNotNullExpressionValue(findViewById7, "findViewById(...)");
        this.itemSystemNotice = (CardView) findViewById7;
        View findViewById8 = findViewById(R.id.systemTitleText);
        Intrinsics.checkNotNullExpressionValue(findViewById8, "findViewById(...)");
        this.systemTitleText = (TextView) findViewById8;
        View findViewById9 = findViewById(R.id.systemTimeText);
        Intrinsics.checkNotNullExpressionValue(findViewById9, "findViewById(...)");
        this.systemTimeText = (TextView) findViewById9;
        View findViewById10 = findViewById(R.id.cardSummarySystem);
        Intrinsics.checkNotNullExpressionValue(findViewById10, "findViewById(...)");
        this.systemCard = (CardView) findViewById10;
        View findViewById11 = findViewById(R.id.systemCountText);
        Intrinsics.checkNotNullExpressionValue(findViewById11, "findViewById(...)");
        this.systemCountText = (TextView) findViewById11;
        View findViewById12 = findViewById(R.id.chat_list);
        Intrinsics.checkNotNullExpressionValue(findViewById12, "findViewById(...)");
        this.chatList = (LinearLayout) findViewById12;

        // Kept in loadingDialog so that onDestroy can dismiss it.
        this.loadingDialog = DialogUtils.showLoadingDialog(this, "正在加载消息...", false);

        CardView cardView = this.itemBbsNotice;
        if (cardView != null) {
            // The two cards share one listener class and are told apart by the second argument, 0
            // or 1.
            cardView.setOnClickListener(new NoticeClickListener(this, 0));
            CardView cardView2 = this.itemSystemNotice;
            if (cardView2 != null) {
                cardView2.setOnClickListener(new NoticeClickListener(this, 1));
                setTitle("我的消息");
                // R.id.container is cast to ScrollView here, so the layout's container must be
                // one. ScrollLoadListener receives both this activity and that view.
                ScrollView scrollView = (ScrollView) findViewById(R.id.container);

                scrollView.getViewTreeObserver().addOnScrollChangedListener(new ScrollLoadListener(this, scrollView, 0));
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("itemSystemNotice");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("itemBbsNotice");
        throw null;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Dismissed so the dialog does not stay up on a destroyed activity. The field is cleared
        // afterwards, so a second call does nothing.
        if (this.loadingDialog != null) {
            MessageDialog dialog = this.loadingDialog;
            if (dialog != null) {
                dialog.dismiss();
            }
        }
        this.loadingDialog = null;
    }

    @Override
    public final void onResume() {
        super.onResume();
        TencentSdk tencentSdk = this.noticeViewModel;
        if (tencentSdk != null) {
            // The count request goes first. Its reply runs through NoticeFetchContinuation and
            // PostDispatcher to NoticeResultHandler(this, 1).
            PostDispatcher dispatcher = new PostDispatcher(18, new NoticeResultHandler(this, 1));

            ((CompositeAdapter) tencentSdk.delegate).getClass();

            ApiClient client = new ApiClient(6);

            NoticeFetchContinuation continuation = new NoticeFetchContinuation(dispatcher, 0);

            client.getEncrypted("/notice/count", MapsKt.emptyMap(), continuation);

            LinearLayout linearLayout = this.chatList;
            if (linearLayout != null) {
                // Old rows are removed before reloading, so a resume does not duplicate them. The
                // reload starts again from the first page.
                linearLayout.removeAllViews();
                this.page = 1;
                loadChatList();
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("chatList");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("noticeViewModel");
        throw null;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "item");
        // A matching item closes the screen; any other item goes to the superclass.
        if (menuItem.getItemId() == 16908332) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

}
