/*
 * Shows a detail settings page chosen by the intent's "action" extra; only "account" fills it.
 * That branch inflates a layout into viewContainer, binds its status text views and cards, and
 * starts requests whose callbacks are given those views. Two of these requests go to
 * /connect/status, each through its own handler chain: one for the connection status text and one,
 * through refreshBindStatus, for msBindStatus. onActivityResult passes two request codes to
 * TencentSdk and reruns refreshBindStatus when bindRequestCode comes back with result -1, which
 * needs msBindStatus to be bound already.
 */
package com.quatetix.box.activities;

import app.account.AccountRepository;
import app.account.MapResultAdapter;
import app.account.ThreadDispatcher;
import app.auth.AuthSession;
import app.auth.LoginResponseHandler;
import app.auth.ResponseHandler;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.ActionBar;
import kotlin.collections.MapsKt;
import androidx.core.view.ViewCompat;
import app.data.MessageDialog;
import app.net.ApiClient;
import kotlin.jvm.internal.Intrinsics;
import auth.sdk.TencentSdk;
import app.ui.ActionClickListener2;
import app.ui.ActivityUiConfigurator;
import app.ui.QqLoginCallback2;
import app.ui.SettingDetailDialogListener;
import app.ui.SettingLambda;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import java.util.WeakHashMap;

public final class SettingDetailActivity extends AppCompatActivity {
    public static final int DEFAULT_VALUE = 0;
    public AccountRepository userViewModel;
    public ApiClient authViewModel;
    public MessageDialog loadingDialog;
    public LinearLayout viewContainer;
    public TextView msBindStatus;
    /**
     * Fixed at 1 by the constructor; onActivityResult compares incoming request codes against it.
     */
    public final int bindRequestCode;
    /**
     * Read in onActivityResult; it must be set before either forwarded request code arrives, or
     * that call throws.
     */
    public QqLoginCallback2 loginListener;

    public SettingDetailActivity() {
        bindRequestCode = 1;
    }

    /**
     * Sends a parameterless request to /connect/status. The response goes through
     * LoginResponseHandler (mode 3) and ThreadDispatcher (mode 2) to a SettingLambda in mode 1
     * holding this activity and the given view. It is called once from onCreate and again after a
     * matching activity result.
     */
    public final void refreshBindStatus(TextView view) {
        ApiClient client = this.authViewModel;
        if (client == null) {
            Intrinsics.throwUninitializedPropertyAccessException("authViewModel");
            throw null;
        }

        // authViewModel's primary is then cast to AuthSession and probed with getClass(), which
        // throws ClassCastException or NullPointerException on a wrong or null value; the request
        // itself uses a new ApiClient.
        SettingLambda linkCallBack = new SettingLambda(this, view, 1);
        ThreadDispatcher dispatcher = new ThreadDispatcher(2, linkCallBack);
        ((AuthSession) client.primary).getClass();
        ApiClient request = new ApiClient(6);
        LoginResponseHandler responseHandler = new LoginResponseHandler(dispatcher, 3);
        request.getEncrypted("/connect/status", MapsKt.emptyMap(), responseHandler);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(2131427382);
        View rootView = this.findViewById(2131231311);
        ActivityUiConfigurator insetsListener = new ActivityUiConfigurator(27);
        ViewCompat.setOnApplyWindowInsetsListener(rootView, insetsListener);

        this.userViewModel = new AccountRepository(this);
        // Created before refreshBindStatus can run, since that method throws when authViewModel is
        // null.
        this.authViewModel = new ApiClient(this, 7);
        View found = this.findViewById(2131231867);
        Intrinsics.checkNotNullExpressionValue(found, "findViewById(...)");
        this.viewContainer = (LinearLayout) found;

        if (this.getSupportActionBar() != null) {
            ActionBar actionBar = this.getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }

            actionBar = this.getSupportActionBar();
            if (actionBar != null) {
                actionBar.setHomeButtonEnabled(true);
            }
        }

        // Intrinsics.areEqual accepts a missing extra, so a null or different action leaves an
        // empty container and no title set here.
        if (Intrinsics.areEqual(this.getIntent().getStringExtra("action"), "account")) {
            this.setTitle("账号安全");
            LayoutInflater inflater = this.getLayoutInflater();
            LinearLayout container = this.viewContainer;
            if (container == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewContainer");
                throw null;
            }

            // Inflated with attachToRoot false, so the call returns the new layout rather than the
            // container; children are looked up on it, and it is attached by addView only after
            // its listeners are set.
            View content = inflater.inflate(2131427534, container, false);
            TextView mailStatus = (TextView) content.findViewById(2131230864);
            TextView connectStatus = (TextView) content.findViewById(2131231540);
            found = content.findViewById(2131231366);
            Intrinsics.checkNotNullExpressionValue(found, "findViewById(...)");
            // Kept in a field, unlike the other two status views, because onActivityResult must
            // refresh it later.
            this.msBindStatus = (TextView) found;

            // These two lookups were not checked when assigned; checkNotNull throws here if either
            // id is missing from the inflated layout.
            Intrinsics.checkNotNull(mailStatus);
            AccountRepository repository = this.userViewModel;
            if (repository == null) {
                Intrinsics.throwUninitializedPropertyAccessException("userViewModel");
                throw null;
            }

            repository.fetchBoundMail(new SettingLambda(this, mailStatus, 0));

            Intrinsics.checkNotNull(connectStatus);
            repository = this.userViewModel;
            if (repository == null) {
                Intrinsics.throwUninitializedPropertyAccessException("userViewModel");
                throw null;
            }

            // Same endpoint as refreshBindStatus but a separate chain: ResponseHandler mode 17,
            // MapResultAdapter mode 0, then SettingLambda mode 2 on connectStatus.
            SettingLambda statusCallback = new SettingLambda(this, connectStatus, 2);
            MapResultAdapter adapter = new MapResultAdapter(0, statusCallback);
            repository.connectService.getClass();
            ApiClient request = new ApiClient(6);
            ResponseHandler responseHandler = new ResponseHandler(adapter, 17);
            request.getEncrypted("/connect/status", MapsKt.emptyMap(), responseHandler);

            TextView bindStatus = this.msBindStatus;
            if (bindStatus == null) {
                Intrinsics.throwUninitializedPropertyAccessException("msBindStatus");
                throw null;
            }

            this.refreshBindStatus(bindStatus);
            // Each cast throws ClassCastException if the view is not a CardView, and a missing id
            // yields null, which makes the later setOnClickListener throw.
            View mailCard = (CardView) content.findViewById(2131231228);
            View detailCard = (CardView) content.findViewById(2131231221);
            View itemMs = (CardView) content.findViewById(2131231220);
            ((CardView) content.findViewById(2131231219)).setOnClickListener(new SettingDetailDialogListener(this, 0));
            itemMs.setOnClickListener(new SettingDetailDialogListener(this, 1));
            // Unlike the other cards, this listener also receives mailStatus, with mode 5.
            mailCard.setOnClickListener(new ActionClickListener2(this, 5, mailStatus));
            detailCard.setOnClickListener(new SettingDetailDialogListener(this, 2));
            container = this.viewContainer;
            if (container == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewContainer");
                throw null;
            }

            // Added last, so every view is wired before the content appears.
            container.addView(content);
        }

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
        // Dismisses loadingDialog if one is held, then clears the field.
        super.onDestroy();
        MessageDialog dialog = this.loadingDialog;
        if (dialog != null) {
            dialog.dismiss();
        }

        this.loadingDialog = null;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10102 and 11101 are the QQ login request codes.
        if (requestCode == 10102 || requestCode == 11101) {
            // Both request codes go to the same listener; if it was never assigned, the else
            // branch throws.
            QqLoginCallback2 listener = this.loginListener;
            if (listener != null) {
                TencentSdk.onActivityResultData2(requestCode, resultCode, data, listener);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("loginListener");
                throw null;
            }
        }

        // Checked independently of the block above; msBindStatus is bound only on the "account"
        // page, so a matching result on any other page throws here.
        if (requestCode == this.bindRequestCode && resultCode == -1) {
            TextView bindStatus = this.msBindStatus;
            if (bindStatus != null) {
                this.refreshBindStatus(bindStatus);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("msBindStatus");
                throw null;
            }
        }
    }
}
