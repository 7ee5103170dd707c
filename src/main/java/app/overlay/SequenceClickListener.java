/*
 * Starts a repeated build. On click it gathers start and edge values the same way the extend
 * button does and reads a repeat count into the owner's length. When that count is not zero, it
 * starts a worker thread running SequenceRunnable with a main-looper Handler, and the worker posts
 * one step per repetition back to the main thread. The values travel in Ref.IntRef holders that
 * every step of the run shares.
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

public final class SequenceClickListener implements View.OnClickListener {

    public final OverlayController owner;
    public final EditText startXField;
    public final EditText startYField;
    public final EditText startZField;
    public final EditText edgeXField;
    public final EditText edgeYField;
    public final EditText edgeZField;
    /**
     * Holds the repeat count, parsed with Integer.parseInt as a whole decimal number.
     */
    public final EditText countField;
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
    public final TextView statusText;

    public SequenceClickListener(Switch useStoredSwitch, OverlayController owner, EditText startXField, EditText startYField, EditText startZField, EditText edgeXField, EditText edgeYField, EditText edgeZField, EditText countField, Switch xNegSwitch, Switch yNegSwitch, Switch zNegSwitch, CheckBox xExtendBox, CheckBox yExtendBox, CheckBox zExtendBox, TextView statusText) {
        this.useStoredSwitch = useStoredSwitch;
        this.owner = owner;
        this.startXField = startXField;
        this.startYField = startYField;
        this.startZField = startZField;
        this.edgeXField = edgeXField;
        this.edgeYField = edgeYField;
        this.edgeZField = edgeZField;
        this.countField = countField;
        this.xNegSwitch = xNegSwitch;
        this.yNegSwitch = yNegSwitch;
        this.zNegSwitch = zNegSwitch;
        this.xExtendBox = xExtendBox;
        this.yExtendBox = yExtendBox;
        this.zExtendBox = zExtendBox;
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
        // Entry 0 of the selection gives the start values and entry 1 the edge values. Each entry
        // needs three numbers or get throws.
        if (this.useStoredSwitch.isChecked() && this.owner.selection.size() == 2) {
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
            startXVal.element = (int) InputFieldUtils.parseNumber(this.startXField);
            startYVal.element = (int) InputFieldUtils.parseNumber(this.startYField);
            startZVal.element = (int) InputFieldUtils.parseNumber(this.startZField);
            edgeXVal.element = (int) InputFieldUtils.parseNumber(this.edgeXField);
            edgeYVal.element = (int) InputFieldUtils.parseNumber(this.edgeYField);
            edgeZVal.element = (int) InputFieldUtils.parseNumber(this.edgeZField);
        }
        try {
            // The count is written to the owner, and SequenceRunnable reads it from there on its
            // own thread rather than receiving it as an argument.
            this.owner.length = Integer.parseInt(this.countField.getText().toString());
        } catch (NumberFormatException e) {
            Toast.makeText(this.owner.context, "重复次数无效！", 0).show();
            return;
        }
        // Zero starts nothing. A negative count passes this check, but the worker's loop then runs
        // no steps.
        if (this.owner.length != 0) {
            // Each click starts its own thread.
            new Thread(new SequenceRunnable(this.owner, new Handler(Looper.getMainLooper()), this.xNegSwitch, this.yNegSwitch, this.zNegSwitch, startXVal, startYVal, startZVal, edgeXVal, edgeYVal, edgeZVal, this.xExtendBox, this.yExtendBox, this.zExtendBox, this.useStoredSwitch, this.statusText)).start();
        }
    }
}
