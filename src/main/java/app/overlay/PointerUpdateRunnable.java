/*
 * Works out a target point from a start point, edge values and per-axis direction and extend
 * controls. It then asks the owner to fill a box and, with follow on, stores the new pair as the
 * selection that the next extension starts from. It runs on the handler's main thread, so reading
 * the switches and updating the status text happen there.
 */
package app.overlay;

import android.widget.CheckBox;
import android.widget.Switch;
import android.widget.TextView;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class PointerUpdateRunnable implements Runnable {

    /**
     * Checked makes the extend on that axis subtract the edge value instead of adding it.
     */
    public final Switch xDirectionSwitch;
    public final Switch yDirectionSwitch;
    public final Switch zDirectionSwitch;
    public final Ref.IntRef startXVal;
    public final Ref.IntRef startYVal;
    public final Ref.IntRef startZVal;
    /**
     * Unchecked leaves that axis at the start value whatever its direction switch says.
     */
    public final CheckBox xExtendBox;
    public final Ref.IntRef edgeXVal;
    public final CheckBox yExtendBox;
    public final Ref.IntRef edgeYVal;
    public final CheckBox zExtendBox;
    public final Ref.IntRef edgeZVal;
    public final Switch xFlipSwitch;
    public final Switch yFlipSwitch;
    public final Switch zFlipSwitch;
    public final OverlayController owner;
    public final Switch useStoredSwitch;
    public final TextView statusText;

    public PointerUpdateRunnable(Switch xDirectionSwitch, Switch yDirectionSwitch, Switch zDirectionSwitch, Ref.IntRef startXVal, Ref.IntRef startYVal, Ref.IntRef startZVal, CheckBox xExtendBox, Ref.IntRef edgeXVal, CheckBox yExtendBox, Ref.IntRef edgeYVal, CheckBox zExtendBox, Ref.IntRef edgeZVal, Switch xFlipSwitch, Switch yFlipSwitch, Switch zFlipSwitch, OverlayController owner, Switch useStoredSwitch, TextView statusText) {
        this.xDirectionSwitch = xDirectionSwitch;
        this.yDirectionSwitch = yDirectionSwitch;
        this.zDirectionSwitch = zDirectionSwitch;
        this.startXVal = startXVal;
        this.startYVal = startYVal;
        this.startZVal = startZVal;
        this.xExtendBox = xExtendBox;
        this.edgeXVal = edgeXVal;
        this.yExtendBox = yExtendBox;
        this.edgeYVal = edgeYVal;
        this.zExtendBox = zExtendBox;
        this.edgeZVal = edgeZVal;
        this.xFlipSwitch = xFlipSwitch;
        this.yFlipSwitch = yFlipSwitch;
        this.zFlipSwitch = zFlipSwitch;
        this.owner = owner;
        this.useStoredSwitch = useStoredSwitch;
        this.statusText = statusText;
    }

    @Override
    public void run() {
        Intrinsics.checkNotNullParameter(this.startXVal, "$startXVal");
        Intrinsics.checkNotNullParameter(this.startYVal, "$startYVal");
        Intrinsics.checkNotNullParameter(this.startZVal, "$startZVal");
        Intrinsics.checkNotNullParameter(this.edgeXVal, "$edgeXVal");
        Intrinsics.checkNotNullParameter(this.edgeYVal, "$edgeYVal");
        Intrinsics.checkNotNullParameter(this.edgeZVal, "$edgeZVal");
        Intrinsics.checkNotNullParameter(this.owner, "this$0");
        boolean isNegX = this.xDirectionSwitch.isChecked();
        boolean isNegY = this.yDirectionSwitch.isChecked();
        boolean isNegZ = this.zDirectionSwitch.isChecked();
        int targetX = this.startXVal.element;
        int targetY = this.startYVal.element;
        int targetZ = this.startZVal.element;
        // Example: with start x 10, edge x 5 and extend on, direction off gives 15 and direction
        // on gives 5. With extend off, x stays 10.
        if (this.xExtendBox.isChecked()) {
            targetX = isNegX ? this.startXVal.element - this.edgeXVal.element : this.startXVal.element + this.edgeXVal.element;
        }
        if (this.yExtendBox.isChecked()) {
            targetY = isNegY ? this.startYVal.element - this.edgeYVal.element : this.startYVal.element + this.edgeYVal.element;
        }
        if (this.zExtendBox.isChecked()) {
            targetZ = isNegZ ? this.startZVal.element - this.edgeZVal.element : this.startZVal.element + this.edgeZVal.element;
        }
        // The computed target is passed as the first point and the unchanged edge values as the
        // second. fillBox also gets the flip states and the owner's current blockId.
        List<Integer> startPos = CollectionsKt.listOf(targetX, targetY, targetZ);
        List<Integer> endPos = CollectionsKt.listOf(this.edgeXVal.element, this.edgeYVal.element, this.edgeZVal.element);
        List<Boolean> flipState = CollectionsKt.listOf(this.xFlipSwitch.isChecked(), this.yFlipSwitch.isChecked(), this.zFlipSwitch.isChecked());
        this.owner.fillBox(startPos, endPos, flipState, this.owner.blockId);
        // Follow mode stores the pair in the order the click listeners read it back, entry 0 as
        // start and entry 1 as edge. The next click therefore extends from this target.
        if (this.useStoredSwitch.isChecked()) {
            OverlayController overlayController = this.owner;
            List<Integer> first = CollectionsKt.listOf(targetX, targetY, targetZ);
            List<Integer> second = CollectionsKt.listOf(this.edgeXVal.element, this.edgeYVal.element, this.edgeZVal.element);
            // Assigns a fresh two-element list, so the two-point check in the click listeners
            // passes next time.
            overlayController.selection = CollectionsKt.listOf(first, second);
            // The position text changes only in follow mode. With follow off, the previously shown
            // position stays on screen.
            this.statusText.setText("在三轴任意方向上进行延伸，若开启指针跟随，则会在上次延伸的终点基础上再进行延伸建筑。重新开关功能可以重置指针位置到当前的起始点（快速建造模式下不可用）当前指针位置 (" + targetX + ", " + targetY + ", " + targetZ + ")");
        }
    }
}
