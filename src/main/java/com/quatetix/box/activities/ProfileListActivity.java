/*
 * Shows a paged list for one user, chosen by the type extra: posts, following, follower or
 * replies. onCreate calls the matching loader. Each loader opens a loading dialog and sends an
 * encrypted GET with the uid and the current page, handing a dispatcher that wraps a
 * ProfileListCallback with its own tag. Rows are added through itemList, an alias of
 * listContainer. A scroll listener that is given the type drives further pages through page,
 * hasMore and isLoading. A missing or unknown type loads nothing and leaves the title unchanged.
 */
package com.quatetix.box.activities;

import ui.ProfileListCallback;
import app.ui.ScrollLoadListener2;
import app.ui.ActivityUiConfigurator;

import app.auth.ListResponseHandler;
import app.auth.ResponseHandler2;
import app.auth.ResultParser;

import app.data.MessageDialog;

import app.account.PostDispatcher;
import app.account.ThreadDispatcher;
import app.account.ForumViewModel;

import app.commandbridge.CompositeAdapter;

import androidx.core.view.ViewCompat;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.quatetix.box.R;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import app.holder.MultiTypeHolder;

import app.net.ApiClient;

import app.report.DialogUtils;

import kotlin.collections.MapsKt;

import kotlin.Pair;

// 个人列表页
public final class ProfileListActivity extends AppCompatActivity {
    // 属性
    public MessageDialog loadingDialog;
    public MultiTypeHolder socialViewModel;
    public ForumViewModel bbsViewModel;
    public LinearLayout listContainer;
    /**
     * Pages start at 1, and every loader sends the value as it stands at call time; page 2 is
     * requested only after something sets this field to 2.
     */
    public int page = 1;
    public boolean hasMore = true;
    /** Set by the scroll listener while a further page loads; ProfileListCallback clears it. */
    public boolean isLoading;
    /** listContainer under the name PopulateListRunnable adds the rows to. */
    public LinearLayout itemList;
    /**
     * -1 is kept when the intent has no user_id extra and is then sent as the uid string -1.
     */
    public int userId = -1;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 设置视图
        setContentView(R.layout.activity_profile_list);

        // 适配系统栏边距
        View mainView = findViewById(R.id.main_layout);
        ViewCompat.setOnApplyWindowInsetsListener(mainView, new ActivityUiConfigurator(18));

        // 设置返回键
        if (getSupportActionBar() != null) {

            ActionBar actionBar = getSupportActionBar();

            // 设置添加返回键
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }

            ActionBar afterShow = getSupportActionBar();

            // 显示操作栏
            if (afterShow != null) {
                afterShow.show();
            }
        }

        // 加载视图模型
        socialViewModel = new MultiTypeHolder(this, 8);

        // 配置论坛视图模型
        bbsViewModel = new ForumViewModel(this, 0);

        // 加载视图容器
        listContainer = findViewById(R.id.container);
        // Both names refer to one container, so rows added through either name land in the same
        // layout.
        itemList = listContainer;

        // 设置默认用户ID
        userId = getIntent().getIntExtra("user_id", -1);

        // 获取列表类型
        String type = getIntent().getStringExtra("type");

        // 如果列表类型不为空
        if (type != null) {

            // 检查是否为支持的类型
            switch (type) {
                // 如果为帖子列表
                case "posts":

                    // 更新标题
                    setTitle("帖子列表");

                    // 加载帖子
                    loadPosts(userId);
                    break;

                // 如果为关注列表
                case "following":

                    // 更新标题
                    setTitle("关注列表");

                    // 加载关注
                    loadFollowings();
                    break;

                // 如果为粉丝列表
                case "follower":

                    // 更新标题
                    setTitle("粉丝列表");

                    // 加载粉丝
                    loadFollowers();
                    break;

                case "replies":

                    // 更新标题
                    setTitle("回帖列表");

                    // 加载回复列表
                    loadReplies(userId);
                    break;
            }
        }

        // 加载滚动视图
        ScrollView scrollView = findViewById(R.id.scroll_view);

        // 加载视图容器
        LinearLayout contentLayout = findViewById(R.id.container);

        // 添加滚动监听
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ScrollLoadListener2(this, scrollView, contentLayout, type, 1));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }

    // 载入回复列表
    public final void loadReplies(int uid) {
        ProfileListActivity reference = this;

        // 创建加载弹窗
        loadingDialog = DialogUtils.showLoadingDialog(
                reference,
                "加载中...",
                false
        );

        // 获取页数
        int pageNum = page;

        // 创建回调
        ProfileListCallback profileListCallback = new ProfileListCallback(this, 3);

        // 载入用户回复列表
        PostDispatcher dispatcher = new PostDispatcher(15, profileListCallback);
        // Replies use PostDispatcher 15 with ResultParser, and the callback carries tag 3.
        new ApiClient(6).getEncrypted("/bbs/user/replies", MapsKt.mapOf(new Pair("uid", String.valueOf(uid)), new Pair("page", String.valueOf(pageNum))), new ResultParser(dispatcher, 6));
    }

    // 载入帖子列表
    public final void loadPosts(int uid) {
        ProfileListActivity reference = this;

        // 创建加载弹窗
        loadingDialog = DialogUtils.showLoadingDialog(
                reference,
                "加载中...",
                false
        );

        // 加载帖子视图模型
        ForumViewModel viewModel = bbsViewModel;

        // 获取页数
        int pageNum = page;

        // 触发加载
        ThreadDispatcher dispatcher = new ThreadDispatcher(14, new ProfileListCallback(this, 2));
        // The forum model's client is cast and handed to the response handler, while the request
        // itself is sent by a new ApiClient(6).
        ApiClient client = (ApiClient) viewModel.apiClient;
        new ApiClient(6).getEncrypted("/bbs/user/posts", MapsKt.mapOf(new Pair("uid", String.valueOf(uid)), new Pair("page", String.valueOf(pageNum))), new ResponseHandler2(dispatcher, client, 5));
    }

    // 载入粉丝列表
    public final void loadFollowers() {
        ProfileListActivity reference = this;

        // 创建加载弹窗
        loadingDialog = DialogUtils.showLoadingDialog(
                reference,
                "加载中...",
                false
        );

        // 加载视图模型
        MultiTypeHolder holder = socialViewModel;

        // 获取用户UID
        long uid = this.userId;

        // 获取当前页
        int pageNum = page;

        // 创建回调
        ProfileListCallback back = new ProfileListCallback(reference, 0);

        // 触发粉丝加载
        ThreadDispatcher dispatcher = new ThreadDispatcher(23, back);
        // The cast throws ClassCastException unless socialViewModel's delegate is a
        // CompositeAdapter.
        CompositeAdapter adapter = (CompositeAdapter) holder.delegate;
        new ApiClient(6).getEncrypted("/social/followers", MapsKt.mapOf(new Pair("uid", String.valueOf(uid)), new Pair("page", String.valueOf(pageNum))), new ListResponseHandler(dispatcher, adapter, 1));
    }

    // 载入关注列表
    public final void loadFollowings() {
        ProfileListActivity reference = this;

        // 创建加载弹窗
        loadingDialog = DialogUtils.showLoadingDialog(
                reference,
                "加载中...",
                false
        );

        // 加载视图模型
        MultiTypeHolder holder = socialViewModel;

        // 获取用户UID
        long uid = this.userId;

        // 获取当前页
        int pageNum = page;

        // 创建回调
        ProfileListCallback back = new ProfileListCallback(reference, 1);

        // 触发关注加载
        PostDispatcher dispatcher = new PostDispatcher(23, back);
        // Followings use a PostDispatcher and handler tag 0, while followers use a
        // ThreadDispatcher and tag 1; both use the same delegate cast.
        CompositeAdapter adapter = (CompositeAdapter) holder.delegate;
        new ApiClient(6).getEncrypted("/social/followings", MapsKt.mapOf(new Pair("uid", String.valueOf(uid)), new Pair("page", String.valueOf(pageNum))), new ListResponseHandler(dispatcher, adapter, 0));
    }

    /** The scroll listener's name for loadFollowings. */
    public final void loadFollowing() {
        loadFollowings();
    }

    public static final int INITIAL_VALUE = 0;
}
