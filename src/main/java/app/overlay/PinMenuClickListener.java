/*
 * Serves three pin menu buttons, chosen by action. Action 0 shows the pin list and action 1 opens
 * the pin editor with no preset coordinates. Any other value builds an export and import panel,
 * which makes sure a "worldPins" folder exists under the app's files directory, then fills a
 * spinner through populateDyeSpinner. The panel shows the selected file's creation time and pin
 * count and wires the export and import buttons before it replaces the container's content.
 */
package app.overlay;

import app.pins.PinController;
import app.ui.ClickDispatcher;
import app.ui.CommandClickListener;
import com.quatetix.box.R;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PinMenuClickListener implements View.OnClickListener {
    public final int action;
    public final PinController pinController;
    public final LinearLayout menuContainer;

    public PinMenuClickListener(PinController pinController, LinearLayout linearLayout, int i) {
        this.action = i;
        this.pinController = pinController;
        this.menuContainer = linearLayout;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        JSONObject jSONObjectLoadPinsFile;
        int i = this.action;
        LinearLayout linearLayout = this.menuContainer;
        PinController pinController = this.pinController;
        switch (i) {
            case 0:
                Intrinsics.checkNotNullParameter(pinController, "this$0");
                Intrinsics.checkNotNullParameter(linearLayout, "$menuContainer");
                pinController.showPinList(linearLayout);
                return;
            case 1:
                Intrinsics.checkNotNullParameter(pinController, "this$0");
                Intrinsics.checkNotNullParameter(linearLayout, "$menuContainer");
                // An empty list means no starting position, unlike PositionMenuClickListener,
                // which passes x, y and z.
                pinController.showPinEditor(linearLayout, CollectionsKt.emptyList());
                return;
            default:
                Intrinsics.checkNotNullParameter(pinController, "this$0");
                Intrinsics.checkNotNullParameter(linearLayout, "$menuContainer");
                Context context = (Context) pinController.target;
                // The container is given as parent only for layout parameters; with attachToRoot
                // false, the view is added explicitly at the end.
                View viewInflate = LayoutInflater.from(context).inflate(R.layout.pin_delete, (ViewGroup) linearLayout, false);
                Spinner spinner = (Spinner) viewInflate.findViewById(R.id.dye_select);
                EditText editText = (EditText) viewInflate.findViewById(R.id.export_editText1);
                Button button = (Button) viewInflate.findViewById(R.id.button_export);
                Button button2 = (Button) viewInflate.findViewById(R.id.button_import);
                TextView textView = (TextView) viewInflate.findViewById(R.id.pin_sub_text);
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                Intrinsics.checkNotNullParameter(context, "context");
                // The folder is created together with any missing parents when it is absent, and
                // an existing one is left alone.
                File file = new File(context.getFilesDir(), "worldPins");
                if (!file.exists()) {
                    file.mkdirs();
                }
                // The export button gets the name field, the spinner and the summary text, so it
                // works with whatever file is selected when it is pressed.
                button.setOnClickListener(new CommandClickListener(editText, pinController, spinner, textView, 6));
                Intrinsics.checkNotNull(spinner);
                // This must run before the selection is read below, because getSelectedItem is
                // null while the spinner has no items.
                pinController.populateDyeSpinner(spinner);
                // With nothing selected, the summary text keeps its layout default.
                if (spinner.getSelectedItem() != null) {
                    try {
                        // The selected file must contain "create_at" and a "pins" array; otherwise
                        // a JSONException leaves here and the panel is never added.
                        jSONObjectLoadPinsFile = pinController.loadPinsFile(spinner.getSelectedItem().toString());
                        StringBuilder sb = new StringBuilder("创建于：");
                        sb.append(jSONObjectLoadPinsFile.getString("create_at"));
                        sb.append("\n坐标点数量：");
                        JSONArray jSONArray = jSONObjectLoadPinsFile.getJSONArray("pins");
                        sb.append(jSONArray.length());
                        textView.setText(sb.toString());
                    } catch (JSONException e) {
                        throw rethrow(e);
                    }
                }
                button2.setOnClickListener(new ClickDispatcher(spinner, pinController, linearLayout, 6));
                // Existing views are removed first, so the panel replaces whatever menu was shown
                // and is not stacked below it.
                linearLayout.removeAllViews();
                linearLayout.addView(viewInflate);
                return;
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is erased at run time, so the JSONException is rethrown as it is without a
        // throws clause.
        throw (T) thrown;
    }
}
