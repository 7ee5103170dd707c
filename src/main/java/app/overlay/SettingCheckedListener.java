/*
 * Copies a checkbox or switch state into BuildController, with the field chosen by action: 0 sets
 * running, 1 sets paused, and 2, 4 and any other value set hollow. Actions 3 and 5 clear the
 * selection whatever the new state is. The running flag decides in BuildClickListener whether a
 * click builds one shape or a stack of layers, so action 0 changes what the build button does.
 */
package app.overlay;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import android.widget.CompoundButton;

public final class SettingCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final int action;
    public final BuildController controller;

    public SettingCheckedListener(BuildController buildController, int i) {
        this.action = i;
        this.controller = buildController;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        switch (this.action) {
            case 0:
                Intrinsics.checkNotNullParameter(this.controller, "this$0");
                // Read by BuildClickListener on its next click, so it takes effect without
                // rebuilding that listener.
                this.controller.running = z;
                break;
            case 1:
                Intrinsics.checkNotNullParameter(this.controller, "this$0");
                this.controller.paused = z;
                break;
            case 2:
                Intrinsics.checkNotNullParameter(this.controller, "this$0");
                this.controller.hollow = z;
                break;
            case 3:
                Intrinsics.checkNotNullParameter(this.controller, "this$0");
                // Runs on both checking and unchecking, and the new checked state is not stored
                // anywhere.
                this.controller.selection = CollectionsKt.emptyList();
                break;
            case 4:
                Intrinsics.checkNotNullParameter(this.controller, "this$0");
                this.controller.hollow = z;
                break;
            case 5:
                Intrinsics.checkNotNullParameter(this.controller, "this$0");
                this.controller.selection = CollectionsKt.emptyList();
                break;
            default:
                Intrinsics.checkNotNullParameter(this.controller, "this$0");
                this.controller.hollow = z;
                break;
        }
    }
}
