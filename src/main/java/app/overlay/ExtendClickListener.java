/*
 * Handles the extend button. It gathers a start point and three edge values, then hands them,
 * together with the direction, extend and flip controls, to a worker thread running
 * ExtendStartRunnable, which posts PointerUpdateRunnable back to the main thread. The six numbers
 * come from the owner's stored selection when the follow switch is on and that selection holds
 * exactly two points; otherwise they come from the six text fields. They travel in Ref.IntRef
 * holders, so the later runnables read exactly the values this click computed.
 */
package app.overlay;

import app.ui.InputFieldUtils;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class ExtendClickListener implements View.OnClickListener {

    /**
     * Supplies the stored selection and the context for toasts, and is passed through to the fill.
     */
    public final OverlayController owner;
    public final EditText startXField;
    public final EditText startYField;
    public final EditText startZField;
    public final EditText edgeXField;
    public final EditText edgeYField;
    public final EditText edgeZField;
    /**
     * When on and a two-point selection exists, the stored selection replaces the typed
     * coordinates.
     */
    public final Switch useStoredSwitch;
    public final Switch xNegSwitch;
    public final Switch yNegSwitch;
    public final Switch zNegSwitch;
    public final CheckBox xExtendBox;
    public final CheckBox yExtendBox;
    public final CheckBox zExtendBox;
    public final Switch xFlipSwitch;
    public final Switch yFlipSwitch;
    public final Switch zFlipSwitch;
    public final TextView statusText;

    public ExtendClickListener(Switch useStoredSwitch, OverlayController owner, EditText startXField, EditText startYField, EditText startZField, EditText edgeXField, EditText edgeYField, EditText edgeZField, Switch xNegSwitch, Switch yNegSwitch, Switch zNegSwitch, CheckBox xExtendBox, CheckBox yExtendBox, CheckBox zExtendBox, Switch xFlipSwitch, Switch yFlipSwitch, Switch zFlipSwitch, TextView statusText) {
        this.useStoredSwitch = useStoredSwitch;
        this.owner = owner;
        this.startXField = startXField;
        this.startYField = startYField;
        this.startZField = startZField;
        this.edgeXField = edgeXField;
        this.edgeYField = edgeYField;
        this.edgeZField = edgeZField;
        this.xNegSwitch = xNegSwitch;
        this.yNegSwitch = yNegSwitch;
        this.zNegSwitch = zNegSwitch;
        this.xExtendBox = xExtendBox;
        this.yExtendBox = yExtendBox;
        this.zExtendBox = zExtendBox;
        this.xFlipSwitch = xFlipSwitch;
        this.yFlipSwitch = yFlipSwitch;
        this.zFlipSwitch = zFlipSwitch;
        this.statusText = statusText;
    }

    @Override
    public void onClick(View view) {
        Intrinsics.checkNotNullParameter(this.owner, "this$0");
        Ref.IntRef startXVal = new Ref.IntRef();
        Ref.IntRef startYVal = new Ref.IntRef();
        Ref.IntRef startZVal = new Ref.IntRef();
        Ref.IntRef edgeXVal = new Ref.IntRef();
        Ref.IntRef edgeYVal = new Ref.IntRef();
        Ref.IntRef edgeZVal = new Ref.IntRef();
        // The size check guards the indexed reads below. Each of the two entries must still hold
        // at least three numbers, or get throws.
        if (this.useStoredSwitch.isChecked() && this.owner.selection.size() == 2) {
            // Entry 0 supplies the start values and entry 1 the edge values, the same order in
            // which PointerUpdateRunnable writes the selection.
            startXVal.element = this.owner.selection.get(0).get(0).intValue();
            startYVal.element = this.owner.selection.get(0).get(1).intValue();
            startZVal.element = this.owner.selection.get(0).get(2).intValue();
            edgeXVal.element = this.owner.selection.get(1).get(0).intValue();
            edgeYVal.element = this.owner.selection.get(1).get(1).intValue();
            edgeZVal.element = this.owner.selection.get(1).get(2).intValue();
        } else if (InputFieldUtils.textEquals(this.startXField, "") || InputFieldUtils.textEquals(this.startYField, "") || InputFieldUtils.textEquals(this.startZField, "") || InputFieldUtils.textEquals(this.edgeXField, "") || InputFieldUtils.textEquals(this.edgeYField, "") || InputFieldUtils.textEquals(this.edgeZField, "")) {
            Toast.makeText(this.owner.context, "指针位置为空或者未设置所有坐标！", 0).show();
            return;
        } else {
            // Whatever parseNumber returns is narrowed with an int cast before it is stored.
            startXVal.element = (int) InputFieldUtils.parseNumber(this.startXField);
            startYVal.element = (int) InputFieldUtils.parseNumber(this.startYField);
            startZVal.element = (int) InputFieldUtils.parseNumber(this.startZField);
            edgeXVal.element = (int) InputFieldUtils.parseNumber(this.edgeXField);
            edgeYVal.element = (int) InputFieldUtils.parseNumber(this.edgeYField);
            edgeZVal.element = (int) InputFieldUtils.parseNumber(this.edgeZField);
        }
        // A new main-looper Handler per click lets the worker pass the UI work back to the main
        // thread. The switches and boxes are read there, not here, so their state at that later
        // moment is what counts.
        new Thread(new ExtendStartRunnable(new Handler(Looper.getMainLooper()), this.xNegSwitch, this.yNegSwitch, this.zNegSwitch, startXVal, startYVal, startZVal, this.xExtendBox, edgeXVal, this.yExtendBox, edgeYVal, this.zExtendBox, edgeZVal, this.xFlipSwitch, this.yFlipSwitch, this.zFlipSwitch, this.owner, this.useStoredSwitch, this.statusText)).start();
    }
}
