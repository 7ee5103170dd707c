/*
 * Runs the forum screen, with a categories tab and a following tab. onCreate builds the
 * ForumViewModel. onViewCreated binds the tab bar, page container and floating button, adds the
 * two tabs, and then calls refreshPage. refreshPage inflates a fresh category page into the
 * container. On its first run only, it hands the category list cached under "category_cache" in
 * the "aurora" preferences to BbsResultHandler kind 0. When a saved user exists, it also requests
 * the notice count. onResume repeats refreshPage while tab 0 is selected. loadFollowingPosts shows
 * a loading dialog that onDestroyView later dismisses.
 */
package com.quatetix.box.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import app.ui.ActionClickListener;
import app.ui.CategoryAdapter;
import app.ui.ResultContinuation;
import app.profile.BbsItemDecoration;
import app.profile.BbsResultHandler;
import app.profile.MainBbsCallback;
import app.auth.AuthSession;
import app.auth.CategoryList;
import app.auth.NoticeFetchContinuation;
import app.auth.ResponseHandler2;
import app.auth.UserToken;
import app.data.MessageDialog;
import app.account.ForumViewModel;
import app.account.PostDispatcher;
import app.net.ApiClient;
import app.report.DialogUtils;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * MainBbsFragment — 论坛浏览界面。
 * 
 * 分两个标签页：
 *   - "版块"：展示论坛分类列表（CategoryAdapter）
 *   - "关注"：展示关注的帖子
 * 
 * refreshPage 移除旧视图并重新 inflate 分类页面布局。
 */
public final class MainBbsFragment extends Fragment {
    /**
     * When non-null, refreshPage attaches this adapter to each newly inflated list and shows the
     * list right away instead of the load bar.
     */
    public CategoryAdapter categoryAdapter;
    /**
     * Set on the first refreshPage pass, so the cached category list is read and delivered only
     * once per fragment instance; later refreshes just rebuild the views.
     */
    public boolean categoriesRequested;
    /** Cleared when a category list request has answered (ResultContinuation kind 8). */
    public boolean isLoadingCategories;
    /**
     * Created in onCreate, which the fragment lifecycle runs before onViewCreated, so refreshPage
     * can read its repository.
     */
    public ForumViewModel bbsViewModel;
    public ConstraintLayout pageContainer; // 动态页面容器
    public RecyclerView categoryRecyclerView; // 分类列表
    public ProgressBar categoryLoadBar;      // 分类加载进度
    public TabLayout tabLayout;              // 版块/关注切换标签
    public FloatingActionButton floatButton; // 悬浮按钮
    /**
     * Sent as a string query value by loadFollowingPosts; page 1 becomes "page" → "1".
     */
    public int page = 1; // 当前页码
    /**
     * Assigned by loadFollowingPosts and dismissed then cleared in onDestroyView, so no dialog
     * outlives the view.
     */
    public MessageDialog loadingDialog;

    public boolean autoRefresh = true;

    /**
     * Reads page at call time and routes the answer through PostDispatcher 13 to
     * ResultContinuation kind 9, which also receives updateLayout.
     */
    public final void loadFollowingPosts(final LinearLayout updateLayout) {
        Context requireContext = this.requireContext();
        Intrinsics.checkNotNullExpressionValue((Object) requireContext, (String) "requireContext(...)");
        this.loadingDialog = DialogUtils.showLoadingDialog(requireContext, "\u52A0\u8F7D\u4E2D...", false);
        ForumViewModel viewModel = this.bbsViewModel;
        int currentPage = this.page;
        PostDispatcher dispatcher = new PostDispatcher(13, new ResultContinuation(this, 9, updateLayout));
        ApiClient repository = (ApiClient) viewModel.repository;
        // The request goes through a new ApiClient(6); the view model's repository is only handed
        // to the response handler.
        new ApiClient(6).getEncrypted("/bbs/following/posts", MapsKt.mapOf(new Pair("page", String.valueOf(currentPage))), new ResponseHandler2(dispatcher, repository, 2));
    }

    /**
     * Each call swaps the container's content for a new category page and re-points
     * categoryRecyclerView and categoryLoadBar at that page's children, so older references go
     * stale.
     */
    public final void refreshPage() {
        try {
            // Clearing first keeps repeated calls (onViewCreated, then every onResume) from
            // stacking pages in the container.
            this.pageContainer.removeAllViews();
            View mainView = this.getLayoutInflater().inflate(com.quatetix.box.R.layout.page_bbs_categories, pageContainer, false);
            this.pageContainer.addView(mainView);

            View categoryListView = mainView.findViewById(com.quatetix.box.R.id.category_recycler_view);
            Intrinsics.checkNotNullExpressionValue((Object) categoryListView, (String) "findViewById(...)");
            this.categoryRecyclerView = (RecyclerView) categoryListView;

            View loadBarView = mainView.findViewById(com.quatetix.box.R.id.category_load_bar);
            Intrinsics.checkNotNullExpressionValue((Object) loadBarView, (String) "findViewById(...)");
            this.categoryLoadBar = (ProgressBar) loadBarView;

            // One-column grid; the decoration goes onto the freshly inflated list, so decorations
            // do not pile up across refreshes.
            this.categoryRecyclerView.setLayoutManager(new GridLayoutManager(this.requireContext(), 1));
            this.categoryRecyclerView.addItemDecoration(new BbsItemDecoration());
            // Visibility 0 is VISIBLE and 8 is GONE: with an existing adapter the list shows and
            // the load bar hides.
            if (this.categoryAdapter != null) {
                this.categoryRecyclerView.setAdapter(this.categoryAdapter);
                this.categoryRecyclerView.setVisibility(0);
                this.categoryLoadBar.setVisibility(8);
            }

            // 读取偏好设置，结果未使用
            Context context1 = this.requireContext();
            Intrinsics.checkNotNullExpressionValue((Object) context1, (String) "requireContext(...)");
            new HashMap<>();
            new LinkedHashSet<>();
            Intrinsics.checkNotNullExpressionValue((Object) context1.getSharedPreferences("aurora", 0), (String) "getSharedPreferences(...)");
            Intrinsics.checkNotNullExpressionValue((Object) context1.getSharedPreferences("aurora", 0), (String) "getSharedPreferences(...)");

            if (!this.categoriesRequested) {
                this.categoriesRequested = true;
                // The load bar is shown only when there is no adapter yet to display.
                if (this.categoryAdapter == null) {
                    categoryLoadBar.setVisibility(0);
                    categoryRecyclerView.setVisibility(8);
                }
                BbsResultHandler callback = new BbsResultHandler(this, 0);
                ApiClient repository = (ApiClient) bbsViewModel.repository;
                // The cache is read through the repository's primary Context.
                SharedPreferences sharedPreferences = ((Context) repository.primary).getSharedPreferences("aurora", 0);
                Intrinsics.checkNotNullExpressionValue((Object) sharedPreferences, (String) "getSharedPreferences(...)");
                // 从本地缓存读取分类列表
                String cachedCategories = sharedPreferences.getString("category_cache", null);
                // With no cache the handler gets a null list and a null second argument.
                if (cachedCategories == null) {
                    callback.invoke(null, null);
                } else {
                    // An array like [{"id":3,"name":"A","posts_num":12}] yields CategoryList(3,
                    // 12, "A", ""); a missing int gives 0 and a missing string gives "". Malformed
                    // JSON throws JSONException, which the catch below rethrows.
                    JSONArray array = new JSONArray(cachedCategories);
                    ArrayList<CategoryList> categories = new ArrayList<>();
                    int length = array.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject jsonObject = array.getJSONObject(i);
                        int id = jsonObject.optInt("id");
                        String name = jsonObject.optString("name");
                        Intrinsics.checkNotNullExpressionValue((Object) name, (String) "optString(...)");
                        String icon = jsonObject.optString("icon");
                        Intrinsics.checkNotNullExpressionValue((Object) icon, (String) "optString(...)");
                        int postsNum = jsonObject.optInt("posts_num");
                        categories.add(new CategoryList(id, postsNum, name, icon));
                    }
                    callback.invoke(categories, null);
                }
            }

            Context context2 = this.requireContext();
            Intrinsics.checkNotNullExpressionValue((Object) context2, (String) "requireContext(...)");
            new HashMap<>();
            new LinkedHashSet<>();
            Intrinsics.checkNotNullExpressionValue((Object) context2.getSharedPreferences("aurora", 0), (String) "getSharedPreferences(...)");
            Intrinsics.checkNotNullExpressionValue((Object) context2.getSharedPreferences("aurora", 0), (String) "getSharedPreferences(...)");
            // The notice count is requested only for a saved user with a nonzero uid and a
            // non-null token; the reply reaches BbsResultHandler kind 1 through PostDispatcher 18.
            UserToken userToken = AuthSession.getSavedUser();
            if (userToken.uid != 0 && userToken.token != null) {
                Intrinsics.checkNotNullExpressionValue((Object) this.requireContext(), (String) "requireContext(...)");
                BbsResultHandler noticeHandler = new BbsResultHandler(this, 1);
                PostDispatcher dispatcher = new PostDispatcher(18, noticeHandler);
                ApiClient client = new ApiClient(6);
                NoticeFetchContinuation continuation = new NoticeFetchContinuation(dispatcher, 0);
                client.getEncrypted("/notice/count", MapsKt.emptyMap(), continuation);
            }
        } catch (Throwable error) {
            // Rethrows any failure, including checked JSONException, unchanged and unwrapped.
            throw sneakyThrow(error);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter((Object) view, (String) "view");
        super.onViewCreated(view, savedInstanceState);

        View tabLayoutView = view.findViewById(com.quatetix.box.R.id.tab_layout);
        Intrinsics.checkNotNullExpressionValue((Object) tabLayoutView, (String) "findViewById(...)");
        this.tabLayout = (TabLayout) tabLayoutView;

        View pageContainerView = view.findViewById(com.quatetix.box.R.id.page_container);
        Intrinsics.checkNotNullExpressionValue((Object) pageContainerView, (String) "findViewById(...)");
        this.pageContainer = (ConstraintLayout) pageContainerView;

        View floatButtonView = view.findViewById(com.quatetix.box.R.id.float_button);
        Intrinsics.checkNotNullExpressionValue((Object) floatButtonView, (String) "findViewById(...)");
        this.floatButton = (FloatingActionButton) floatButtonView;

        // Tab order matters: position 0 is the categories tab that onResume tests. Only the first
        // tab is selected, because the tab count is 0 just before the first add.
        List<String> tabNames = (List<String>) CollectionsKt.listOf(new String[]{"版块", "关注"});
        for (String tabName : tabNames) {
            TabLayout tabs = this.tabLayout;
            TabLayout.Tab tab = tabs.newTab();
            tab.setText(tabName);
            boolean isFirst = false;
            TabLayout layout = this.tabLayout;
            if (layout.getTabCount() == 0) {
                isFirst = true;
            }
            tabs.addTab(tab, isFirst);
        }

        // Floating button clicks go to ActionClickListener kind 3.
        floatButton.setOnClickListener(new ActionClickListener(3, this));

        // The listener is registered after the tabs are added, so the initial selection of the
        // first tab does not reach it.
        tabLayout.addOnTabSelectedListener(new MainBbsCallback(0, this));
        refreshPage();
    }
    
    public MainBbsFragment() {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
        // Builds the view model from the fragment's Context before any view exists.
        this.bbsViewModel = new ForumViewModel(context, 0);
    }
    
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter((Object) inflater, (String) "inflater");
        // Inflates the root layout by its numeric resource id without attaching it, because the
        // fragment manager adds the returned view itself.
        return inflater.inflate(2131427436, container, (boolean) false);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        MessageDialog dialog = this.loadingDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        this.loadingDialog = null;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Rebuilds the category page only while the categories tab is selected; tabLayout is bound
        // in onViewCreated, which runs before onResume.
        if (this.tabLayout.getSelectedTabPosition() == 0) {
            this.refreshPage();
        }
    }

    // 以非受检方式重新抛出异常（如 JSONException）
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
