/*
 * Runs Host through JUnitCore so that Robolectric can build the application and launcher activity
 * outside a normal test run. The server is installed before the launcher activity is built, so its
 * requests reach the test server. The main looper is then idled for a fixed time, and the visible
 * view tree is printed. The process exit code reports whether Host ran without failure.
 */
package com.quatetix.box;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app's start outside the test run: the stand-in API server (stubs.server.ForumApi) first, then Robolectric
 * (the app's host) creates the application from the manifest, then the launcher activity through an
 * ActivityController, and the visible screen (and a dialog it shows) is printed.
 * Exits non-zero when the start throws. Run it with the README's start command.
 */
public final class AppStart {

    /**
     * Failures are printed with their stack trace, and the exit code is 0 only when Host
     * succeeded.
     */
    public static void main(String[] args) {
        Result result = new JUnitCore().run(Host.class);
        result.getFailures().forEach(f -> System.out.println("START FAILED: " + f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static final class Host {
        @Test
        public void start() throws Exception {
            stubs.server.ForumApi.install();
            Application app = RuntimeEnvironment.getApplication();
            System.out.println("application: " + app.getClass().getName());
            // The launch intent comes from the manifest's launcher entry, so the printed activity
            // is whatever the manifest names.
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            String name = launch.getComponent().getClassName();
            Class<? extends Activity> launcher;
            try {
                launcher = Class.forName(name).asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                // A missing launcher class ends the test without a failure, so this case still
                // exits with 0.
                System.out.println("launcher activity " + name + " is not in the build yet: the start stops at the application");
                return;
            }
            Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
            // the start's requests (update check, login check, the forum tab's lists) answer on other threads
            for (long end = System.currentTimeMillis() + 3000; System.currentTimeMillis() < end; Thread.sleep(50)) {
                shadowOf(Looper.getMainLooper()).idle();
            }
            System.out.println("activity: " + activity.getClass().getName());
            print(activity.getWindow().getDecorView(), "");
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Only a dialog that is still showing is printed, indented two spaces deeper than the
            // screen.
            if (dialog != null && dialog.isShowing()) {
                System.out.println("dialog:");
                print(dialog.getWindow().getDecorView(), "  ");
            }
        }

        private static void print(View view, String indent) {
            // Views that are invisible or gone are skipped together with all their children.
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            String id = "";
            if (view.getId() != View.NO_ID) {
                try {
                    // Prints the resource entry name when one is available, and falls back to the
                    // raw numeric id when the lookup throws.
                    id = " #" + view.getResources().getResourceEntryName(view.getId());
                } catch (Exception e) {
                    id = " #" + view.getId();
                }
            }
            String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
            System.out.println(indent + view.getClass().getSimpleName() + id + text);
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    // Each level of depth adds two spaces, so the output mirrors the view
                    // hierarchy.
                    print(group.getChildAt(i), indent + "  ");
                }
            }
        }
    }
}
