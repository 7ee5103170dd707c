/*
 * Builds a settings screen with two switches, an account card and a logout button. onCreate first
 * sets each switch's starting state, taken from a stored preference or from the system
 * configuration. Only after that does it attach a SettingSwitchListener, so restoring the state
 * does not reach the listeners. The card and the button get SettingClickListener instances, and
 * listeners of both kinds receive this activity and are told apart by modes 0 and 1.
 */
package com.quatetix.box.activities;

import app.account.AccountRepository;
import app.account.ForumViewModel;
import app.auth.AuthSession;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.ActionBar;
import androidx.core.view.ViewCompat;
import kotlin.jvm.internal.Intrinsics;
import app.ui.ActivityUiConfigurator;
import app.ui.SettingClickListener;
import app.ui.SettingSwitchListener;
import androidx.appcompat.widget.SwitchCompat;

import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;

import androidx.cardview.widget.CardView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import java.util.WeakHashMap;

public final class SettingActivity extends AppCompatActivity {
    public static final int DEFAULT_VALUE = 0;
    public SwitchMaterial apiSwitch, nightSwitch;
    public CardView itemAccount;
    public MaterialButton logoutButton;
    /**
     * Read only below API level 29, where its apiClient must be an AuthSession whose prefs carry
     * the night-mode flag.
     */
    public ForumViewModel startViewModel;
    public AccountRepository userViewModel;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(2131427381);
        View rootView = this.findViewById(2131231311);
        ActivityUiConfigurator insetsListener = new ActivityUiConfigurator(26);
        ViewCompat.setOnApplyWindowInsetsListener(rootView, insetsListener);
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

        this.userViewModel = new AccountRepository(this);
        this.startViewModel = new ForumViewModel(this, 1);
        this.setTitle("设置");
        View found = this.findViewById(2131231306);
        Intrinsics.checkNotNullExpressionValue(found, "findViewById(...)");
        this.logoutButton = (MaterialButton) found;
        found = this.findViewById(2131231746);
        Intrinsics.checkNotNullExpressionValue(found, "findViewById(...)");
        this.nightSwitch = (SwitchMaterial) found;
        found = this.findViewById(2131231213);
        Intrinsics.checkNotNullExpressionValue(found, "findViewById(...)");
        this.itemAccount = (CardView) found;

        // The backup-API switch starts from the "backup_api" flag in the "aurora" preferences,
        // false if it was never stored; setChecked runs while no listener is attached, so no
        // change callback fires for it.
        found = this.findViewById(2131231745);
        Intrinsics.checkNotNullExpressionValue(found, "findViewById(...)");
        (this.apiSwitch = (SwitchMaterial) found).setChecked(getSharedPreferences("aurora", 0).getBoolean("backup_api", false));
        CompoundButton apiToggle = this.apiSwitch;
        if (apiToggle == null) {
            Intrinsics.throwUninitializedPropertyAccessException("apiSwitch");
            throw null;
        }

        // Mode 0 handles the backup-API switch; the night switch gets mode 1 below.
        apiToggle.setOnCheckedChangeListener(new SettingSwitchListener(this, 0));
        SwitchCompat nightToggle = this.nightSwitch;
        if (nightToggle == null) {
            Intrinsics.throwUninitializedPropertyAccessException("nightSwitch");
            throw null;
        }

        // From Android 10 on, follow the system dark theme; before that, use the stored preference.
        boolean nightMode;
        if (Build.VERSION.SDK_INT >= 29) {
            // Example: a uiMode of 0x21 masks to 0x20, which equals 32, so the switch starts
            // checked; 0x11 masks to 0x10 and it starts unchecked.
            nightMode = (getResources().getConfiguration().uiMode & 0x30) == 32;
        } else {
            ForumViewModel viewModel = this.startViewModel;
            if (viewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("startViewModel");
                throw null;
            }

            // The cast throws ClassCastException if apiClient is not an AuthSession; a missing
            // "nightMode" key reads as false.
            nightMode = ((AuthSession) viewModel.apiClient).prefs.getBoolean("nightMode", false);
        }

        nightToggle.setChecked(nightMode);
        CompoundButton nightButton = this.nightSwitch;
        if (nightButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("nightSwitch");
            throw null;
        }

        // Attached only after setChecked, so the startup value is not reported as a user change.
        nightButton.setOnCheckedChangeListener(new SettingSwitchListener(this, 1));
        View logout = this.logoutButton;
        if (logout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("logoutButton");
            throw null;
        }

        // Mode 0 is bound to the logout button and mode 1 to the account card.
        logout.setOnClickListener(new SettingClickListener(this, 0));
        View account = this.itemAccount;
        if (account == null) {
            Intrinsics.throwUninitializedPropertyAccessException("itemAccount");
            throw null;
        }

        account.setOnClickListener(new SettingClickListener(this, 1));
    }

    /**
     * Only this item id finishes the activity and returns true; other items go to the default
     * handling.
     */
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
}
