/*
 * Asks a logged-in user to confirm or cancel access for the app named in the "app_name" intent
 * extra. onCreate binds the label and two buttons, then checks the login through
 * AccountRepository. Without a login it opens MainActivity and closes. Without the extra it closes
 * with an error toast. Only when both checks pass does it show the name and give cancel and
 * confirm an AuthClickListener, with kinds 0 and 1.
 */
package com.quatetix.box.activities;

import app.ui.ActivityUiConfigurator;
import app.ui.AuthClickListener;

import kotlin.jvm.internal.Intrinsics;

import app.account.AccountRepository;

import androidx.core.view.ViewCompat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.quatetix.box.R;
import com.google.android.material.button.MaterialButton;

import androidx.appcompat.app.AppCompatActivity;

public final class AuthActivity extends AppCompatActivity {
    /** Read (and ignored) by the screen's listeners. */
    public static final int REQUEST_CODE = 0;

    /**
     * Created in onCreate before the login check and kept in this field afterwards.
     */
    public AccountRepository userSession;
    public TextView appNameView;
    public MaterialButton confirmButton;
    public MaterialButton cancelButton;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_auth);

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), new ActivityUiConfigurator(2));
        View findViewById = findViewById(R.id.app_name);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.appNameView = (TextView) findViewById;
        View findViewById2 = findViewById(R.id.confirmButton);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.confirmButton = (MaterialButton) findViewById2;
        View findViewById3 = findViewById(R.id.cancelButton);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
        this.cancelButton = (MaterialButton) findViewById3;
        AccountRepository userSessionStore = new AccountRepository(this);
        this.userSession = userSessionStore;
        // The login is checked before the extra is read, so a logged-out user is sent to
        // MainActivity whatever the intent carries; return stops the rest of onCreate.
        if (!userSessionStore.isLoggedIn()) {
            // The literal 0 is Toast.LENGTH_SHORT.
            Toast.makeText(this, "授权失败！请先登录后再试", 0).show();
            startActivity(new Intent(this, MainActivity.class));
            finish();
            return;
        }
        String stringExtra = getIntent().getStringExtra("app_name");
        // A missing extra closes the screen without a redirect; an empty string passes this check
        // and is shown as it is.
        if (stringExtra == null) {
            Toast.makeText(this, "授权失败！参数错误", 0).show();
            finish();
            return;
        }
        TextView textView = appNameView;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("appName");
            throw null;
        }
        textView.setText(stringExtra);
        View view = cancelButton;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("cancelButton");
            throw null;
        }
        // Both buttons get a listener only when neither early exit above ran; otherwise they stay
        // without click handling.
        view.setOnClickListener(new AuthClickListener(this, 0));
        View view2 = confirmButton;
        if (view2 != null) {
            view2.setOnClickListener(new AuthClickListener(this, 1));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("confirmButton");
            throw null;
        }
    }
}
