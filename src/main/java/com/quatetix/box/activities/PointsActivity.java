/*
 * Shows the signed-in user's points page. It binds the level and points views, sends two encrypted
 * GET requests (experience, and gold ingots via type=gold_ingot), and adds one fixed task row to
 * the task list. Both requests hand their results to dispatcher and continuation objects built
 * around this activity or one of its views. The view fields and their alias names must therefore
 * all be assigned before the requests start. The loading dialog is created just before loading and
 * is dismissed in onDestroy if still held.
 */
package com.quatetix.box.activities;

import app.ui.ActionClickListener;
import app.ui.ActivityResultHandler;
import app.ui.ResultContinuation;
import app.ui.ActivityUiConfigurator;

import app.auth.StatFetchContinuation;

import app.data.MessageDialog;

import app.account.PostDispatcher;
import app.account.ThreadDispatcher;

import androidx.core.view.ViewCompat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.quatetix.box.R;
import com.google.android.material.button.MaterialButton;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import app.net.ApiClient;

import app.report.DialogUtils;

import app.holder.MultiTypeHolder;

import kotlin.collections.MapsKt;

import kotlin.Pair;

// 我的积分页
public final class PointsActivity extends AppCompatActivity {
    // 属性
    public MessageDialog loadingDialog;
    public MultiTypeHolder pointsViewModel;
    public TextView goldIngot;
    public TextView totalText;
    public ImageView avatarImage;
    public TextView expText;
    public ImageView levelIcon;
    public LinearLayout taskList;
    public ProgressBar progressBar;
    public MaterialButton moreButton;
    /** Views under the names LevelTask sets them by. */
    public TextView expNum, levelUpNum;
    public ImageView nowLevel, nextLevel;
    public ProgressBar levelProgress;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 设置视图
        setContentView(R.layout.activity_points);

        // 适配系统栏边距
        View mainLayout = findViewById(R.id.main_layout);
        ViewCompat.setOnApplyWindowInsetsListener(mainLayout, new ActivityUiConfigurator(13));

        // 设置标题
        setTitle("我的积分");

        // 设置返回键
        if (getSupportActionBar() != null) {

            ActionBar actionBar = getSupportActionBar();

            // 设置添加返回键
            if (actionBar != null) {
                // Shows the Up arrow; its taps arrive in onOptionsItemSelected as
                // android.R.id.home, which finishes the activity.
                actionBar.setDisplayHomeAsUpEnabled(true);
            }

            ActionBar afterShow = getSupportActionBar();

            // 显示操作栏
            if (afterShow != null) {
                afterShow.show();
            }
        }

        // 加载组件
        expText = findViewById(R.id.user_stats);
        avatarImage = findViewById(R.id.avatar_img);
        levelIcon = findViewById(R.id.level_icon);
        progressBar = findViewById(R.id.progress_bar);
        totalText = findViewById(R.id.total_points);
        goldIngot = findViewById(R.id.user_gold_ingot);
        taskList = findViewById(R.id.task_list);
        moreButton = findViewById(R.id.more_btn);
        // These aliases copy the view references found just above, so they must stay after the
        // findViewById calls; moved earlier they would hold null.
        expNum = totalText;
        levelUpNum = expText;
        nowLevel = levelIcon;
        nextLevel = findViewById(R.id.next_level_icon);
        levelProgress = progressBar;

        // 加载积分视图模型
        pointsViewModel = new MultiTypeHolder(this, 6);

        // 绑定按钮点击事件
        moreButton.setOnClickListener(new ActionClickListener(1, this));

        // 创建加载弹窗
        loadingDialog = DialogUtils.showLoadingDialog(
                PointsActivity.this,
                "加载中...",
                false
        );

        // 载入积分数据
        ThreadDispatcher expDispatcher = new ThreadDispatcher(19, new ActivityResultHandler(2, this));
        // No query parameters are sent; the continuation is given expDispatcher, which wraps the
        // result handler holding this activity.
        new ApiClient(6).getEncrypted("/points/exp", MapsKt.emptyMap(), new StatFetchContinuation(expDispatcher, 1));

        // 载入用户金锭
        PostDispatcher goldDispatcher = new PostDispatcher(19, new ResultContinuation(this, 3, goldIngot));
        // The single query pair type=gold_ingot selects the total; goldIngot itself is handed to
        // the continuation together with this activity.
        new ApiClient(6).getEncrypted("/points/total", MapsKt.mapOf(new Pair("type", "gold_ingot")), new StatFetchContinuation(goldDispatcher, 2));

        // 模拟任务列表
        View item = LayoutInflater.from(this).inflate(R.layout.exp_item, null);

        // 加载所有的组件
        ImageView iconView = item.findViewById(R.id.iconView);
        TextView taskTitle = item.findViewById(R.id.taskTitle);
        TextView taskSubtitle = item.findViewById(R.id.taskSubtitle);
        TextView taskReward = item.findViewById(R.id.taskReward);
        CardView bg = item.findViewById(R.id.task_card);
        TextView done = item.findViewById(R.id.done);

        // All texts of this row are fixed values; none of them come from the requests above.
        done.setText("已完成");

        // 放置图标
        iconView.setImageResource(R.drawable.ic_nano);

        // 设置任务标题
        taskTitle.setText("每日登录");

        // 设置任务描述
        taskSubtitle.setText("今日登录深空（1/1）");

        // 设置任务奖励
        taskReward.setText("经验+10");

        // This is the only row added; the task list is never filled from a response in this class.
        this.taskList.addView(item);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The check covers a dialog that was never created; nulling the field afterwards drops the
        // reference once it is dismissed.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Any other menu item falls through to the default AppCompat handling, which returns its
        // own result.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public static final int INITIAL_VALUE = 0;
}
