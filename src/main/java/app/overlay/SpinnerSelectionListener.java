/*
 * Switches a form between input layouts when a spinner entry is picked, and for one entry asks the
 * floating service for the player list. onItemSelected passes the mode on as 0 or 1.
 * onSpinnerSelected shows or hides the two text views, the edit field and the second spinner
 * according to position. Position 3 also builds a "list" command with a fresh request id,
 * registers a PlayerSpinnerCallback under that id, and then sends the command.
 */
package app.overlay;

import app.ui.InputFieldUtils;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.quatetix.box.services.FloatingWindowService;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    public final int mode;
    public final TextView textA;
    public final EditText textB;
    public final TextView textC;
    public final Spinner spinner;
    public final FloatingPanelController owner;

    public SpinnerSelectionListener(TextView textA, EditText textB, TextView textC, Spinner spinner, FloatingPanelController owner, int mode) {
        this.mode = mode;
        this.textA = textA;
        this.textB = textB;
        this.textC = textC;
        this.spinner = spinner;
        this.owner = owner;
    }

    private final void onSpinnerIdle(AdapterView<?> parent) {
    }

    private final void onSpinnerReset(AdapterView<?> parent) {
    }

    /**
     * Mode 0 passes 0 on to the callback; every other mode is collapsed to 1.
     */
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (this.mode) {
            case 0:
                onSpinnerSelected(parent, view, position, id, 0);
                break;
            default:
                onSpinnerSelected(parent, view, position, id, 1);
                break;
        }
    }

    /**
     * Both handlers are empty, so clearing the selection leaves the views as they were.
     */
    public final void onNothingSelected(AdapterView<?> parent) {
        switch (this.mode) {
            case 0:
                onSpinnerIdle(parent);
                return;
            default:
                onSpinnerReset(parent);
                return;
        }
    }

    private final void onSpinnerSelected(AdapterView<?> parent, View view, int position, long id, int mode) {
        View viewA = this.textA;
        View viewB = this.textB;
        View viewC = this.textC;
        Spinner spinner2 = this.spinner;
        // Positions 0 and 2 both fall through to the bottom, which hides all four views. Positions
        // above 3 return without changing any visibility.
        if (position != 0) {
            if (position == 1) {
                // 8 is View.GONE and 0 is View.VISIBLE, so position 1 shows only textA and the
                // edit field.
                viewC.setVisibility(8);
                spinner2.setVisibility(8);
                viewA.setVisibility(0);
                viewB.setVisibility(0);
                return;
            }
            if (position != 2) {
                if (position != 3) {
                    return;
                }
                viewC.setVisibility(0);
                spinner2.setVisibility(0);
                viewA.setVisibility(8);
                viewB.setVisibility(8);
                java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault());
                // Ask the service for the player list; the reply fills the spinner
                String cmdId = InputFieldUtils.newRequestId("toString(...)");
                FloatingPanelController owner2 = this.owner;
                app.commandbridge.CompositeAdapter currentAdapter = owner2.helper;
                currentAdapter.getClass();
                JSONObject payload = app.commandbridge.CompositeAdapter.buildCommandRequest("list", cmdId);
                Context currentContext = owner2.context;
                ((FloatingWindowService) currentContext).itemsById.put(cmdId, new PlayerSpinnerCallback(owner2, spinner2, mode));
                FloatingWindowService service = (FloatingWindowService) currentContext;
                String jsonString = payload.toString();
                Intrinsics.checkNotNullExpressionValue(jsonString, "toString(...)");
                service.sendCommand(jsonString);
                return;
            }
        }
        viewA.setVisibility(8);
        viewB.setVisibility(8);
        viewC.setVisibility(8);
        spinner2.setVisibility(8);
    }
}
