/*
 * Handles both buttons of one dialog, choosing by a mode fixed at construction: mode 0 persists
 * the choice and relaunches the app in a fresh task, while any other mode dismisses the dialog and
 * quietly resets the switch.
 */
package app.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CompoundButton;

import com.quatetix.box.activities.MainActivity;
import com.quatetix.box.activities.SettingActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Buttons of the "enable the backup node?" dialog of the settings screen. Mode 0 (confirm) stores
 * backup_api = true and restarts the app on MainActivity, so every later request uses the backup
 * base. Mode 1 (cancel) turns the switch back off without running its off branch, which would
 * restart the app.
 */
public final class BackupDialogListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final SettingActivity activity;

    public BackupDialogListener(SettingActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SettingActivity activity = this.activity;
        switch (this.mode) {
            case 0: {
                // apply writes to disk in the background, but the new value is already in memory
                // before the relaunch reads it.
                activity.getSharedPreferences("aurora", 0).edit().putBoolean("backup_api", true).apply();
                Intent intent = new Intent(activity, MainActivity.class);
                // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK, as the off branch does.
                intent.addFlags(268468224);
                activity.startActivity(intent);
                activity.finish();
                return;
            }
            default: {
                dialog.dismiss();
                CompoundButton apiSwitch = activity.apiSwitch;
                if (apiSwitch == null) {
                    // apiSwitch is lateinit; reading it before it is set throws
                    // UninitializedPropertyAccessException here.
                    Intrinsics.throwUninitializedPropertyAccessException("apiSwitch");
                    throw null;
                }
                // Detaching the listener first keeps setChecked(false) from firing it; a fresh
                // SettingSwitchListener in mode 0 is attached afterwards.
                apiSwitch.setOnCheckedChangeListener(null);
                apiSwitch.setChecked(false);
                apiSwitch.setOnCheckedChangeListener(new SettingSwitchListener(activity, 0));
                return;
            }
        }
    }
}
