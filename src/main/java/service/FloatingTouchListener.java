/*
 * Lets the user drag the floating window and tap it to toggle the menu. A down event records the
 * window position and the raw touch point, each move places the window at that position plus the
 * finger's displacement, and an up event at exactly the down point counts as a tap. Move and up
 * read what down stored, so a gesture starts with down.
 */
package service;

import kotlin.jvm.internal.Intrinsics;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewManager;
import android.view.WindowManager;

import com.quatetix.box.services.FloatingWindowService;

public final class FloatingTouchListener implements View.OnTouchListener {
    /**
     * Window position and raw screen touch point saved at the last down event.
     */
    public float startParamX;
    public float startParamY;
    public float startTouchX;
    public float startTouchY;
    public final FloatingWindowService service;

    public FloatingTouchListener(FloatingWindowService service) {
        this.service = service;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        Intrinsics.checkNotNullParameter(v, "v");
        Intrinsics.checkNotNullParameter(event, "event");
        int action = event.getAction();
        FloatingWindowService service = this.service;
        switch (action) {
            // Up counts as a tap only if the float coordinates equal the down point exactly, so
            // any movement makes it a drag.
            case 1:
                if ((event.getRawX() == this.startTouchX) && event.getRawY() == this.startTouchY) {
                    Log.d("FloatingWindow", "Floating window clicked!");
                    if (service.menuShown) {
                        ViewManager manager = service.windowManager;
                        Intrinsics.checkNotNull(manager);
                        // A tap while the menu is shown removes it and clears menuShown; otherwise
                        // showMenu opens it.
                        manager.removeView(service.menuView);
                        service.menuShown = false;

                    } else {
                        service.showMenu();
                    }
                    v.performClick();
                }
                break;
            case 2:
                WindowManager.LayoutParams params = this.service.floatingParams;
                Intrinsics.checkNotNull(params);
                // Raw coordinates are used because the view itself moves; window at x 100, down at
                // raw x 50 and finger now at 80 give x 130.
                params.x = (int) (this.startParamX + (event.getRawX() - this.startTouchX));
                WindowManager.LayoutParams params2 = this.service.floatingParams;
                Intrinsics.checkNotNull(params2);
                params2.y = (int) (this.startParamY + (event.getRawY() - this.startTouchY));
                ViewManager windowManager = this.service.windowManager;
                Intrinsics.checkNotNull(windowManager);
                windowManager.updateViewLayout(this.service.floatingView, this.service.floatingParams);
                break;
            case 0:
                WindowManager.LayoutParams params3 = this.service.floatingParams;
                Intrinsics.checkNotNull(params3);
                this.startParamX = params3.x;
                WindowManager.LayoutParams params4 = this.service.floatingParams;
                Intrinsics.checkNotNull(params4);
                this.startParamY = params4.y;
                this.startTouchX = event.getRawX();
                this.startTouchY = event.getRawY();
                break;
            // Other actions, such as cancel, are not consumed.
            default:
                return false;
        }
        return true;
    }
}
