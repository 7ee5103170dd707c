/*
 * UI-thread steps that end an operation on ProfileSettingActivity, picked by action. Most actions
 * dismiss the loading dialog if one is showing and then toast the message. Action 0 also asks
 * whether to retry with the refresh token. Action 11 opens a dialog for choosing visibility, with
 * the current value preselected. The default case falls back to a fixed "change failed" text when
 * the message is null. ProfileAuthCallback posts these with the error messages it receives.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import app.data.MessageDialog;

import com.quatetix.box.R;
import com.quatetix.box.activities.ProfileSettingActivity;

import kotlin.jvm.internal.Intrinsics;
import androidx.appcompat.app.AlertDialog;

public final class ProfileSettingRunnable implements Runnable {
    /**
     * action selects the branch. message is toast text in most branches, and in branch 11 it is
     * the current visibility value.
     */
    public final int action;
    public final ProfileSettingActivity activity;
    public final String message;

    public ProfileSettingRunnable(ProfileSettingActivity profileSettingActivity, String str, int i) {
        this.action = i;
        this.activity = profileSettingActivity;
        this.message = str;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.action) {
            case 0: {
                ProfileSettingActivity owner = this.activity;
                String message = this.message;
                // loadingDialog may be null when no dialog was opened; it is then skipped and the
                // toast still shows.
                MessageDialog messageDialog = owner.loadingDialog;
                if (messageDialog != null) {
                    messageDialog.dismiss();
                }
                Toast.makeText(owner, message, 0).show();
                // This dialog's yes button hands off to ProfileDialogClickListener action 5; the
                // no button goes to DismissDialogListener(11).
                AlertDialog.Builder builder = new AlertDialog.Builder(owner);
                builder.setTitle("AccessToken失效");
                builder.setMessage("授权失败可能是因为距离上一次微软授权时间过长，是否尝试使用RefreshToken更新？");
                builder.setPositiveButton("是", new ProfileDialogClickListener(owner, 5));
                builder.setNegativeButton("否", new DismissDialogListener(11));
                builder.show();
                return;
            }
            case 1: {
                // Actions 1 through 10 and 12 run these same dismiss-and-toast steps.
                ProfileSettingActivity owner = this.activity;
                String message = this.message;
                MessageDialog messageDialog = owner.loadingDialog;
                if (messageDialog != null) {
                    messageDialog.dismiss();
                }
                Toast.makeText(owner, message, 0).show();
                return;
            }
            case 2: {
                ProfileSettingActivity owner = this.activity;
                String message = this.message;
                MessageDialog messageDialog = owner.loadingDialog;
                if (messageDialog != null) {
                    messageDialog.dismiss();
                }
                Toast.makeText(owner, message, 0).show();
                return;
            }
            case 3: {
                ProfileSettingActivity owner = this.activity;
                String message = this.message;
                MessageDialog messageDialog = owner.loadingDialog;
                if (messageDialog != null) {
                    messageDialog.dismiss();
                }
                Toast.makeText(owner, message, 0).show();
                return;
            }
            case 4: {
                ProfileSettingActivity owner = this.activity;
                String message = this.message;
                MessageDialog messageDialog = owner.loadingDialog;
                if (messageDialog != null) {
                    messageDialog.dismiss();
                }
                Toast.makeText(owner, message, 0).show();
                return;
            }
            case 5: {
                ProfileSettingActivity owner = this.activity;
                String message = this.message;
                MessageDialog messageDialog = owner.loadingDialog;
                if (messageDialog != null) {
                    messageDialog.dismiss();
                }
                Toast.makeText(owner, message, 0).show();
                return;
            }
            case 6: {
                ProfileSettingActivity owner = this.activity;
                String message = this.message;
                MessageDialog messageDialog = owner.loadingDialog;
                if (messageDialog != null) {
                    messageDialog.dismiss();
                }
                Toast.makeText(owner, message, 0).show();
                return;
            }
            case 7: {
                ProfileSettingActivity owner = this.activity;
                String message = this.message;
                MessageDialog messageDialog = owner.loadingDialog;
                if (messageDialog != null) {
                    messageDialog.dismiss();
                }
                Toast.makeText(owner, message, 0).show();
                return;
            }
            case 8: {
                ProfileSettingActivity owner = this.activity;
                String message = this.message;
                MessageDialog messageDialog = owner.loadingDialog;
                if (messageDialog != null) {
                    messageDialog.dismiss();
                }
                Toast.makeText(owner, message, 0).show();
                return;
            }
            case 9: {
                ProfileSettingActivity owner = this.activity;
                String message = this.message;
                MessageDialog messageDialog = owner.loadingDialog;
                if (messageDialog != null) {
                    messageDialog.dismiss();
                }
                Toast.makeText(owner, message, 0).show();
                return;
            }
            case 10: {
                ProfileSettingActivity owner = this.activity;
                String message = this.message;
                MessageDialog messageDialog = owner.loadingDialog;
                if (messageDialog != null) {
                    messageDialog.dismiss();
                }
                Toast.makeText(owner, message, 0).show();
                return;
            }
            case 11: {
                ProfileSettingActivity owner = this.activity;
                String message = this.message;
                MessageDialog messageDialog = owner.loadingDialog;
                if (messageDialog != null) {
                    messageDialog.dismiss();
                }
                // The settings view is inflated without a parent and then attached to the
                // AlertDialog built below.
                View view = LayoutInflater.from(owner).inflate(R.layout.message_setting, null);
                Spinner spinner = (Spinner) view.findViewById(R.id.pm_visibility);
                // labels and values are parallel arrays: row i shows labels[i] and stands for
                // values[i], so both must keep the same order and length.
                String[] labels = {"公开展示", "仅Java", "仅Bedrock", "不展示"};
                String[] values = {"public", "java", "bedrock", "private"};
                ArrayAdapter arrayAdapter = new ColorArrayAdapter(owner, 17367048, labels, 0);
                arrayAdapter.setDropDownViewResource(17367049);
                spinner.setAdapter(arrayAdapter);
                // preselect the entry matching the current visibility value
                int i = 0;
                while (true) {
                    // The bound 4 is the array length. For message "bedrock" the loop stops at i =
                    // 2 and selects that row; a null or unmatched message leaves the spinner's
                    // initial selection unchanged.
                    if (i >= 4) {
                        break;
                    } else if (Intrinsics.areEqual(values[i], message)) {
                        spinner.setSelection(i);
                        break;
                    } else {
                        i++;
                    }
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(owner);
                builder.setTitle("游戏设置");
                builder.setView(view);
                // The confirm button reads the chosen row through DialogClickListener action 4,
                // which is given the spinner; cancel goes to DismissDialogListener(0).
                builder.setPositiveButton("确定", new DialogClickListener(owner, 4, spinner));
                builder.setNegativeButton("取消", new DismissDialogListener(0));
                builder.show();
                return;
            }
            case 12: {
                ProfileSettingActivity owner = this.activity;
                String message = this.message;
                MessageDialog messageDialog = owner.loadingDialog;
                if (messageDialog != null) {
                    messageDialog.dismiss();
                }
                Toast.makeText(owner, message, 0).show();
                return;
            }
            default: {
                ProfileSettingActivity owner = this.activity;
                String message = this.message;
                MessageDialog messageDialog = owner.loadingDialog;
                if (messageDialog != null) {
                    messageDialog.dismiss();
                }
                // Only this branch replaces a null message, substituting a fixed failure text
                // before toasting.
                if (message == null) {
                    message = "修改失败";
                }
                Toast.makeText(owner, message, 0).show();
                return;
            }
        }
    }
}
