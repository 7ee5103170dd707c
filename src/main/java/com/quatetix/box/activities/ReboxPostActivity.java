/*
 * Shows one post, chosen by the "rebox_id" int extra of the starting intent. Without that extra,
 * onCreate shows a toast and finishes. Otherwise it shows a loading dialog and posts the id to the
 * post JSON endpoint; the reply passes through ReboxResponseHandler and ThreadDispatcher to a
 * ResultContinuation holding this activity and the base URL. The options menu opens a share dialog
 * whose two cards get the post's redirect link. onActivityResult forwards the share request code
 * to TencentSdk.
 */
package com.quatetix.box.activities;

import app.ui.ActivityUiConfigurator;
import app.ui.DismissDialogListener;
import app.ui.QqShareListener;
import app.ui.ReboxPostClickListener;
import app.ui.ResultContinuation;

import app.auth.ReboxResponseHandler;

import app.data.MessageDialog;

import app.account.ThreadDispatcher;

import app.net.ApiClient;

import auth.sdk.TencentSdk;
import kotlin.collections.CollectionsKt;

import app.report.DialogUtils;

import app.holder.MultiTypeHolder;

import androidx.core.view.ViewCompat;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class ReboxPostActivity extends AppCompatActivity {
    public static final int COMPANION = 0;
    public static final int DEFAULT_VALUE = 0;
    public static final int DEFAULT_CODE = 0;
    public MultiTypeHolder reboxViewModel;
    public MessageDialog loadingDialog;
    /**
     * -1 means no post id; it is also the default given to getIntExtra, so a missing extra leaves
     * -1.
     */
    public int reboxId = -1;
    public final LinkedHashMap params = new LinkedHashMap<>();
    public List pendingItems = new ArrayList<>();

    public ReboxPostActivity() {
        super();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427376);
        View root = findViewById(2131231311);
        ActivityUiConfigurator configurator = new ActivityUiConfigurator(21);
        ViewCompat.setOnApplyWindowInsetsListener(root, configurator);
        if (getSupportActionBar() != null) {
            ActionBar supportActionBar = getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.setDisplayHomeAsUpEnabled(true);
            }
            ActionBar supportActionBar1 = getSupportActionBar();
            if (supportActionBar1 != null) {
                supportActionBar1.setHomeButtonEnabled(true);
            }
        }
        int sdkInt = Build.VERSION.SDK_INT;
        String secureHost = "https://posts.service-host.example";
        // The base URL chosen here by API level is also handed to ResultContinuation along with
        // this activity.
        String baseUrl = sdkInt < 25 ? "http://posts.service-host.example" : "https://posts.service-host.example";
        reboxViewModel = new MultiTypeHolder(this, 7);
        // The assignment inside the test stores the id and checks it in one step; returning right
        // after finish() keeps the request from being sent.
        if ((this.reboxId = getIntent().getIntExtra("rebox_id", -1)) == -1) {
            // 0 is Toast.LENGTH_SHORT.
            Toast.makeText(this, "\u83b7\u53d6\u5e16\u5b50ID\u5931\u8d25", 0).show();
            finish();
            return;
        }
        int companion = MessageDialog.defaultFlags;
        // Kept in loadingDialog so that onDestroy can dismiss it.
        loadingDialog = DialogUtils.showLoadingDialog(this, "\u6b63\u5728\u83b7\u53d6\u6570\u636e...", false);
        int id = this.reboxId;
        // The handlers nest: ReboxResponseHandler (tag 0) wraps ThreadDispatcher (tag 21), which
        // wraps this continuation (tag 6).
        ResultContinuation continuation = new ResultContinuation(this, 6, baseUrl);
        ThreadDispatcher dispatcher = new ThreadDispatcher(21, continuation);
        Map map = new LinkedHashMap<>();
        // The id is the only parameter, sent as a decimal string; for example, reboxId 42 sends
        // "42".
        map.put("id", String.valueOf(id));
        // Same scheme choice as baseUrl, with the json script path appended; the body argument is
        // null.
        ApiClient.postRequest(new ApiClient(6), (sdkInt < 25 ? "http://posts.service-host.example" : secureHost).concat("/json.php"), map, null, null, CollectionsKt.emptyList(),
                new ReboxResponseHandler(dispatcher, 0));
    }

    /**
     * Handles the up arrow and the share entry; any other item id falls through to the superclass.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            finish();
            return true;
        }
        if (itemId == 2131231661) {
            // Both cards get the same link built from reboxId: tag 0 goes to the copy card and tag
            // 1 to the share card.
            String link = "https://redirect.service-host.example/index.html?type=rebox&id=" + reboxId;
            String link1 = "https://redirect.service-host.example/index.html?type=rebox&id=" + reboxId;
            View view = getLayoutInflater().inflate(2131427416, null);
            View copyLinkItem = (CardView) view.findViewById(2131230968);
            View shareLinkItem = (CardView) view.findViewById(2131231662);
            copyLinkItem.setOnClickListener(new ReboxPostClickListener(this, link, 0));
            shareLinkItem.setOnClickListener(new ReboxPostClickListener(this, link1, 1));
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("\u9009\u62e9\u5206\u4eab\u65b9\u5f0f");
            builder.setView(view);
            // The dialog has only a negative button, handled by DismissDialogListener with tag 12.
            builder.setNegativeButton("\u786e\u5b9a", new DismissDialogListener(12));
            builder.show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Any other request code gets only the superclass handling.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The chat app's answer to a share goes to the listener the SDK keeps for the share request.
        if (requestCode == 10103) {
            TencentSdk.onActivityResultData2(requestCode, resultCode, data, new QqShareListener());
        }
    }

    /**
     * Returning true makes the inflated menu visible.
     */
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(2131558401, menu);
        return true;
    }

    /**
     * Closes any loading dialog still showing when the screen goes away, and drops the reference.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        MessageDialog dialog = this.loadingDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        this.loadingDialog = null;
    }
}
