/*
 * Login screen. It wires its phone and password fields, sign-up, find-password, Microsoft-auth and
 * QQ-login controls to LoginClickListener instances numbered 0 to 4, each holding this activity.
 * onCreate creates the helpers that those listeners and the result handlers reach through public
 * fields: AccountRepository (also under userViewModel), ApiClient as authViewModel, a TencentSdk
 * instance and a QqLoginCallback. onActivityResult passes two SDK request codes to TencentSdk with
 * that callback. It handles request code 1 by finishing with RESULT_OK, offering a QQ bind dialog,
 * or flagging that a Microsoft bind must wait for login.
 */
package com.quatetix.box.activities;

import app.ui.ActivityUiConfigurator;
import app.ui.LoginClickListener;
import app.ui.LoginDialogListener;
import app.ui.LoginResultHandler;
import app.ui.LoginResultRunnable;
import app.ui.QqLoginCallback;

import kotlin.jvm.internal.Intrinsics;

import app.data.MessageDialog;

import app.account.AccountRepository;

import androidx.core.view.ViewCompat;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.net.ApiClient;

import auth.sdk.TencentSdk;

/**
 * 登录界面
 */
public final class LoginActivity extends AppCompatActivity {
    /** Read (and ignored) by the screen's listeners. */
    public static final int defaultIndex = 0;

    /**
     * When a result comes back under this code, -1 leads to finishing or to the QQ bind dialog,
     * and 10 shows a toast and sets msBindRequired.
     */
    public final int qqBindRequestCode = 1;

    /**
     * onDestroy dismisses this dialog and nulls the field, so it does not outlive the activity.
     */
    public MessageDialog progressDialog;
    public ApiClient authViewModel;
    public EditText usernameInput;
    /** usernameInput (the phone number) under the name the login button's listener reads. */
    public EditText phoneInput;
    public EditText passwordInput;
    public TextView findBackPassword;
    public QqLoginCallback loginListener;
    public AccountRepository loginHelper;
    /** loginHelper under the name the screen's listeners read it by. */
    public AccountRepository userViewModel;

    public TencentSdk mTencent;
    public CardView msAuth;
    public CardView qqLogin;
    public String pendingValue = "";
    /**
     * Becomes true when request 1 returns result code 10. Nothing in this class resets it.
     */
    public boolean msBindRequired;
    /**
     * Decides whether a RESULT_OK under request 1 shows the QQ bind dialog (true) or finishes with
     * RESULT_OK (false). Nothing in this class sets it.
     */
    public boolean bindQqAfterLogin;

    // Posts the UI update to the main thread, then starts the auth request.
    public static final void startAuthRequest(LoginActivity activity) {
        // runOnUiThread runs the runnable at once when already on the main thread, so the UI
        // update comes before the request starts. From another thread it is queued and may run
        // after. authViewModel must already be set by onCreate, or the check below throws.
        activity.runOnUiThread(new LoginResultRunnable(activity, 0));
        ApiClient viewModel = activity.authViewModel;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("authViewModel");
            throw null;
        }
        viewModel.bindMicrosoftAccount(new LoginResultHandler(activity, 0));
    }

    /** The name the login result handlers call startAuthRequest by, once the login succeeded. */
    public static final void onLoginComplete(LoginActivity activity) {
        startAuthRequest(activity);
    }

    /**
     * The positive button uses LoginDialogListener 0 and the negative uses 1. The builder's dialog
     * stays cancelable, so dismissing it by back or an outside touch calls neither listener.
     */
    public void showBindQqDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("\u662f\u5426\u7ee7\u7eed\u7ed1\u5b9aQQ\uff1f");
        builder.setMessage("\u7ed1\u5b9aQQ\u540e\u4e0b\u6b21\u53ef\u4ee5\u76f4\u63a5\u6388\u6743\u767b\u5f55");

        String positiveButtonText = "\u7ed1\u5b9a";
        builder.setPositiveButton(positiveButtonText, new LoginDialogListener(this, 0));

        String negativeButtonText = "\u53d6\u6d88";
        builder.setNegativeButton(negativeButtonText, new LoginDialogListener(this, 1));

        builder.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MessageDialog dialog = progressDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        // The field is nulled after dismissing, so any later check sees that no dialog is held.
        progressDialog = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427364);
        View rootView = findViewById(2131231311);
        ViewCompat.setOnApplyWindowInsetsListener(rootView, new ActivityUiConfigurator(8));
        if (getSupportActionBar() != null) {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
            ActionBar actionBar2 = getSupportActionBar();
            if (actionBar2 != null) {
                actionBar2.setHomeButtonEnabled(true);
            }
        }

        // The device model is handed to TencentSdk before its instance is created on the next
        // lines.
        TencentSdk.setBuildModel(Build.MODEL);
        loginHelper = new AccountRepository(this);
        // Both fields refer to the same AccountRepository instance, so state kept by one is seen
        // through the other.
        userViewModel = loginHelper;
        authViewModel = new ApiClient(this, 7);
        TencentSdk tencentInstance = TencentSdk.createInstance2(this);
        // This throws a NullPointerException if createInstance2 returns null, so mTencent is never
        // null after onCreate.
        Intrinsics.checkNotNullExpressionValue(tencentInstance, "createInstance(...)");
        mTencent = tencentInstance;

        setTitle("\u767b\u5f55");
        View usernameView = findViewById(2131231476);
        Intrinsics.checkNotNullExpressionValue(usernameView, "findViewById(...)");
        usernameInput = (EditText) usernameView;
        phoneInput = usernameInput;

        View passwordView = findViewById(2131231467);
        Intrinsics.checkNotNullExpressionValue(passwordView, "findViewById(...)");
        passwordInput = (EditText) passwordView;

        View findBackView = findViewById(2131231099);
        Intrinsics.checkNotNullExpressionValue(findBackView, "findViewById(...)");
        findBackPassword = (TextView) findBackView;

        View findQqLogin = findViewById(2131231541);
        Intrinsics.checkNotNullExpressionValue(findQqLogin, "findViewById(...)");
        qqLogin = (CardView) findQqLogin;

        View msAuthView = findViewById(2131231351);
        Intrinsics.checkNotNullExpressionValue(msAuthView, "findViewById(...)");
        msAuth = (CardView) msAuthView;

        // The button lookups are cast without a null check, so a missing view makes
        // setOnClickListener throw.
        Button signUpButton = (Button) findViewById(2131231574);
        signUpButton.setOnClickListener(new LoginClickListener(this, 0));

        Button loginButton = (Button) findViewById(2131231304);

        // The check always passes here, since msAuth was just assigned from a value checked for
        // null. It only guards the field's Kotlin-style access.
        CardView msAuthCard = msAuth;
        if (msAuthCard == null) {
            Intrinsics.throwUninitializedPropertyAccessException("msAuth");
            throw null;
        }
        msAuthCard.setOnClickListener(new LoginClickListener(this, 1));
        loginButton.setOnClickListener(new LoginClickListener(this, 2));

        TextView findBackTextView = findBackPassword;
        if (findBackTextView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("findBackPassword");
            throw null;
        }
        findBackTextView.setOnClickListener(new LoginClickListener(this, 3));

        TencentSdk tencentSdk = mTencent;
        if (tencentSdk == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mTencent");
            throw null;
        }
        // Built once with the SDK instance, this callback is what onActivityResult hands to
        // TencentSdk for the SDK's request codes.
        loginListener = new QqLoginCallback(this, tencentSdk);

        CardView qqLoginCard = qqLogin;
        if (qqLoginCard == null) {
            Intrinsics.throwUninitializedPropertyAccessException("qqLogin");
            throw null;
        }
        qqLoginCard.setOnClickListener(new LoginClickListener(this, 4));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        QqLoginCallback listener;
        // Results under these two codes go to the Tencent SDK with the QQ callback. A result
        // arriving before onCreate set loginListener would throw.
        if (requestCode == 10102 || requestCode == 11101) {
            listener = loginListener;
            if (listener == null) {
                Intrinsics.throwUninitializedPropertyAccessException("loginListener");
                throw null;
            }
            TencentSdk.onActivityResultData2(requestCode, resultCode, data, listener);
        }
        // This check is separate from the one above, but code 1 cannot match either SDK code. Any
        // other result code under request 1, such as a cancel (0), leaves the screen as it is.
        if (requestCode == qqBindRequestCode) {
            if (resultCode == -1) {
                if (bindQqAfterLogin) {
                    showBindQqDialog();
                } else {
                    setResult(-1);
                    finish();
                }
            }
            if (resultCode == 10) {
                // The length argument 0 is Toast.LENGTH_SHORT. The screen stays open so the user
                // can sign up or log in first.
                Toast.makeText(this, "\u4e3a\u4e86\u7ed1\u5b9a\u5fae\u8f6f\u8d26\u6237\uff0c\u8bf7\u5148\u6ce8\u518c\u6216\u767b\u5f55", 0).show();
                msBindRequired = true;
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        // 16908332 is android.R.id.home. The up button closes the login screen, and other items go
        // to the superclass.
        if (item.getItemId() == 16908332) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
