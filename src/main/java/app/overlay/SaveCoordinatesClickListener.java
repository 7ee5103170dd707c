/*
 * Builds a box straight from the typed coordinates. On click it stores the description as the
 * owner's blockId, parses the six fields into the owner's startPoint and endPoint, and calls
 * fillBox with those points and the three flip switches. Unlike the extend path, it uses no
 * direction, extend or follow state and no worker thread.
 */
package app.overlay;

import app.ui.InputFieldUtils;

import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.Toast;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class SaveCoordinatesClickListener implements View.OnClickListener {

    public final OverlayController owner;
    public final EditText startXField;
    public final EditText startYField;
    public final EditText startZField;
    public final EditText edgeXField;
    public final EditText edgeYField;
    public final EditText edgeZField;
    /**
     * Its text becomes the owner's blockId, which the extend fills also pass to fillBox.
     */
    public final EditText descriptionInput;
    public final Switch xFlipSwitch;
    public final Switch yFlipSwitch;
    public final Switch zFlipSwitch;

    public SaveCoordinatesClickListener(OverlayController owner, EditText desc, EditText sx, EditText sy, EditText sz, EditText ex, EditText ey, EditText ez, Switch xf, Switch yf, Switch zf) {
        this.owner = owner;
        this.descriptionInput = desc;
        this.startXField = sx;
        this.startYField = sy;
        this.startZField = sz;
        this.edgeXField = ex;
        this.edgeYField = ey;
        this.edgeZField = ez;
        this.xFlipSwitch = xf;
        this.yFlipSwitch = yf;
        this.zFlipSwitch = zf;
    }

    @Override
    public void onClick(View view) {
        Intrinsics.checkNotNullParameter(this.owner, "this$0");
        // Written before validation, so blockId changes even when the click then stops on an empty
        // field.
        this.owner.blockId = this.descriptionInput.getText().toString();
        // Any empty field shows a toast and returns, leaving startPoint and endPoint as they were.
        if (InputFieldUtils.textEquals(this.startXField, "") || InputFieldUtils.textEquals(this.startYField, "") || InputFieldUtils.textEquals(this.startZField, "") || InputFieldUtils.textEquals(this.edgeXField, "") || InputFieldUtils.textEquals(this.edgeYField, "") || InputFieldUtils.textEquals(this.edgeZField, "")) {
            Toast.makeText(this.owner.context, "未设置所有坐标！", 0).show();
            return;
        }
        // Kept on the owner before the fill, so the last typed box stays available after this
        // call. Each value is narrowed with an int cast.
        this.owner.startPoint = CollectionsKt.listOf(
                Integer.valueOf((int) InputFieldUtils.parseNumber(this.startXField)),
                Integer.valueOf((int) InputFieldUtils.parseNumber(this.startYField)),
                Integer.valueOf((int) InputFieldUtils.parseNumber(this.startZField))
        );
        this.owner.endPoint = CollectionsKt.listOf(
                Integer.valueOf((int) InputFieldUtils.parseNumber(this.edgeXField)),
                Integer.valueOf((int) InputFieldUtils.parseNumber(this.edgeYField)),
                Integer.valueOf((int) InputFieldUtils.parseNumber(this.edgeZField))
        );
        // Flip order is x, y, z, matching the point lists.
        List<Boolean> flipState = CollectionsKt.listOf(
                Boolean.valueOf(this.xFlipSwitch.isChecked()),
                Boolean.valueOf(this.yFlipSwitch.isChecked()),
                Boolean.valueOf(this.zFlipSwitch.isChecked())
        );
        this.owner.fillBox(this.owner.startPoint, this.owner.endPoint, flipState, this.owner.blockId);
    }
}
