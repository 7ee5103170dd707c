/*
 * Shows a task list screen. onCreate binds the list container, creates a TencentSdk helper and
 * calls loadTasks. loadTasks opens a loading dialog, runs a DispatchRunnable on the UI thread and
 * requests /activity/list. The response goes through TaskResponseHandler and a ThreadDispatcher to
 * a TaskListUpdater holding this activity. onDestroy dismisses any dialog still held.
 */
package com.quatetix.box.activities;

import app.account.ThreadDispatcher;
import app.auth.TaskResponseHandler;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.ActionBar;
import kotlin.collections.MapsKt;
import androidx.core.view.ViewCompat;
import app.data.MessageDialog;
import app.net.ApiClient;
import app.report.DialogUtils;
import kotlin.jvm.internal.Intrinsics;
import auth.sdk.TencentSdk;
import app.ui.ActivityUiConfigurator;
import app.ui.DispatchRunnable;
import app.ui.TaskListUpdater;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import java.util.WeakHashMap;

public final class TaskActivity extends AppCompatActivity {
    public static final int DEFAULT_VALUE = 0;
    public LinearLayout listContainer;
    /** listContainer under the name TaskRowUpdater adds the rows to. */
    public LinearLayout taskList;
    public TencentSdk taskViewModel;
    public MessageDialog loadingDialog;

    public final void loadTasks() {
        int defaultValue = MessageDialog.defaultFlags;
        MessageDialog dialog = DialogUtils.showLoadingDialog(this, "加载中...", false);
        this.loadingDialog = dialog;
        // runOnUiThread runs the runnable at once when already on the UI thread, as when called
        // from onCreate, and otherwise posts it.
        this.runOnUiThread(new DispatchRunnable(2, this));
        TencentSdk viewModel = this.taskViewModel;
        if (viewModel != null) {
            TaskListUpdater listUpdater = new TaskListUpdater(this, 0);
            ThreadDispatcher dispatcher = new ThreadDispatcher(26, listUpdater);
            ((DialogUtils) viewModel.delegate).getClass();
            // The delegate cast to DialogUtils and its getClass() call just above throw if
            // delegate is of another type or null; the request uses this new ApiClient.
            ApiClient api = new ApiClient(6);
            TaskResponseHandler responseHandler = new TaskResponseHandler(dispatcher, 1);
            api.getEncrypted("/activity/list", MapsKt.emptyMap(), responseHandler);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("taskViewModel");
            throw null;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(2131427383);
        View rootView = this.findViewById(2131231311);
        ActivityUiConfigurator insetsListener = new ActivityUiConfigurator(28);
        ViewCompat.setOnApplyWindowInsetsListener(rootView, insetsListener);
        this.setTitle("活动中心");
        // No outer check here; each getSupportActionBar result is null-checked on its own.
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
        }

        View container = this.findViewById(2131231779);
        Intrinsics.checkNotNullExpressionValue(container, "findViewById(...)");
        this.listContainer = (LinearLayout) container;
        // Must follow the assignment above, because it copies the current reference.
        this.taskList = this.listContainer;
        // Created before loadTasks, which throws if taskViewModel is still null.
        this.taskViewModel = new TencentSdk(this, 7);
        this.loadTasks();
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        if (item.getItemId() == 16908332) {
            this.finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog opened by loadTasks if it is still held, then clears the reference.
        MessageDialog dialog = this.loadingDialog;
        if (dialog != null) {
            dialog.dismiss();
        }

        this.loadingDialog = null;
    }
}
