/*
 * Adds one enchantment entry to an item being edited when the dialog button is pressed. The
 * enchantment comes from the row selected in levelSpinner and the level from levelInput. The pair
 * is stored as an NBT compound in the list shared through itemEnchants, then the adapter is
 * refreshed and the shared enchantChanged flag is raised.
 */
package app.ui;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Spinner;

import app.data.Enchant;

import com.quatetix.box.activities.SaveEditorActivity;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Ref;
import org.cloudburstmc.nbt.NbtMap;

// Add new enchant to item
public final class EnchantAddListener implements DialogInterface.OnClickListener {
    public final List enchantData;
    public final Spinner levelSpinner;
    public final EditText levelInput;
    public final SaveEditorActivity activity;
    /**
     * The Ref wrappers share a mutable list and a flag with the code that built this listener; it
     * writes through their element fields.
     */
    public final Ref.ObjectRef itemEnchants;
    public final EditorItemAdapter enchantAdapter;
    public final Ref.BooleanRef enchantChanged;

    public EnchantAddListener(final List enchantData, final Spinner levelSpinner,
                              final EditText levelInput, final SaveEditorActivity activity,
                              final Ref.ObjectRef itemEnchants,
                              final EditorItemAdapter enchantAdapter,
                              final Ref.BooleanRef enchantChanged) {
        this.enchantData = enchantData;
        this.levelSpinner = levelSpinner;
        this.levelInput = levelInput;
        this.activity = activity;
        this.itemEnchants = itemEnchants;
        this.enchantAdapter = enchantAdapter;
        this.enchantChanged = enchantChanged;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // The spinner position indexes enchantData directly, so both must be in the same order;
        // the id is narrowed to short.
        final short id = (short) ((Enchant) this.enchantData.get(this.levelSpinner.getSelectedItemPosition())).id;
        final EditText input = this.levelInput;
        // An empty level field means level 1
        final short level;
        try {
            // Example: an empty field gives level 1 and "3" gives 3, while "abc" or a value
            // outside -32768..32767 such as "40000" throws, so the click does nothing.
            level = InputFieldUtils.textEquals(input, "") ? (short) 1 : Short.parseShort(input.getText().toString());
        } catch (NumberFormatException e) {
            return;
        }
        final List enchants = (List) this.itemEnchants.element;
        final Map map = MapsKt.mapOf(new Pair("id", Short.valueOf(id)), new Pair("lvl", Short.valueOf(level)));
        // Each entry is an NBT compound with short values under "id" and "lvl".
        enchants.add(NbtMap.fromMap(Collections.unmodifiableMap(map)));
        this.enchantAdapter.notifyDataSetChanged();
        this.enchantChanged.element = true;
    }
}
