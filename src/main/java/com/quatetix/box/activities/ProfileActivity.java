/*
 * Shows a user's profile space for the uid passed in the intent. It binds the header views and
 * decides whether the page belongs to the signed-in user. It then starts the user info, profile
 * and statistics loads and sets up a tab pager below the header. Results return through
 * ProfileResultCallback objects that hold this activity and carry different tags, and those
 * callbacks write through the public view fields and their alias names. loadUserInfo and
 * loadStatistics each replace loadingDialog, so only the latest dialog is held and onDestroy
 * dismisses only that one.
 */
package com.quatetix.box.activities;

import app.ui.ProfileClickListener;
import app.ui.ProfileResultCallback;
import app.ui.CategoryAdapter;
import app.ui.ActivityUiConfigurator;

import app.auth.AuthSession;
import app.auth.ResponseHandler;
import auth.TabState;

import app.data.MessageDialog;

import app.account.AccountRepository;
import app.account.ResultAdapter;

import androidx.core.view.ViewCompat;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewpager2.widget.ViewPager2;

import com.quatetix.box.R;
import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import app.net.ApiClient;

import app.report.DialogUtils;

import java.util.HashMap;
import java.util.LinkedHashSet;

import app.holder.MultiTypeHolder;

import auth.sdk.TencentSdk;

import kotlin.collections.MapsKt;

import kotlin.Pair;

import codec.FieldCodec;

import com.google.android.material.tabs.TabLayoutMediator;

// 个人空间页
public final class ProfileActivity extends AppCompatActivity {
    // 属性
    public ImageView avatarContainer;
    public ImageView genderIcon;
    public ImageView coverImage;
    public TextView followText;
    public TextView followCountText;
    public TextView followerCountText;
    public CardView followContainer;
    public CardView followerContainer;
    public TextView nicknameContainer;
    public TextView contactText;
    public ApiClient pagerState;
    /** The game tab reads the pager sign-in state under this name. */
    public ApiClient authViewModel;
    public TabState tabState;
    public TextView signatureText;
    /**
     * True only when the saved session uid equals userId; set in onCreate and not cleared anywhere
     * in this class.
     */
    public boolean isSelfProfile;
    public AccountRepository userViewModel;
    public MultiTypeHolder socialViewModel;
    public TencentSdk profileViewModel;
    public String nickName;
    public String avatarUrl;
    public MessageDialog loadingDialog;
    /**
     * Stays -1 when the intent has no uid extra; that value then goes into every request as the
     * string -1.
     */
    public int userId = -1;
    /** Views under the names ViewUpdateTask 12 and ProfileUpdater set them by. */
    public TextView followingNum, followerNum, signText, verifyDescription;
    public ImageView sexIcon, levelIcon, verifyIcon;
    public ImageView badgeImage;
    public TextView levelText;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 设置视图
        setContentView(R.layout.activity_profile);

        // 获取顶级视图
        View toplevel = findViewById(R.id.main_layout);

        // 适配系统栏边距
        ViewCompat.setOnApplyWindowInsetsListener(toplevel, new ActivityUiConfigurator(16));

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

        // 获取用户ID
        userId = getIntent().getIntExtra("uid", -1);
        // 聊天页（消息发送者、会话列表头像）以 long 传入 UID
        if (getIntent().getExtras() != null && getIntent().getExtras().get("uid") instanceof Long) {
            userId = (int) getIntent().getLongExtra("uid", -1L);
        }

        // 获取用户名
        nickName = String.valueOf(getIntent().getStringExtra("nickname"));

        // 设置标题展示
        setTitle(nickName + "-个人空间");

        // 加载视图模型
        userViewModel = new AccountRepository(this);

        // 加载社交视图模型
        socialViewModel = new MultiTypeHolder(this, 8);

        // 加载个人资料视图模型
        profileViewModel = new TencentSdk(this, 6);

        // 创建请求客户端
        pagerState = new ApiClient(this, 7);
        authViewModel = pagerState;

        // 加载名称容器
        nicknameContainer = findViewById(R.id.nickname_row);

        // 加载头像容器
        avatarContainer = findViewById(R.id.bg_image);

        // 加载关注提示
        followText = findViewById(R.id.follow_label);

        // 加载关注数
        followCountText = findViewById(R.id.follow_count);

        // 加载粉丝数
        followerCountText = findViewById(R.id.fan_count);

        // 加载按钮容器
        followContainer = findViewById(R.id.follow_block);

        // 加载粉丝容器
        followerContainer = findViewById(R.id.fan_block);

        // 加载领域徽章
        badgeImage = findViewById(R.id.field_badge);

        // 加载领域等级展示
        levelText = findViewById(R.id.level_show);

        // 加载联系容器
        contactText = findViewById(R.id.contact);

        // 加载性别图标
        genderIcon = findViewById(R.id.gender_icon);

        // 加载封面图
        coverImage = findViewById(R.id.cover_image);

        // 加载个性签名
        signatureText = findViewById(R.id.sign_aut);
        // The alias names copy references found above, so they must be assigned after those
        // lookups and before any callback can run.
        followingNum = followCountText;
        followerNum = followerCountText;
        sexIcon = genderIcon;
        signText = signatureText;
        levelIcon = badgeImage;
        verifyIcon = findViewById(R.id.verify_icon);
        verifyDescription = findViewById(R.id.verify_description);

        // 绑定标签组件
        TabLayout tabLayout = findViewById(R.id.tab_bar);

        // 绑定内容页视图
        ViewPager2 viewPager = findViewById(R.id.pager);

        // 初始化本地偏好
        new HashMap<>();
        new LinkedHashSet<>();
        getSharedPreferences("aurora", Context.MODE_PRIVATE);
        getSharedPreferences("aurora", Context.MODE_PRIVATE);

        // 展示昵称
        nicknameContainer.setText(nickName);

        // 判断主页属主
        if (AuthSession.getSavedUser().uid == userId) {

            // 设置属主
            isSelfProfile = true;

            new HashMap<>();
            new LinkedHashSet<>();

            // 从本地存储中读取昵称和头像URL
            SharedPreferences prefs = getSharedPreferences("aurora", Context.MODE_PRIVATE);
            getSharedPreferences("aurora", Context.MODE_PRIVATE);
            prefs.getString("nickname", null);

            // 将头像携带上
            String avatar = prefs.getString("avatar", null);
            String baseUrl;
            String fullUrl;

            // 默认使用HTTPS源站，备用接口或系统版本低于7.1时改用其他地址
            baseUrl = "https://api.service.example/v2";
            // The backup flag wins over the version check. When readBooleanPref returns true, even
            // a device on API 25 or newer uses the backup address. When it returns false, API 24
            // and lower take the plain HTTP host and newer devices keep the default.
            if (FieldCodec.readBooleanPref(0, "aurora", "backup_api", false)) {
                baseUrl = "http://203.0.113.10:38080/v2";
            } else {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) { baseUrl = "http://api.service.example/v2"; }
            }
            fullUrl = baseUrl + avatar;

            // 加载头像
            Glide.with(this).load(fullUrl).into(avatarContainer);

            // 不显示关注提示
            followText.setVisibility(View.GONE);

            // 添加关注页点击动作
            followContainer.setOnClickListener(new ProfileClickListener(this, 0));

            // 添加粉丝页点击动作
            followerContainer.setOnClickListener(new ProfileClickListener(this, 1));
        }
        // 载入用户信息
        loadUserInfo();

        // 载入统计信息
        loadStatistics();

        // 设置适配器
        viewPager.setAdapter(new CategoryAdapter(this));

        // 开启仲裁
        new TabLayoutMediator(tabLayout, viewPager, new ActivityUiConfigurator(17)).attach();

        // 设置联系点击
        contactText.setOnClickListener(new ProfileClickListener(this, 2));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Handles the Up arrow enabled in onCreate; other items go to the default handling.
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

    // 载入用户信息
    public final void loadUserInfo() {
        // The field holds only one dialog, so an earlier one still showing is closed first to
        // avoid losing the only reference to it.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

        // 创建加载弹窗
        loadingDialog = DialogUtils.showLoadingDialog(
                this,
                "正在加载用户信息",
                false
        );

        // 显示弹窗
        loadingDialog.show();

        // 获取用户UID
        int startUid = userId;

        // 触发用户信息获取
        ResultAdapter adapter = new ResultAdapter(3, new ProfileResultCallback(this, 2));
        // The uid goes out as its decimal string; the response handler is given an adapter that
        // wraps ProfileResultCallback with tag 2.
        new ApiClient(6).getEncrypted("/user/info", MapsKt.mapOf(new Pair("uid", String.valueOf(startUid))), new ResponseHandler(adapter, 11));

        // 触发用户基础资料加载
        profileViewModel.fetchProfile(userId, new ProfileResultCallback(this, 3));
    }

    // 载入统计信息
    public final void loadStatistics() {
        // Same guard as in loadUserInfo; when called right after it, this dismisses that method's
        // dialog.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

        // 创建加载弹窗
        loadingDialog = DialogUtils.showLoadingDialog(
                this,
                "正在获取统计信息",
                false
        );

        // 显示弹窗
        loadingDialog.show();

        // 加载属性视图模型
        AccountRepository viewModel = userViewModel;

        // 获取用户UID
        int uid = userId;

        // 创建回调
        ProfileResultCallback temp = new ProfileResultCallback(this, 1);

        // 触发属性获取
        viewModel.fetchStats(uid, temp);
    }

    public static final int INITIAL_VALUE = 0;
}
