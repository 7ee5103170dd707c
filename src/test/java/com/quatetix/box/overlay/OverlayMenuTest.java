/*
 * Checks the floating button's touch handling and the service's restart. A drag moves the button
 * window by the finger's offset without opening the menu, a tap toggles the menu window, and the
 * menu's header option closes it while the button stays. Finally a service built without an intent
 * shows that the system can restart it.
 */
package com.quatetix.box.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Service;
import android.view.WindowManager;
import com.quatetix.box.R;
import com.quatetix.box.services.FloatingWindowService;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

/** The floating button is dragged, a tap opens the overlay menu, a tap or its header closes it; a restart by the system. */
@RunWith(RobolectricTestRunner.class)
public class OverlayMenuTest {
    private GameTab tab;

    @After
    public void tearDown() throws Exception {
        tab.close();
    }

    @Test
    public void dragButtonThenOpenAndCloseMenu() throws Exception {
        tab = GameTab.open(true);
        tab.pressStart();
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) tab.overlay().floatingView.getLayoutParams();
        // The button window starts at x 100.
        assertEquals(100, params.x);

        // A drag from (10, 10) to (40, 60) adds (30, 50) to the window: x 100 to 130 and y to 150,
        // so y started at 100.
        tab.touchButton(10, 10, 40, 60);
        params = (WindowManager.LayoutParams) tab.overlay().floatingView.getLayoutParams();
        assertEquals(130, params.x);
        assertEquals(150, params.y);
        assertFalse(tab.overlay().menuShown);

        // Equal down and up points make a tap, so the menu opens and is added as a second window.
        tab.touchButton(40, 60, 40, 60);
        assertTrue(tab.overlay().menuShown);
        assertTrue(tab.overlay().menuView.isAttachedToWindow());
        assertTrue(tab.overlay().floatingView.isAttachedToWindow());
        tab.touchButton(40, 60, 40, 60);
        assertFalse(tab.overlay().menuShown);
        assertFalse(tab.overlay().menuView.isAttachedToWindow());

        tab.touchButton(40, 60, 40, 60);
        // The header's option text closes the menu window but leaves the floating button attached.
        tab.overlay().menuView.findViewById(R.id.menu_options_text).performClick();
        GameTab.idle();
        assertFalse(tab.overlay().menuShown);
        assertFalse(tab.overlay().menuView.isAttachedToWindow());
        assertTrue(tab.overlay().floatingView.isAttachedToWindow());

        // the overlay is a sticky service: after its process was killed the system starts it again without an intent
        ServiceController<FloatingWindowService> restarted = Robolectric.buildService(FloatingWindowService.class).create();
        // onStartCommand is called directly with a null intent, as after a system restart; it must
        // cope without one and still show the button.
        assertEquals(Service.START_STICKY, restarted.get().onStartCommand(null, 0, 1));
        GameTab.idle();
        assertTrue(restarted.get().floatingView.isAttachedToWindow());
        // Destroyed here because the tab does not track this controller, so close would not reach
        // it.
        restarted.destroy();
    }
}
