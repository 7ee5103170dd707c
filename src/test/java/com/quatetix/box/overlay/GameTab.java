package com.quatetix.box.overlay;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import app.profile.GameFragment;
import com.quatetix.box.R;
import com.quatetix.box.services.FloatingWindowService;
import com.quatetix.box.services.WebSocketService;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSettings;
import stubs.game.StandInGame;

/**
 * The game tab as the app hosts it (GameFragment put into an activity's content the way MainActivity's
 * bottom bar does), the two services created from the intents its start button sends, and the overlay's
 * windows and connect panel as a user reaches them.
 */
final class GameTab {
    /**
     * Robolectric's application: its shadow records started and stopped service intents, and it
     * owns the clipboard, preferences and files the tests read.
     */
    final Application app = RuntimeEnvironment.getApplication();
    AppCompatActivity activity;
    GameFragment fragment;
    /**
     * Both controllers stay null until pressStart sees their intent, and go back to null in
     * destroyStopped; close and the accessors depend on that.
     */
    ServiceController<WebSocketService> webSocket;
    ServiceController<FloatingWindowService> overlay;
    /**
     * Set only by gameFor, so close shuts a socket only when a test made a game.
     */
    StandInGame game;

    /** Opens the game tab; overlayPermission is what the user granted in the system settings. */
    static GameTab open(boolean overlayPermission) {
        // Set before the fragment exists, since opening the tab alone already shows the toast and
        // settings request when this is false.
        ShadowSettings.setCanDrawOverlays(overlayPermission);
        GameTab tab = new GameTab();
        // setup drives create, start and resume so that the fragment manager accepts a commit.
        tab.activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        tab.fragment = new GameFragment();
        // commitNow runs the transaction at once, so the fragment's views such as fab exist when
        // open returns.
        tab.activity.getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, tab.fragment, null).commitNow();
        idle();
        return tab;
    }

    /** Presses the start button and lets Android create the services it asked for. */
    void pressStart() {
        fragment.fab.performClick();
        idle();
        Intent intent;
        // Each poll removes the intent from the shadow's queue, so a call only sees services asked
        // for since the previous drain, and a press that starts nothing leaves both fields null.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            String name = intent.getComponent().getClassName();
            if (name.equals(WebSocketService.class.getName())) {
                // Built with the fragment's own intent so its extras (the debug flag) reach the
                // service; flags are 0 and each service gets its own start id.
                webSocket = Robolectric.buildService(WebSocketService.class, intent).create().startCommand(0, 1);
            } else if (name.equals(FloatingWindowService.class.getName())) {
                overlay = Robolectric.buildService(FloatingWindowService.class, intent).create().startCommand(0, 2);
            }
        }
        // Lets the windows and views that onStartCommand added attach before callers inspect them.
        idle();
    }

    /** Android's side of the services stopped by the tab (stopService). */
    void destroyStopped() {
        Intent intent;
        while ((intent = shadowOf(app).getNextStoppedService()) != null) {
            String name = intent.getComponent().getClassName();
            // A stop for a service this tab never created is ignored, and nulling the field
            // prevents a second destroy in close.
            if (name.equals(FloatingWindowService.class.getName()) && overlay != null) {
                overlay.destroy();
                overlay = null;
            } else if (name.equals(WebSocketService.class.getName()) && webSocket != null) {
                webSocket.destroy();
                webSocket = null;
            }
        }
        idle();
    }

    /** Ends what a test left running (the server thread, the stand-in's socket). */
    void close() throws InterruptedException {
        if (game != null) {
            game.closeBlocking();
        }
        if (overlay != null) {
            overlay.destroy();
        }
        if (webSocket != null) {
            webSocket.destroy();
        }
    }

    FloatingWindowService overlay() {
        // Throws NullPointerException until pressStart has created the overlay.
        return overlay.get();
    }

    WebSocketService webSocket() {
        return webSocket.get();
    }

    /** A finger down at (x, y) and up at (x2, y2) on the floating button, with a move between if they differ. */
    void touchButton(float x, float y, float x2, float y2) {
        View button = overlay().floatingView;
        // All three events share the down time t; the move comes at t+50 and the up at t+100. For
        // example, touchButton(10, 10, 40, 60) moves the button by (30, 50), which takes x from
        // 100 to 130 in OverlayMenuTest.
        long t = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // With equal points no move is sent, so the overlay sees a tap, which toggles the menu.
        if (x != x2 || y != y2) {
            button.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x2, y2, 0));
        }
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x2, y2, 0));
        idle();
    }

    /** Clicks the overlay menu's entry with this text. */
    void openPanel(String text) {
        LinearLayout entries = overlay().menuView.findViewById(R.id.menuEmojiLayout);
        for (int i = 0; i < entries.getChildCount(); i++) {
            View entry = entries.getChildAt(i);
            // The label must match exactly; the click goes to the entry's options view, not to the
            // row.
            if (((TextView) entry.findViewById(R.id.menu_element_text)).getText().toString().equals(text)) {
                entry.findViewById(R.id.menu_element_options_text).performClick();
                idle();
                return;
            }
        }
        // fail throws AssertionError, so an unknown label stops the test here.
        fail("no menu entry " + text);
    }

    /** 游戏连接 -> copy button: the connect command on the clipboard. */
    String copyConnectCommand() {
        // A tap on an already open menu would close it, so the menu is only tapped open when it is
        // shut.
        if (!overlay().menuShown) {
            touchButton(5, 5, 5, 5);
        }
        openPanel("游戏连接");
        // Per the javadoc, the panel's closeButton is the copy button; the copied command is read
        // back from the clipboard below.
        overlay().menuView.findViewById(R.id.menuElements).findViewById(R.id.closeButton).performClick();
        idle();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // If nothing was copied, getPrimaryClip returns null and this throws.
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** The user pastes the copied command into the game; the game is set up by the caller, then connects. */
    StandInGame gameFor(String localPlayer) {
        // The caller still has to call open() on the returned game to make it connect.
        game = StandInGame.forCommand(copyConnectCommand(), localPlayer);
        return game;
    }

    /** Runs the main looper (where the local broadcasts arrive) until the condition holds. */
    static void await(String what, BooleanSupplier condition) throws InterruptedException {
        // A 10-second wall-clock limit, since the awaited result comes from other threads rather
        // than from the looper alone.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // Idles before every check so that broadcasts posted by worker threads are delivered;
            // the sleep then gives those threads time to run.
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for: " + what);
            }
            Thread.sleep(10);
        }
    }

    /** Gives the app and the stand-in time for frames that must not come. */
    static void settle() throws InterruptedException {
        // About 300 ms of idling and sleeping; a frame arriving after this window would go
        // unnoticed.
        for (int i = 0; i < 30; i++) {
            idle();
            Thread.sleep(10);
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The overlay started, the game connected as localPlayer (its name known to the overlay), the menu open. */
    static GameTab connected(String localPlayer) throws InterruptedException {
        GameTab tab = open(true);
        tab.pressStart();
        tab.gameFor(localPlayer).open();
        // playerName is only filled once the game has connected and the overlay has learned the
        // local player's name.
        await("player name", () -> localPlayer.equals(tab.overlay().playerName));
        // The menu is opened only if it is closed, because a second tap would shut it.
        if (!tab.overlay().menuShown) {
            tab.touchButton(5, 5, 5, 5);
        }
        return tab;
    }

    /** The overlay window added last (a catalogue row's command window). */
    static View topWindow(GameTab tab) {
        // The shadow WindowManager lists views in the order they were added. With no views,
        // get(-1) throws.
        java.util.List<View> views = ((org.robolectric.shadows.ShadowWindowManagerImpl)
                org.robolectric.shadow.api.Shadow.extract(tab.overlay().windowManager)).getViews();
        return views.get(views.size() - 1);
    }
}
