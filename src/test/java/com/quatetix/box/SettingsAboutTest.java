/*
 * Robolectric tests of the settings and about screens against the local server. The settings
 * switches are found by raw resource ids. Turning on the backup switch must ask first, store the
 * flag in the private "aurora" preferences and restart the main screen as a fresh task. The night
 * switch must set the process-wide default night mode. The about tests compare the shown version
 * with the package manager, upload a crash log written under the files directory or report that it
 * is absent, and open the team list from the about card.
 */
package com.quatetix.box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.RecyclerView;
import com.quatetix.box.activities.AboutActivity;
import com.quatetix.box.activities.DeveloperListActivity;
import com.quatetix.box.activities.MainActivity;
import com.quatetix.box.activities.SettingActivity;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The settings screen's switches, the about screen (version, crash-log upload) and the team list. */
@RunWith(RobolectricTestRunner.class)
public class SettingsAboutTest {

    @Test
    public void backupSwitchAsksThenStoresAndRestarts() throws Exception {
        MainScreen.server(false);
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class, new Intent()).setup().get();
        CompoundButton api = activity.findViewById(2131231745);
        assertFalse(api.isChecked());
        api.setChecked(true);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        // Declining must turn the switch back off and keep the settings screen open.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        MainScreen.settle(50);
        assertFalse(api.isChecked());
        assertFalse(activity.isFinishing());
        // The switch is turned on again to raise a second dialog, and getLatestAlertDialog now
        // returns that one.
        api.setChecked(true);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        MainScreen.settle(50);
        assertTrue(activity.getSharedPreferences("aurora", Context.MODE_PRIVATE).getBoolean("backup_api", false));
        Intent restart = MainScreen.nextStarted();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // The exact flag value is compared, so a missing or extra flag fails the test; together
        // these two flags clear the old task, leaving the restarted main screen on its own.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void nightSwitchSetsTheNightMode() throws Exception {
        MainScreen.server(false);
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class, new Intent()).setup().get();
        CompoundButton night = activity.findViewById(2131231746);
        night.setChecked(true);
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        night.setChecked(false);
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM); // a static: later tests follow the system
    }

    @Test
    public void aboutShowsTheVersion() throws Exception {
        MainScreen.server(false);
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class, new Intent()).setup().get();
        // The expected text comes from the package manager rather than a literal, so the test
        // holds for any version name.
        String version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        assertEquals(version, ((TextView) activity.findViewById(R.id.version_name)).getText().toString());
    }

    @Test
    public void crashLogIsUploaded() throws Exception {
        MainScreen.server(false);
        MainScreen.signIn("13800000002", "alex1234");
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class, new Intent()).setup().get();
        // The log is written to files/logs/app_crash_log.txt before the click, creating the logs
        // folder first because a fresh files directory lacks it.
        File log = new File(new File(activity.getFilesDir(), "logs"), "app_crash_log.txt");
        log.getParentFile().mkdirs();
        Files.write(log.toPath(), "java.lang.RuntimeException: boom".getBytes("UTF-8"));
        activity.findViewById(R.id.export_log).performClick();
        MainScreen.await("the upload toast", () -> "日志上报成功!".equals(ShadowToast.getTextOfLatestToast()));
        // The upload removes the log file, and this is checked only after the success toast has
        // shown.
        assertFalse(log.exists());
        MainScreen.await("the identifier dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The identifier dialog's message must contain a line that starts with the signed-in uid
        // followed by an underscore; the uid is read from TokenStore's preferences, with 0 if it
        // is unset.
        assertTrue(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())
                .contains("\n" + app.data.TokenStore.getPrefs().getLong("uid", 0) + "_"));
    }

    @Test
    public void missingCrashLogIsReported() throws Exception {
        MainScreen.server(false);
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class, new Intent()).setup().get();
        // Deleting first makes the absent-file branch certain, whatever the files directory
        // already holds.
        new File(new File(activity.getFilesDir(), "logs"), "app_crash_log.txt").delete();
        activity.findViewById(R.id.export_log).performClick();
        MainScreen.await("the error toast", () -> "日志文件不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aboutCardOpensTheTeamList() throws Exception {
        MainScreen.server(false);
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, new Intent()).setup().get();
        about.findViewById(R.id.about_content).performClick();
        Intent next = MainScreen.nextStarted();
        assertEquals(DeveloperListActivity.class.getName(), next.getComponent().getClassName());
        DeveloperListActivity list = Robolectric.buildActivity(DeveloperListActivity.class, next).setup().get();
        RecyclerView view = list.findViewById(2131231015);
        // The adapter must hold exactly eight entries; this counts the data, not the views laid
        // out.
        assertEquals(8, view.getAdapter().getItemCount());
        // measure and layout are called explicitly with a 1080 by 1920 box, so the RecyclerView
        // creates and binds child views for the checks below.
        view.measure(0, 0);
        view.layout(0, 0, 1080, 1920);
        assertTrue(view.getChildCount() > 0);
        // The first bound row's name view must have text, which shows that the adapter fills its
        // rows and not just its count.
        assertTrue(((TextView) view.getChildAt(0).findViewById(R.id.name)).getText().length() > 0);
    }
}
