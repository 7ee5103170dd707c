/*
 * Shows one forum category, picked by the int "id" extra: its icon, name, description, pinned
 * posts and a paged, sortable list of posts. onCreate first shows skeleton placeholders, then
 * wires pull-to-refresh, scroll-to-end loading, the sort spinner and the new-post button. Once a
 * login is confirmed, it requests the category details. bindCategory later swaps the placeholders
 * for the real header from the category field. loadPosts requests a page of posts using the shared
 * categoryId, sort and page fields, which the listeners and onActivityResult change before calling
 * it.
 */
package com.quatetix.box.activities;

import app.ui.SlotAdapter;
import app.ui.ItemClickHandler;
import app.ui.ScrollListener;
import app.ui.SearchLambda;
import app.ui.SpinnerSelectHandler;
import app.ui.ActivityUiConfigurator;
import app.ui.ActivityResultHandler;
import app.ui.RefreshCallback;
import app.ui.CategoryClickListener;

import kotlin.jvm.internal.Intrinsics;

import app.auth.ResultParser;
import app.auth.ResponseHandler2;
import app.auth.CategoryData;

import app.account.ForumViewModel;
import app.account.AccountRepository;
import app.account.PostDispatcher;
import app.account.ThreadDispatcher;

import androidx.core.view.ViewCompat;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quatetix.box.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import app.net.ApiClient;

import java.text.SimpleDateFormat;
import java.util.LinkedHashMap;
import java.util.Locale;

import codec.FieldCodec;

import kotlin.Pair;

import kotlin.collections.MapsKt;
import app.ui.InputFieldUtils;

public final class CategoryActivity extends AppCompatActivity {
    /**
     * Stays -1 when the intent has no id extra, and that value is still sent in both requests.
     */
    public int categoryId = -1;
    /**
     * Page number sent with each post request; reset to 1 after a post is created successfully.
     */
    public int page = 1;
    public boolean isLoading;
    public boolean hasMore = true;
    /**
     * The API sort key, one of the four values the spinner labels map to.
     */
    public String sort = "latest_reply";
    public ImageView categoryIcon;
    public TextView categoryName;
    public TextView categoryDesc;
    public TextView flipTip;
    public Spinner sortSpinner;
    public ForumViewModel bbsViewModel;
    public AccountRepository userViewModel;
    /**
     * Read by bindCategory; while it is null, bindCategory only reveals the views and fills in
     * nothing.
     */
    public CategoryData category;
    public static final int REQUEST_CODE = 0;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_category);

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), new ActivityUiConfigurator(3));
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
        View findViewById = findViewById(R.id.cat_icon);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        categoryIcon = (ImageView) findViewById;
        View findViewById2 = findViewById(R.id.cat_name);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        categoryName = (TextView) findViewById2;
        View findViewById3 = findViewById(R.id.cat_desc);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
        categoryDesc = (TextView) findViewById3;
        View findViewById4 = findViewById(R.id.flip_tip);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(...)");
        flipTip = (TextView) findViewById4;
        View findViewById5 = findViewById(R.id.sort_spinner);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "findViewById(...)");
        sortSpinner = (Spinner) findViewById5;
        bbsViewModel = new ForumViewModel(this, 0);
        userViewModel = new AccountRepository(this);
        categoryId = getIntent().getIntExtra("id", -1);
        // The placeholders go up before any request, so the header and list stay hidden until
        // bindCategory reveals them.
        showLoadingPlaceholder();

        final SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new RefreshCallback(this, swipeRefreshLayout, 0));

        TextView textView = flipTip;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("flipTip");
            throw null;
        }
        textView.setOnClickListener(new CategoryClickListener(this, 0));

        // Loads further pages when the post list is scrolled to its end
        final ScrollView scrollView = (ScrollView) findViewById(R.id.scrollView);
        final LinearLayout linearLayout = (LinearLayout) findViewById(R.id.post_list);
        scrollView.getViewTreeObserver().addOnScrollChangedListener(
                new ScrollListener(this, scrollView, linearLayout, 0));

        // The labels array and the LinkedHashMap keep the same order, so index 2 (热门) is also the
        // map's third entry, whose key is hot; the handler receives both.
        final String[] strArr = {"最新回复", "精华", "热门", "推荐"};
        final LinkedHashMap mapOf = MapsKt.linkedMapOf(
                new Pair("最新回复", "latest_reply"),
                new Pair("精华", "prime"),
                new Pair("热门", "hot"),
                new Pair("推荐", "recommend"));

        ArrayAdapter adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,
                strArr);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        Spinner spinner = sortSpinner;
        if (spinner == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sortSpinner");
            throw null;
        }
        spinner.setAdapter(adapter);
        Spinner spinner2 = sortSpinner;
        if (spinner2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sortSpinner");
            throw null;
        }
        spinner2.setOnItemSelectedListener(new SpinnerSelectHandler(this, mapOf, strArr, 0));

        FloatingActionButton floatingActionButton = (FloatingActionButton) findViewById(R.id.postBtn);
        floatingActionButton.setOnClickListener(new CategoryClickListener(this, 1));
        AccountRepository accountRepository = userViewModel;
        if (accountRepository == null) {
            Intrinsics.throwUninitializedPropertyAccessException("userViewModel");
            throw null;
        }
        // Only a logged-in user gets the category request; otherwise the screen closes with its
        // listeners already attached and nothing loaded.
        if (!accountRepository.isLoggedIn()) {
            Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        ForumViewModel forumViewModel = bbsViewModel;
        if (forumViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bbsViewModel");
            throw null;
        }
        int id = categoryId;
        ActivityResultHandler resultHandler = new ActivityResultHandler(1, this);
        PostDispatcher dispatcher = new PostDispatcher(12, resultHandler);
        ((ApiClient) forumViewModel.delegate).getClass();
        // The reply goes to ResultParser kind 5, which wraps PostDispatcher kind 12, which wraps
        // the ActivityResultHandler holding this activity.
        new ApiClient(6).getEncrypted(
                FieldCodec.concatLong(id, "/bbs/category/"),
                MapsKt.emptyMap(),
                new ResultParser(dispatcher, 5));
    }

    @Override
    public final void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // Request code 1 matches the editor launch in onOptionsItemSelected, -1 is RESULT_OK, and
        // the editor must return post_status "success"; a null intent compares as null and fails.
        if (i == 1 && i2 == -1 && Intrinsics.areEqual(intent != null ? intent.getStringExtra("post_status")
                : null, "success")) {
            // Sort and page are reset so that the reload starts at page 1 under latest replies,
            // with placeholders shown.
            sort = "latest_reply";
            page = 1;
            loadPosts(true);
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_category, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "item");
        int itemId = menuItem.getItemId();
        if (itemId == android.R.id.home) {
            finish();
            return true;
        }
        if (itemId == R.id.item_new) {
            Intent intent = new Intent(this, PostEditorActivity.class);
            // The editor gets the category id and is started for result with code 1, the code
            // onActivityResult checks for.
            intent.putExtra("category_id", categoryId);
            startActivityForResult(intent, 1);
            return true;
        } else if (itemId == R.id.item_search) {
            startActivity(new Intent(this, SearchActivity.class));
            return true;
        } else {
            return super.onOptionsItemSelected(menuItem);
        }
    }

    /**
     * Undoes showLoadingPlaceholder: it clears the header placeholder and the skeleton rows, then
     * shows postPlaceholder, header and post_list again (8 is View.GONE, 0 is View.VISIBLE).
     */
    public static final void bindCategory(final CategoryActivity categoryActivity) {
        ((ViewGroup) categoryActivity.findViewById(R.id.header_container)).removeAllViews();
        final LinearLayout linearLayout = (LinearLayout) categoryActivity.findViewById(
                R.id.placeholder_container);
        linearLayout.removeAllViews();
        linearLayout.setVisibility(8);
        categoryActivity.findViewById(R.id.postPlaceholder).setVisibility(0);
        categoryActivity.findViewById(R.id.header).setVisibility(0);
        categoryActivity.findViewById(R.id.post_list).setVisibility(0);
        final CategoryData categoryData = categoryActivity.category;
        if (categoryData != null) {
            RequestManager requestManager = Glide.with(categoryActivity);
            // The icon URL is the chosen base address with categoryData.icon appended unchanged.
            StringBuilder builder = new StringBuilder();
            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            // Backup server when enabled in settings; plain HTTP below API 25
            RequestBuilder requestBuilder = requestManager.load(builder.append(
                    FieldCodec.readBooleanPref(0, "aurora", "backup_api", false) ? "http://203.0.113.10:38080/v2"
                            : Build.VERSION.SDK_INT < 25 ? "http://api.forum.example/v2"
                            : "https://api.forum.example/v2")
                    .append(categoryData.icon).toString());
            ImageView imageView = categoryActivity.categoryIcon;
            if (imageView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("categoryIcon");
                throw null;
            }
            requestBuilder.into(imageView);
            TextView textView = categoryActivity.categoryName;
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("categoryName");
                throw null;
            }
            textView.setText(categoryData.name);
            TextView textView2 = categoryActivity.categoryDesc;
            if (textView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("categoryDesc");
                throw null;
            }
            textView2.setText(categoryData.description);
            final ListView listView = (ListView) categoryActivity.findViewById(R.id.top_list);
            // The pinned posts in categoryData.top fill the list through SlotAdapter.
            listView.setAdapter(
                    new SlotAdapter(categoryActivity, categoryData.top));
            // The list's height is set to fit every row, at 56 dp per row times the screen
            // density: 3 pinned posts at density 2.0 give 3 × 56 × 2 = 336 px, and an empty list
            // gets height 0.
            float f = categoryActivity.getResources().getDisplayMetrics().density;
            int size = (int) (categoryData.top.size() * 56 * f);
            ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
            layoutParams.height = size;
            listView.setLayoutParams(layoutParams);
            // The click handler gets the category data so that a tapped position can be looked up
            // in it.
            listView.setOnItemClickListener(new ItemClickHandler(categoryActivity, categoryData, 0));
        }
    }

    public final void loadPosts(boolean z) {
        // true shows the skeleton first for a fresh load; false leaves the current list in view
        // while the next page loads.
        if (z) {
            showLoadingPlaceholder();
        }
        ForumViewModel forumViewModel = bbsViewModel;
        if (forumViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bbsViewModel");
            throw null;
        }
        int id = categoryId;
        String currentSort = sort;
        int currentPage = page;
        // The completion callback gets the same flag as this call.
        SearchLambda onLoaded = new SearchLambda(this, z, 0);
        // Throws before any request if sort is null.
        Intrinsics.checkNotNullParameter(currentSort, "sort");
        ThreadDispatcher dispatcher = new ThreadDispatcher(12, onLoaded);
        ApiClient repository = (ApiClient) forumViewModel.delegate;
        repository.getClass();
        // Every value is sent as a string: categoryId 7, sort hot and page 2 go out as "7", "hot"
        // and "2". The repository is passed to ResponseHandler2 along with the dispatcher.
        new ApiClient(6).getEncrypted("/bbs/posts",
                MapsKt.mapOf(new Pair("categoryId", String.valueOf(id)), new Pair("sort", currentSort),
                        new Pair("page", String.valueOf(currentPage))),
                new ResponseHandler2(dispatcher, repository, 1));
    }

    public final void showLoadingPlaceholder() {
        ViewGroup viewGroup = (ViewGroup) findViewById(R.id.header_container);
        // The container is cleared before the header placeholder is inflated, so repeated calls
        // never stack copies.
        viewGroup.removeAllViews();
        getLayoutInflater().inflate(R.layout.header_bbs_placeholder, viewGroup, true);
        findViewById(R.id.postPlaceholder).setVisibility(8);
        findViewById(R.id.header).setVisibility(8);
        findViewById(R.id.post_list).setVisibility(8);
        final LinearLayout linearLayout = (LinearLayout) findViewById(R.id.placeholder_container);
        linearLayout.removeAllViews();
        linearLayout.setVisibility(0);
        int i = 0;
        // Five skeleton rows are added; i goes up before each inflate, but the loop still runs
        // exactly five times.
        while (i < 5) {
            i++;
            // Each row is inflated with attachToRoot false and then added, so every call makes a
            // separate view.
            linearLayout.addView(getLayoutInflater().inflate(R.layout.item_post_placeholder, linearLayout, false));
        }
    }
}
