/*
 * Handles the two entries of the enchant popup menu. The edit entry inflates a dialog with a
 * spinner of enchant names and a level field, preselects the current enchant and level, and gives
 * the spinner, the field and the shared item state to an EnchantSaveListener for its OK button.
 * The remove entry asks for confirmation and gives the shared enchant list, slot index, adapter
 * and changed flag to an EnchantRemoveListener. Both cancel buttons use DismissDialogListener, and
 * any other menu id is reported as unhandled.
 */
package app.ui;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.Spinner;

import com.quatetix.box.R;
import com.quatetix.box.activities.SaveEditorActivity;
import app.data.Enchant;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import java.util.ArrayList;
import java.util.List;

public final class EnchantMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    public final SaveEditorActivity activity;
    public final List enchantData;
    /**
     * Compared with each Enchant's id cast to short to choose the spinner's initial position.
     */
    public final short enchantId;
    public final short enchantLevel;
    public final Ref.ObjectRef itemEnchants;
    public final int slotIndex;
    public final EditorItemAdapter parentAdapter;
    public final Ref.BooleanRef onChanged;

    public EnchantMenuItemListener(SaveEditorActivity activity, List list, short s, short s2, Ref.ObjectRef list2, int i, EditorItemAdapter itemAdapter, Ref.BooleanRef booleanRef) {
        this.activity = activity;
        this.enchantData = list;
        this.enchantId = s;
        this.enchantLevel = s2;
        this.itemEnchants = list2;
        this.slotIndex = i;
        this.parentAdapter = itemAdapter;
        this.onChanged = booleanRef;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        SaveEditorActivity saveActivity = this.activity;
        Intrinsics.checkNotNullParameter(saveActivity, "this$0");
        List enchantList = this.enchantData;
        Intrinsics.checkNotNullParameter(enchantList, "$enchantData");
        Ref.ObjectRef list2 = this.itemEnchants;
        Intrinsics.checkNotNullParameter(list2, "$itemEnchants");
        EditorItemAdapter itemAdapter = this.parentAdapter;
        Intrinsics.checkNotNullParameter(itemAdapter, "this$1");
        Ref.BooleanRef booleanRef = this.onChanged;
        Intrinsics.checkNotNullParameter(booleanRef, "$enchantChanged");
        int itemId = menuItem.getItemId();
        int itemIndex = this.slotIndex;
        // Returning true tells PopupMenu the click was consumed; false for unknown ids leaves it
        // unhandled.
        switch (itemId) {
            case R.id.menu_edit_enchant:
                LayoutInflater inflater = LayoutInflater.from(saveActivity);
                View view = inflater.inflate(0x7F0B004D, null);
                Spinner spinner = (Spinner)view.findViewById(R.id.enchantSpinner);
                EditText levelInput = (EditText)view.findViewById(R.id.enchantLevel);
                // Spinner entries follow the catalogue's order, so spinner position i corresponds
                // to enchantList.get(i).
                ArrayList names = new ArrayList();
                for (Enchant e : (List<Enchant>)enchantList) {
                    names.add(e.name);
                }
                ColorArrayAdapter adapter = new ColorArrayAdapter(saveActivity, android.R.layout.simple_spinner_item, names, 2);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner.setAdapter(adapter);
                // Selects the first catalogue entry whose id, truncated to short, equals
                // enchantId; with no match the spinner keeps its default selection.
                int n = enchantList.size();
                int i = 0;
                while (i < n) {
                    Enchant e = (Enchant)enchantList.get(i);
                    if (((short)e.id) == this.enchantId) {
                        spinner.setSelection(i);
                        break;
                    }
                    ++i;
                }
                // The watcher is attached before the initial text is set, so it also sees that
                // first value.
                levelInput.addTextChangedListener(new EnchantLevelWatcher(saveActivity, levelInput, 1));
                levelInput.setText(String.valueOf((int)this.enchantLevel));
                AlertDialog.Builder builder = new AlertDialog.Builder(saveActivity).setTitle("编辑附魔").setView(view)
                        .setNegativeButton("取消", new DismissDialogListener(15));
                // The spinner and level field are passed as live views rather than as their
                // current values.
                builder.setPositiveButton("确定", new EnchantSaveListener(enchantList, spinner, levelInput, saveActivity, list2, itemIndex, itemAdapter, booleanRef));
                builder.show();
                return true;
            case R.id.menu_remove_enchant:
                // Nothing is removed at this point; the remove listener sits only on the
                // confirmation's positive button.
                AlertDialog.Builder removeBuilder = new AlertDialog.Builder(saveActivity).setTitle("提示").setMessage("确定要删除该条记录吗？").setPositiveButton("确定", new EnchantRemoveListener(list2, itemIndex, itemAdapter, booleanRef))
                        .setNegativeButton("取消", new DismissDialogListener(15));
                removeBuilder.show();
                return true;
            default:
                return false;
        }
    }
}
