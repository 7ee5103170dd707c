/*
 * Runs the whole tab end to end twice. The first test installs a package with a version, grants
 * the overlay permission, turns on debug, starts both services, checks the server port with a real
 * socket, then stops everything with a second press. The second test opens the tab with no package
 * and no permission, checks that nothing starts, then grants the permission and presses again.
 */
package com.quatetix.box.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.LinearLayout;
import com.quatetix.box.R;
import com.quatetix.box.services.WebSocketService;
import java.net.InetSocketAddress;
import java.net.Socket;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

/** The game tab shows the game's version, keeps the debug switch, asks for the overlay permission and starts the overlay with its server. */
@RunWith(RobolectricTestRunner.class)
public class GameTabTest {
    /**
     * Each test assigns it, and tearDown closes whatever that test left running.
     */
    private GameTab tab;

    @After
    public void tearDown() throws Exception {
        tab.close();
    }

    @Test
    public void startsOverlayAndServerWithTheDebugSwitchAndStopsThem() throws Exception {
        PackageInfo game = new PackageInfo();
        game.packageName = "com.mojang.minecraftpe";
        game.versionName = "1.21.50";
        // Installed before open, because the fragment reads the version when it is shown.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).installPackage(game);
        tab = GameTab.open(true);
        assertEquals("1.21.50", tab.fragment.gameVersionView.getText().toString());

        tab.fragment.debugSwitch.setChecked(true);
        // The switch writes to preferences at once, before any press.
        assertTrue(tab.app.getSharedPreferences("aurora", 0).getBoolean("debug", false));
        tab.pressStart();
        // With debug on the overlay menu has ten entries; without it, the second test finds nine.
        assertTrue(tab.overlay.getIntent().getBooleanExtra("debug", false));
        // the developer entry is the tenth of the overlay's menu
        assertEquals(10, ((LinearLayout) tab.overlay().menuView.findViewById(R.id.menuEmojiLayout)).getChildCount());
        assertTrue(tab.overlay().floatingView.isAttachedToWindow());
        // The default of -1 makes a missing preference fail the equality with the real port.
        int port = tab.app.getSharedPreferences("app_preferences", 0).getInt("websocket_port", -1);
        assertEquals(tab.webSocket().getPort(), port);
        // A real TCP connect with a 500 ms timeout, retried by await until the server thread has
        // bound the port.
        GameTab.await("server listening", () -> {
            try (Socket s = new Socket()) {
                s.connect(new InetSocketAddress("127.0.0.1", port), 500);
                return true;
            } catch (Exception e) {
                return false;
            }
        });

        // A second click on the start button stops both services; destroyStopped then plays
        // Android's part.
        tab.fragment.fab.performClick();
        tab.destroyStopped();
        assertNull(tab.overlay);
        assertNull(tab.webSocket);
        // The static state drops back to 0 once the service is destroyed.
        assertEquals(0, WebSocketService.state);
    }

    @Test
    public void withoutTheGameOrThePermissionTheTabSaysSoAndStartsNothing() throws Exception {
        tab = GameTab.open(false);
        assertEquals("没有安装或未知版本", tab.fragment.gameVersionView.getText().toString());
        assertEquals("请授权深空-Aurora在其他应用上层显示", ShadowToast.getTextOfLatestToast());
        // The settings screen is started for a result on the activity, with the app's package as
        // its data.
        Intent settings = shadowOf(tab.activity).getNextStartedActivityForResult().intent;
        assertEquals("android.settings.action.MANAGE_OVERLAY_PERMISSION", settings.getAction());
        assertEquals("package:com.quatetix.box", settings.getDataString());

        // The reset ensures the next assertion sees a toast from the press, not the one from open.
        ShadowToast.reset();
        tab.pressStart();
        assertNull(tab.overlay);
        assertNull(tab.webSocket);
        assertEquals("请授权深空-Aurora在其他应用上层显示", ShadowToast.getTextOfLatestToast());

        // the user grants it in the settings screen and comes back
        ShadowSettings.setCanDrawOverlays(true);
        tab.pressStart();
        assertNotNull(tab.webSocket);
        // The default of true means this passes only if the fragment sends debug=false explicitly.
        assertFalse(tab.overlay.getIntent().getBooleanExtra("debug", true));
        assertEquals(9, ((LinearLayout) tab.overlay().menuView.findViewById(R.id.menuEmojiLayout)).getChildCount());
    }
}
