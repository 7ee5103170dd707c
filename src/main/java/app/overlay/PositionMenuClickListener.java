/*
 * Opens the pin editor in the menu container with the stored x, y and z as a three-element list,
 * so a new pin starts at a known position. The coordinates are fixed when the listener is built
 * and are not read from any view at click time.
 */
package app.overlay;

import app.pins.PinController;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import android.view.View;
import android.widget.LinearLayout;

public final class PositionMenuClickListener implements View.OnClickListener {
    public final PinController pinController;
    public final LinearLayout menuContainer;
    public final int x;
    public final int y;
    public final int z;

    public PositionMenuClickListener(PinController pinController, LinearLayout linearLayout, int i, int i2, int i3) {
        this.pinController = pinController;
        this.menuContainer = linearLayout;
        this.x = i;
        this.y = i2;
        this.z = i3;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PinController pinController = this.pinController;
        Intrinsics.checkNotNullParameter(pinController, "this$0");
        LinearLayout linearLayout = this.menuContainer;
        Intrinsics.checkNotNullParameter(linearLayout, "$menuContainer");
        // The coordinates are passed as a list in x, y, z order, where PinMenuClickListener's
        // action 1 passes an empty list.
        pinController.showPinEditor(linearLayout, CollectionsKt.listOf(new Integer[]{Integer.valueOf(this.x), Integer.valueOf(this.y), Integer.valueOf(this.z)}));
    }
}
