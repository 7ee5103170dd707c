/*
 * Receives a (result, message) pair and returns Unit, as a Kotlin two-argument function. It does
 * nothing once the screen is finishing. A failure hands the message to ProfileSettingRunnable in
 * mode 1. A success moves all view work into one UI-thread block that closes the loading dialog
 * and updates the labels and spinner.
 */
package ui;

import android.widget.Spinner;
import android.widget.TextView;

import app.auth.UserProfile;
import app.data.MessageDialog;
import app.ui.ProfileSettingRunnable;

import com.quatetix.box.activities.ProfileSettingActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Result of GET /profile/base for the profile settings screen: (UserProfile, null) fills the
 * nickname (cached at login), the signature (kept in cachedName for the edit dialog), the sex
 * spinner and the game binding label; (null, message) closes the loading dialog with a toast.
 */
public final class ProfileInfoCallback extends Lambda implements Function2 {
    public final ProfileSettingActivity activity;
    public final int uid;

    public ProfileInfoCallback(ProfileSettingActivity activity, int uid) {
        super(2);
        this.activity = activity;
        this.uid = uid;
    }

    @Override
    public final Object invoke(Object result, Object message) {
        final ProfileSettingActivity activity = this.activity;
        // A closing screen drops the result, so no views of a finishing activity are touched.
        if (activity.isFinishing()) {
            return Unit.INSTANCE;
        }
        // A null result marks failure; the message is then cast to String and shown through
        // ProfileSettingRunnable.
        if (result == null) {
            activity.runOnUiThread(new ProfileSettingRunnable(activity, (String) message, 1));
            return Unit.INSTANCE;
        }
        final UserProfile profile = (UserProfile) result;
        // Views may only change on the UI thread, so every update below is posted there as one
        // block.
        activity.runOnUiThread(() -> {
            MessageDialog dialog = activity.loadingDialog;
            if (dialog != null) {
                dialog.dismiss();
            }
            // The nickname comes from userViewModel's stored profile, not from the one just
            // fetched.
            activity.nicknameLabel.setText(activity.userViewModel.getProfile().nickName);
            activity.cachedName = profile.sign;
            // Spinner rows: 0 male (sex 1), 1 female (sex 2), 2 secret (anything else).
            int position = profile.sex == 1 ? 0 : profile.sex == 2 ? 1 : 2;
            Spinner spinner = activity.sexSpinner;
            // The selection is set only when it differs, so an unchanged spinner triggers no
            // selection callback at all.
            if (spinner.getSelectedItemPosition() != position) {
                // The selection made here must not be sent back as an edit.
                activity.enabled = true;
                spinner.setSelection(position);
            }
            TextView bindingLabel = activity.bindingLabel;
            // The label reflects only whether gameInfo is present, not any of its contents.
            bindingLabel.setText(profile.gameInfo != null ? "已绑定" : "未绑定");
        });
        return Unit.INSTANCE;
    }
}
