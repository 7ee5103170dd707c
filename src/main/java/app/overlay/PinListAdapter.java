/*
 * Adapts a JSONArray of pin objects to list rows, each showing an icon, a name, an "(x, y, z)"
 * position and a spinner of five actions. A PinSelectionListener on each spinner gets the row's
 * position and the menu container. getView reads the array on every call, so changes to it appear
 * when the list is next redrawn. A JSONException from a missing or mistyped key leaves through
 * rethrow as an unchecked exception.
 */
package app.overlay;

import app.pins.PinController;
import app.ui.ColorArrayAdapter;
import com.quatetix.box.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PinListAdapter extends BaseAdapter {
    public final JSONArray items;
    public final PinController pinController;
    public final LinearLayout menuContainer;

    public PinListAdapter(JSONArray jSONArray, PinController pinController, LinearLayout linearLayout) {
        this.items = jSONArray;
        this.pinController = pinController;
        this.menuContainer = linearLayout;
    }

    @Override // android.widget.Adapter
    public int getCount() {
        return this.items.length();
    }

    @Override // android.widget.Adapter
    public Object getItem(int position) {
        try {
            // getJSONObject throws when the entry at this index is not an object, and rethrow
            // passes that on unchecked.
            return this.items.getJSONObject(position);
        } catch (JSONException e) {
            throw rethrow(e);
        }
    }

    @Override // android.widget.Adapter
    public long getItemId(int position) {
        // The id is just the index, so it follows a pin's position in the array and not the pin
        // itself.
        return position;
    }

    @Override // android.widget.Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            PinController pinController = this.pinController;
            // A new row is inflated on each call, and convertView is not reused, so no state
            // carries over from a recycled row.
            View viewInflate = LayoutInflater.from((Context) pinController.target).inflate(R.layout.pin_list_item, parent, false);
            ImageView imageView = (ImageView) viewInflate.findViewById(R.id.pinlist_icon);
            TextView textView = (TextView) viewInflate.findViewById(R.id.pinlist_title);
            TextView textView2 = (TextView) viewInflate.findViewById(R.id.pinlist_pos);
            Spinner spinner = (Spinner) viewInflate.findViewById(R.id.pin_action);
            JSONObject jSONObject = this.items.getJSONObject(position);
            // "icon" is an index into pinController.cache, taken as an Integer[] of image resource
            // ids; an index outside that array throws.
            imageView.setImageResource(((Integer[]) pinController.cache)[jSONObject != null ? jSONObject.getInt("icon") : 0].intValue());
            textView.setText(jSONObject != null ? jSONObject.getString("name") : null);
            StringBuilder sb = new StringBuilder("(");
            JSONObject jSONObject1;
            // Each item needs a nested "position" object with x, y and z; getString also turns
            // numbers into text, so {"x":10,"y":64,"z":-5} shows as "(10, 64, -5)".
            sb.append((jSONObject == null || (jSONObject1 = jSONObject.getJSONObject("position")) == null) ? null : jSONObject1.getString("x"));
            sb.append(", ");
            JSONObject jSONObject2 = jSONObject != null ? jSONObject.getJSONObject("position") : null;
            sb.append(jSONObject2 != null ? jSONObject2.getString("y") : null);
            sb.append(", ");
            JSONObject jSONObject3 = jSONObject != null ? jSONObject.getJSONObject("position") : null;
            sb.append(jSONObject3 != null ? jSONObject3.getString("z") : null);
            sb.append(')');
            textView2.setText(sb.toString());
            String[] strArr = {"操作", "传送", "导航", "删除", "置顶"};
            Context context = (Context) pinController.target;
            ArrayAdapter colorArrayAdapter = new ColorArrayAdapter(context, android.R.layout.simple_spinner_item, strArr, 10);
            colorArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(colorArrayAdapter);
            // The listener gets this row's index, so the chosen action applies to the item at that
            // index in the array.
            spinner.setOnItemSelectedListener(new PinSelectionListener(pinController, position, this.menuContainer, spinner));
            return viewInflate;
        } catch (JSONException e) {
            throw rethrow(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is erased at run time, so the original checked exception leaves unchanged, and
        // the RuntimeException return type lets callers write "throw rethrow(e)".
        throw (T) thrown;
    }
}
