/*
 * Dialog button listener whose kind picks one of 23 branches. The clicked button index is ignored,
 * so every button of a dialog sharing one instance behaves alike. Most kinds dismiss the dialog,
 * while kinds 0, 2, 14 and 15 do nothing to it. Cases are grouped by the activity whose static
 * constant they read, from login through posting, profile settings, replies and setting details.
 */
package app.ui;

import android.content.DialogInterface;

import com.quatetix.box.activities.LoginActivity;
import com.quatetix.box.activities.PostActivity;
import com.quatetix.box.activities.PostEditorActivity;
import com.quatetix.box.activities.ProfileSettingActivity;
import com.quatetix.box.activities.ReboxPostActivity;
import com.quatetix.box.activities.ReplyActivity;
import com.quatetix.box.activities.SaveEditorActivity;
import com.quatetix.box.activities.SettingDetailActivity;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    /**
     * Values 0 to 21 have their own case; any other value takes the default branch, which
     * dismisses.
     */
    public final int kind;

    public DismissDialogListener(int i) {
        this.kind = i;
    }

    private final void onNoAction(DialogInterface dialogInterface, int i) {}

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0:
                // Kind 0 does nothing with the dialog.
                break;
            case 1: {
                // Reading this static field initialises the LoginActivity class first if that has
                // not yet happened; the dismissal follows.
                int value = LoginActivity.defaultIndex;
                dialogInterface.dismiss();
                // break and return end the same way here, since nothing follows the switch.
                break;
            }
            case 2: {
                // Like kind 0, kinds 2, 14 and 15 return without touching the dialog.
                int value = PostActivity.DEFAULT_CODE;
                return;
            }
            case 3: {
                int value = PostActivity.DEFAULT_CODE;
                dialogInterface.dismiss();
                return;
            }
            case 4: {
                int value = PostEditorActivity.DEFAULT_CODE;
                dialogInterface.dismiss();
                return;
            }
            case 5: {
                int value = PostEditorActivity.DEFAULT_CODE;
                dialogInterface.dismiss();
                return;
            }
            case 6: {
                // Kinds 6 to 10 all behave the same: each reads the profile settings constant and
                // dismisses.
                int value = ProfileSettingActivity.DEFAULT_CODE;
                dialogInterface.dismiss();
                return;
            }
            case 7: {
                int value = ProfileSettingActivity.DEFAULT_CODE;
                dialogInterface.dismiss();
                return;
            }
            case 8: {
                int value = ProfileSettingActivity.DEFAULT_CODE;
                dialogInterface.dismiss();
                return;
            }
            case 9: {
                int value = ProfileSettingActivity.DEFAULT_CODE;
                dialogInterface.dismiss();
                return;
            }
            case 10: {
                int value = ProfileSettingActivity.DEFAULT_CODE;
                dialogInterface.dismiss();
                return;
            }
            // Kinds 11 and 16 dismiss without reading any activity constant.
            case 11:
                dialogInterface.dismiss();
                return;
            case 12: {
                int value = ReboxPostActivity.DEFAULT_CODE;
                dialogInterface.dismiss();
                return;
            }
            case 13: {
                int value = ReplyActivity.DEFAULT_CODE;
                dialogInterface.dismiss();
                return;
            }
            case 14: {
                int value = SaveEditorActivity.DEFAULT_CODE;
                return;
            }
            case 15: {
                int value = SaveEditorActivity.DEFAULT_CODE;
                return;
            }
            case 16:
                dialogInterface.dismiss();
                return;
            case 17: {
                // Kinds 17 to 21 and the default share this same body.
                int value = SettingDetailActivity.DEFAULT_VALUE;
                dialogInterface.dismiss();
                return;
            }
            case 18: {
                int value = SettingDetailActivity.DEFAULT_VALUE;
                dialogInterface.dismiss();
                return;
            }
            case 19: {
                int value = SettingDetailActivity.DEFAULT_VALUE;
                dialogInterface.dismiss();
                return;
            }
            case 20: {
                int value = SettingDetailActivity.DEFAULT_VALUE;
                dialogInterface.dismiss();
                return;
            }
            case 21: {
                int value = SettingDetailActivity.DEFAULT_VALUE;
                dialogInterface.dismiss();
                return;
            }
            default: {
                int value = SettingDetailActivity.DEFAULT_VALUE;
                dialogInterface.dismiss();
                return;
            }
        }
    }
}
