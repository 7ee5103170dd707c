/*
 * Lists notices of one kind, picked by the "type" extra: "bbs" loads post notices and any other
 * value loads system notices. onCreate sends that type to /notice/read, loads the first page, and
 * attaches a pull-to-refresh callback and a scroll listener, both given the raw extra. The two
 * loaders differ in the type parameter, the reply wrappers and the code given to
 * NoticeLoadCallback. Both send the current page and hand the refreshing flag to
 * NoticeLoadCallback.
 */
package com.quatetix.box.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quatetix.box.R;

import app.commandbridge.CompositeAdapter;
import app.auth.NoticeFetchContinuation;
import app.data.MessageDialog;
import app.net.ApiClient;
import app.overlay.MultiActionCallback;
import auth.sdk.TencentSdk;
import app.ui.ActivityUiConfigurator;
import app.ui.NoticeLoadCallback;
import app.ui.RefreshCallback;
import app.ui.ScrollLoadListener2;
import app.report.DialogUtils;
import app.account.ThreadDispatcher;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

import java.util.Map;

public final class NoticeDetailActivity extends AppCompatActivity {
    public static final int defaultCode = 0;

    public LinearLayout contentLayout;
    public SwipeRefreshLayout swipeRefreshLayout;
    public TencentSdk noticeViewModel;
    public MessageDialog loadingDialog;
    public boolean hasMore = true;
    /**
     * Sent as the page parameter by both loaders, neither of which changes it.
     */
    public int page = 1;

    /**
     * With page 3 it sends {type=post, page=3} to /notice/list. The reply passes through
     * MultiActionCallback, which also holds the adapter, to NoticeLoadCallback(this, refreshing,
     * 0). It throws if noticeViewModel is not yet set.
     */
    @SuppressWarnings("unchecked")
    public final void loadBbsNotices(boolean refreshing) {
        TencentSdk viewModel = this.noticeViewModel;
        if (viewModel != null) {
            int p = this.page;

            NoticeLoadCallback loadCallback = new NoticeLoadCallback(this, refreshing, 0);
            ThreadDispatcher callback = new ThreadDispatcher(17, loadCallback);

            CompositeAdapter adapter = ((CompositeAdapter) viewModel.delegate);

            adapter.getClass();

            ApiClient client = new ApiClient(6);

            Pair<String, String>[] pairs = new Pair[2];
            pairs[0] = new Pair<>("type", "post");
            pairs[1] = new Pair<>("page", String.valueOf(p));

            Map<String, String> params = MapsKt.mapOf(pairs);

            client.getEncrypted("/notice/list", params, new MultiActionCallback(callback, 4, adapter));
        }
        else {
            Intrinsics.throwUninitializedPropertyAccessException("noticeViewModel");
            throw null;
        }
    }

    /**
     * Same request with type system. The reply goes through NoticeFetchContinuation(callback, 1)
     * instead, and NoticeLoadCallback gets code 1.
     */
    @SuppressWarnings("unchecked")
    public final void loadSystemNotices(boolean refreshing) {
        TencentSdk viewModel = this.noticeViewModel;
        if (viewModel != null) {
            int p = this.page;

            NoticeLoadCallback loadCallback = new NoticeLoadCallback(this, refreshing, 1);
            ThreadDispatcher callback = new ThreadDispatcher(18, loadCallback);

            CompositeAdapter adapter = (CompositeAdapter) viewModel.delegate;
            adapter.getClass();

            ApiClient client = new ApiClient(6);

            Pair<String, String>[] pairs = new Pair[2];
            pairs[0] = new Pair<>("type", "system");
            pairs[1] = new Pair<>("page", String.valueOf(p));

            Map<String, String> params = MapsKt.mapOf(pairs);

            client.getEncrypted("/notice/list", params, new NoticeFetchContinuation(callback, 1));
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("noticeViewModel");
        throw null;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // JSONObject.put declares JSONException, so the whole body sits in a try that rethrows
        // through sneakyThrow.
        try {
            super.onCreate(bundle);
            setContentView(R.layout.activity_notice_detail);
            View findViewById = findViewById(R.id.container);
            ViewCompat.setOnApplyWindowInsetsListener(findViewById, new ActivityUiConfigurator(12));
            setTitle("消息详情");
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
            this.noticeViewModel = new TencentSdk(this, 5);
            View findViewById2 = findViewById(R.id.contentLayout);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
            this.contentLayout = (LinearLayout) findViewById2;
            View findViewById3 = findViewById(R.id.container);
            Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
            // In this layout, R.id.container is the SwipeRefreshLayout, and the ScrollView is
            // R.id.scrollView.
            this.swipeRefreshLayout = (SwipeRefreshLayout) findViewById3;
            String stringExtra = getIntent().getStringExtra("type");
            if (stringExtra == null) {
                finish();
            }
            this.loadingDialog = DialogUtils.showLoadingDialog(this, "加载中...", false);
            // "bbs" maps to "post"; any other value, including null, maps to "system".
            String type = Intrinsics.areEqual(stringExtra, "bbs") ? "post" : "system";

            CompositeAdapter adapter = new CompositeAdapter();

            JSONObject bodyObject = new JSONObject();
            bodyObject.put("type", type);

            JSONObject requestBody = bodyObject;

            // The reply goes to a CompositeAdapter created just for this call, which the activity
            // does not keep.
            new ApiClient(6).postEncrypted("/notice/read", requestBody, new NoticeFetchContinuation(adapter, 2));
            // The first page loads with refreshing false.
            if (Intrinsics.areEqual(stringExtra, "bbs")) {
                loadBbsNotices(false);
            } else {
                loadSystemNotices(false);
            }
            SwipeRefreshLayout swipeRefreshLayout = this.swipeRefreshLayout;
            if (swipeRefreshLayout != null) {
                // Both listeners receive stringExtra, so they see the same extra the first load
                // used.
                swipeRefreshLayout.setOnRefreshListener(new RefreshCallback(this, stringExtra, 1));
                ScrollView scrollView = (ScrollView) findViewById(R.id.scrollView);
                LinearLayout linearLayout = (LinearLayout) findViewById(R.id.contentLayout);
                ViewTreeObserver viewTreeObserver = scrollView.getViewTreeObserver();
                viewTreeObserver.addOnScrollChangedListener(new ScrollLoadListener2(this, scrollView, linearLayout, stringExtra, 0));
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("swipeRefreshLayout");
            throw null;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Dismissed so the dialog does not outlive the activity. The field is then cleared.
        MessageDialog dialog = this.loadingDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        this.loadingDialog = null;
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

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
