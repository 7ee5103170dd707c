/*
 * Checked-change handler for two switches on SettingActivity: mode 0 toggles use of the backup API
 * host, and any other mode toggles night mode. Turning the backup host on only asks for
 * confirmation through BackupDialogListener. Turning it off writes the preference at once, then
 * starts MainActivity and finishes this screen.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;
import android.widget.CompoundButton;

import codec.FieldCodec;
import app.auth.AuthSession;
import app.account.ForumViewModel;

import com.quatetix.box.MainApplication;
import com.quatetix.box.activities.MainActivity;
import com.quatetix.box.activities.SettingActivity;

import java.text.SimpleDateFormat;
import java.util.Locale;
import kotlin.jvm.internal.Intrinsics;
import androidx.appcompat.app.AppCompatDelegate;

public final class SettingSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final int mode;
    public final SettingActivity activity;

    public SettingSwitchListener(SettingActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        final SettingActivity activity = this.activity;
        switch (mode) {
            case 0: {
                int i = SettingActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                if (isChecked) {
                    // Nothing is saved here when the switch turns on. The positive button's
                    // BackupDialogListener (mode 0) and the negative one (mode 1) decide what
                    // happens next.
                    new AlertDialog.Builder(activity).setTitle("启用备用节点？").setMessage("仅推荐在主节点不可使用的情况下修改该设置。").setPositiveButton("确定", new BackupDialogListener(activity, 0)).setNegativeButton("取消", new BackupDialogListener(activity, 1)).show();
                } else {
                    SharedPreferences.Editor editor = activity.getSharedPreferences("aurora", 0).edit();
                    editor.putBoolean("backup_api", false);
                    // apply() updates the in-memory preference values before returning and writes
                    // to disk later.
                    editor.apply();
                    new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                    MainApplication application = MainApplication.instance;
                    // The flag is re-read through the same helper the profile list uses to build
                    // avatar URLs, and the resulting base is logged.
                    boolean readBooleanPref = FieldCodec.readBooleanPref(0, "aurora", "backup_api", false);
                    // API levels below 25 use the plain HTTP address
                    Log.d("apiChanged", "API备份设置已更改: ".concat(readBooleanPref ? "http://203.0.113.10:38080/v2" : Build.VERSION.SDK_INT < 25 ? "http://api.nimbus-hub.example/v2" : "https://api.nimbus-hub.example/v2"));
                    Intent intent = new Intent(activity, MainActivity.class);
                    // The flag value is passed as a raw int. The new MainActivity is started
                    // before this screen is finished, so settings is not left on top of it.
                    intent.addFlags(268468224);
                    activity.startActivity(intent);
                    activity.finish();
                }
                return;
            }
            default:
                int i2 = SettingActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                ForumViewModel forumViewModel = activity.startViewModel;
                if (forumViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("startViewModel");
                    throw null;
                }
                AuthSession authSession = (AuthSession) forumViewModel.apiClient;
                // The choice is persisted under "nightMode" in the session's prefs before the mode
                // is applied, so the stored value and the live setting change together.
                authSession.prefs.edit().putBoolean("nightMode", isChecked).apply();
                if (isChecked) {
                    // AppCompatDelegate receives 2 when checked and 1 when unchecked;
                    // setDefaultNightMode applies that default across the app's activities.
                    AppCompatDelegate.setDefaultNightMode(2);
                    return;
                } else {
                    AppCompatDelegate.setDefaultNightMode(1);
                    return;
                }
        }
    }
}
