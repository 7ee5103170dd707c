/*
 * Detaches a stored view from the WindowManager when clicked. The view passed to onClick is
 * ignored, so a button can remove the whole view it sits in.
 */
package app.overlay;

import android.view.View;
import android.view.WindowManager;

import kotlin.jvm.internal.Intrinsics;

public final class ViewRemover implements View.OnClickListener {
    /**
     * Every mode takes the same path, so the value changes nothing about what a click does.
     */
    public final int mode;
    public final WindowManager windowManager;
    public final View view;

    public ViewRemover(WindowManager windowManager, View view, int mode) {
        this.mode = mode;
        this.windowManager = windowManager;
        this.view = view;
    }

    /**
     * Checks the window manager for null, then removes the stored view. Removing it also takes its
     * children off screen, including the clicked button when that button lies inside it.
     */
    public final void onClick(View viewArg) {
        switch (this.mode) {
            case 0:
                WindowManager wm = this.windowManager;
                Intrinsics.checkNotNullParameter(wm, "$windowManager");
                wm.removeView(this.view);
                return;
            case 1:
                WindowManager wm1 = this.windowManager;
                Intrinsics.checkNotNullParameter(wm1, "$windowManager");
                wm1.removeView(this.view);
                return;
            case 2:
                WindowManager wm2 = this.windowManager;
                Intrinsics.checkNotNullParameter(wm2, "$windowManager");
                wm2.removeView(this.view);
                return;
            case 3:
                WindowManager wm3 = this.windowManager;
                Intrinsics.checkNotNullParameter(wm3, "$windowManager");
                wm3.removeView(this.view);
                return;
            default:
                WindowManager wm4 = this.windowManager;
                Intrinsics.checkNotNullParameter(wm4, "$windowManager");
                wm4.removeView(this.view);
                return;
        }
    }
}
