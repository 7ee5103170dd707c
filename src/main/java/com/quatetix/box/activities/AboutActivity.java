/*
 * Shows the about screen with the installed version name and three clickable areas. onCreate binds
 * the version label and the two buttons, fills the label from the package manager, and gives each
 * button and the about card one shared AboutClickListener type, told apart only by the integers 0,
 * 1 and 2. Any dialog left in updateDialog is dismissed and cleared in onDestroy. The action-bar
 * up arrow closes the screen.
 */
package com.quatetix.box.activities;

import app.ui.AboutClickListener;
import app.ui.ActivityUiConfigurator;

import kotlin.jvm.internal.Intrinsics;

import app.data.MessageDialog;

import androidx.core.view.ViewCompat;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.quatetix.box.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

public final class AboutActivity extends AppCompatActivity {
    /** Read (and ignored) by the about screen's helpers. */
    public static final int REQUEST_CODE = 0;
    public TextView versionNameView;
    public MaterialButton checkUpdateButton;
    public MaterialButton exportLogButton;
    /**
     * Held so that onDestroy can dismiss a dialog that is still open before the activity goes
     * away.
     */
    public MessageDialog updateDialog;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_about);

        // Window insets on the root view are handled by ActivityUiConfigurator; each screen passes
        // its own integer (0 here, 1 for articles, 2 for auth, 3 for categories).
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), new ActivityUiConfigurator(0));
        // The action bar is read again and null-checked before each call, so a theme without one
        // just gets no up button.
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
        View findViewById = findViewById(R.id.version_name);
        // Throws at once if the layout lacks this id, instead of failing later when the view is
        // first used.
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        versionNameView = (TextView) findViewById;
        View findViewById2 = findViewById(R.id.check_update);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        checkUpdateButton = (MaterialButton) findViewById2;
        View findViewById3 = findViewById(R.id.export_log);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
        exportLogButton = (MaterialButton) findViewById3;

        MaterialCardView aboutCard = (MaterialCardView) findViewById(R.id.about_content);
        setTitle("关于深空");
        String versionName;
        // The checked NameNotFoundException is passed on unchanged through sneakyThrow, so
        // onCreate needs no throws clause.
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException exception) {
            // sneakyThrow is typed to return RuntimeException only so that this line can be
            // written as a throw; the call itself always throws first.
            throw sneakyThrow(exception);
        }
        TextView textView = versionNameView;
        // The field was assigned just above, so this branch is not taken;
        // throwUninitializedPropertyAccessException always throws, and throw null is never
        // reached.
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("versionNameView");
            throw null;
        }
        textView.setText(versionName);
        View view = exportLogButton;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("exportLog");
            throw null;
        }
        // The second argument picks the behaviour inside AboutClickListener: 0 for the export-log
        // button, 1 for the check-update button, 2 for the card.
        view.setOnClickListener(new AboutClickListener(this, 0));
        View view2 = checkUpdateButton;
        if (view2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("checkUpdate");
            throw null;
        }
        view2.setOnClickListener(new AboutClickListener(this, 1));
        // Unlike the buttons, the card lookup has no null check, so a layout without about_content
        // fails here with a NullPointerException.
        aboutCard.setOnClickListener(new AboutClickListener(this, 2));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        MessageDialog messageDialog = updateDialog;
        if (messageDialog != null) {
            // Dismissing here keeps a showing dialog from outliving the activity's window.
            messageDialog.dismiss();
        }
        updateDialog = null;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "item");
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    // Rethrows a checked exception unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
