/*
 * Routes a click to one of several actions by mode, holding three untyped arguments that are cast
 * per branch, so a wrong argument shows up as ClassCastException only on click. Modes 2 and 5 hand
 * off to BuildForms and TeleportPanels; 1, 3, 4 and 6 do their work inline, and any other mode, 0
 * included, does nothing.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.quatetix.box.services.FloatingWindowService;
import com.quatetix.box.services.WebSocketService;

import app.commandbridge.CompositeAdapter;
import app.data.Enchant;
import app.overlay.BuildController;
import app.overlay.BuildForms;
import app.overlay.FloatingPanelController;
import app.overlay.TeleportPanels;
import app.pins.PinController;
import kotlin.jvm.internal.Ref;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Click listener picked by mode; first, second and third are cast per mode.
 * 1: the game tab's start button (GameFragment, WebSocketService intent, FloatingWindowService intent):
 * starts both services, or stops both while they run; the debug switch's saved state goes to the
 * overlay as the "debug" extra.
 * 2: a shape row of the build menu (BuildController, the shape entry, the menu's ScrollView): its form.
 * 3: the developer panel's converter (FloatingPanelController, input, result view).
 * 4: the enchant panel's confirm button (FloatingPanelController, Enchant, level IntRef).
 * 5: a row of the teleport menu (PinController, its Map entry, the panel area): its sub-panel.
 * 6: the manage-sets panel's "use" button (set Spinner, PinController, panel area).
 */
public final class ClickDispatcher implements View.OnClickListener {
    public final Object first;
    public final Object second;
    public final Object third;
    public final int mode;

    public ClickDispatcher(Object first, Object second, Object third, int mode) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 1: {
                // requireContext throws if the fragment is no longer attached.
                Context context = ((Fragment) this.first).requireContext();
                Intent webSocketIntent = (Intent) this.second;
                Intent floatingIntent = (Intent) this.third;
                // The overlay service is stopped first, so no command goes to a server already gone.
                if (WebSocketService.state == 1) {
                    context.stopService(floatingIntent);
                    context.stopService(webSocketIntent);
                    return;
                }
                // Without the permission the overlay window cannot be added.
                if (!Settings.canDrawOverlays(context)) {
                    // Returning here starts neither service, so neither one runs without the
                    // other.
                    Toast.makeText(context, "请授权深空-Aurora在其他应用上层显示", Toast.LENGTH_LONG).show();
                    return;
                }
                // The switch's saved value is read at click time from the app's preferences, and
                // is false when it was never saved.
                floatingIntent.putExtra("debug", context.getSharedPreferences("aurora", 0).getBoolean("debug", false));
                // WebSocketService calls startForeground in onCreate.
                ContextCompat.startForegroundService(context, webSocketIntent);
                context.startService(floatingIntent);
                return;
            }
            case 2:
                BuildForms.show((BuildController) this.first, (List) this.second, (ScrollView) this.third);
                return;
            case 3: {
                // The developer converter: the typed command becomes the commandRequest frame the
                // overlay sends for it.
                EditText input = (EditText) this.second;
                TextView output = (TextView) this.third;
                // A fresh random id on every click; the frame is only shown, never sent.
                JSONObject request = CompositeAdapter.buildCommandRequest(input.getText().toString(), UUID.randomUUID().toString());
                try {
                    // toString(2) indents each nested level by two spaces; the compact form is the
                    // fallback if formatting throws.
                    output.setText(request.toString(2));
                } catch (JSONException e) {
                    output.setText(request.toString());
                }
                return;
            }
            case 4: {
                // The enchant panel's button: the held item of the local player gets the enchantment
                // at the level of the seek bar.
                FloatingPanelController controller = (FloatingPanelController) this.first;
                Enchant enchant = (Enchant) this.second;
                Ref.IntRef level = (Ref.IntRef) this.third;
                FloatingWindowService service = (FloatingWindowService) controller.context;
                // Example: player P1, code c, level 3 gives enchant "P1" c 3; the quotes keep a
                // name with spaces as one argument.
                String command = "enchant \"" + service.playerName + "\" " + enchant.code + " " + level.element;
                service.sendCommand(CompositeAdapter.buildCommandRequest(command, UUID.randomUUID().toString()).toString());
                // The toast confirms only that the command was sent, not that the enchantment was
                // applied.
                Toast.makeText(service, "已发送附魔：" + enchant.name + " " + level.element, Toast.LENGTH_SHORT).show();
                return;
            }
            case 5:
                TeleportPanels.show((PinController) this.first, (Map.Entry) this.second, (LinearLayout) this.third);
                return;
            case 6: {
                // The manage-sets panel's "use" button: the chosen set becomes the current one and
                // its waypoint list opens.
                Spinner spinner = (Spinner) this.first;
                PinController pins = (PinController) this.second;
                Object chosen = spinner.getSelectedItem();
                // getSelectedItem is null when the set spinner has no items.
                if (chosen == null) {
                    Toast.makeText(pins.getContext(), "未选中坐标集合！", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The set is chosen by its display text, and its list is drawn into the same panel
                // area.
                pins.setState(chosen.toString());
                pins.showPinList((LinearLayout) this.third);
                return;
            }
            default:
                return;
        }
    }
}
