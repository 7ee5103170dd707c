/*
 * Reads all its inputs when it runs, not when it is built: the start and edge values sit in shared
 * Ref.IntRef boxes and the switches and check boxes are queried inside run, so edits made between
 * posted steps reach the later steps. Each run computes one origin, asks the owner to fill a box
 * there with the owner's current blockId, and may replace the owner's selection.
 */
package app.overlay;

import android.widget.CheckBox;
import android.widget.Switch;
import android.widget.TextView;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Ref;

/**
 * One step of the box form's "repeat N times" (SequenceRunnable posts step 1..N on the main
 * thread). Step i moves the origin i edges along every ticked axis, toward negative coordinates
 * where that axis's direction switch is on, and fills the box there; the direction switches also
 * give the box its direction, so the copies line up edge to edge. With pointer following on, the
 * step stores the new origin and edges as the selection, so the next extension continues from it.
 */
public final class PixelArtStepper implements Runnable {
    public final Switch xNegSwitch;
    public final Switch yNegSwitch;
    public final Switch zNegSwitch;
    public final Ref.IntRef startXVal;
    public final Ref.IntRef startYVal;
    public final Ref.IntRef startZVal;
    public final Ref.IntRef edgeXVal;
    public final Ref.IntRef edgeYVal;
    public final Ref.IntRef edgeZVal;
    public final CheckBox xExtendBox;
    /**
     * Multiplier of the edge length along each ticked axis; step 0 would leave the origin on the
     * start.
     */
    public final int step;
    public final CheckBox yExtendBox;
    public final CheckBox zExtendBox;
    public final OverlayController owner;
    public final Switch useStoredSwitch;
    public final TextView statusText;

    public PixelArtStepper(Switch xNegSwitch, Switch yNegSwitch, Switch zNegSwitch, Ref.IntRef startXVal, Ref.IntRef startYVal, Ref.IntRef startZVal, Ref.IntRef edgeXVal, Ref.IntRef edgeYVal, Ref.IntRef edgeZVal, CheckBox xExtendBox, int step, CheckBox yExtendBox, CheckBox zExtendBox, OverlayController owner, Switch useStoredSwitch, TextView statusText) {
        this.xNegSwitch = xNegSwitch;
        this.yNegSwitch = yNegSwitch;
        this.zNegSwitch = zNegSwitch;
        this.startXVal = startXVal;
        this.startYVal = startYVal;
        this.startZVal = startZVal;
        this.edgeXVal = edgeXVal;
        this.edgeYVal = edgeYVal;
        this.edgeZVal = edgeZVal;
        this.xExtendBox = xExtendBox;
        this.step = step;
        this.yExtendBox = yExtendBox;
        this.zExtendBox = zExtendBox;
        this.owner = owner;
        this.useStoredSwitch = useStoredSwitch;
        this.statusText = statusText;
    }

    /**
     * Example: start 10, edge 5, step 3 gives 25, or -5 with negative on; with the axis unticked
     * it returns 10 whatever the other values. The product is plain int arithmetic, so very large
     * values wrap.
     */
    private static int shift(int start, int edge, int step, boolean ticked, boolean negative) {
        if (!ticked) {
            return start;
        }
        return negative ? start - edge * step : start + edge * step;
    }

    @Override
    public void run() {
        // Each switch is read once and used both for the shift and as the box direction passed to
        // fillBox, so the two always agree within a step.
        boolean negX = this.xNegSwitch.isChecked();
        boolean negY = this.yNegSwitch.isChecked();
        boolean negZ = this.zNegSwitch.isChecked();
        int x = shift(this.startXVal.element, this.edgeXVal.element, this.step, this.xExtendBox.isChecked(), negX);
        int y = shift(this.startYVal.element, this.edgeYVal.element, this.step, this.yExtendBox.isChecked(), negY);
        int z = shift(this.startZVal.element, this.edgeZVal.element, this.step, this.zExtendBox.isChecked(), negZ);
        List<Integer> origin = CollectionsKt.listOf(x, y, z);
        // The edges are passed unchanged; only the origin moves from step to step.
        List<Integer> edges = CollectionsKt.listOf(this.edgeXVal.element, this.edgeYVal.element, this.edgeZVal.element);
        this.owner.fillBox(origin, edges, CollectionsKt.listOf(negX, negY, negZ), this.owner.blockId);
        if (this.useStoredSwitch.isChecked()) {
            // The selection is stored as the pair [origin, edges].
            this.owner.selection = CollectionsKt.listOf(origin, edges);
            this.statusText.setText("重复延伸第 " + this.step + " 次，当前指针位置 (" + x + ", " + y + ", " + z + ")");
        }
    }
}
