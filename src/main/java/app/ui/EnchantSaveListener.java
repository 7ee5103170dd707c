package app.ui;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Spinner;

import com.quatetix.box.activities.SaveEditorActivity;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.data.Enchant;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Ref;
import org.cloudburstmc.nbt.NbtMap;

/**
 * A {@link DialogInterface.OnClickListener} that replaces one of an item's enchantments
 * with the enchantment and level chosen in the dialog.
 */
public final class EnchantSaveListener implements DialogInterface.OnClickListener {
    /**
     * The available enchantments, in the order shown by the spinner.
     */
    public final List enchantData;
    /**
     * A spinner used to select the enchantment to be applied.
     */
    public final Spinner spinner;
    /**
     * A text input field used to specify the level of the enchantment.
     */
    public final EditText levelInput;
    /**
     * The {@link SaveEditorActivity} instance that is the parent activity of the dialog.
     */
    public final SaveEditorActivity activity;
    /**
     * Holds the list of enchantments of the edited item.
     */
    public final Ref.ObjectRef itemEnchants;
    /**
     * The position of the enchantment to be replaced in the item's list.
     */
    public final int index;
    /**
     * The adapter used to display the enchantments in the list.
     */
    public final EnchantAdapter adapter;
    /**
     * Holds a boolean that is set to true when the enchantment is changed.
     */
    public final Ref.BooleanRef enchantChanged;

    public EnchantSaveListener(List list, Spinner spinner, EditText editText, SaveEditorActivity saveEditorActivity, Ref.ObjectRef itemEnchants, int i, EnchantAdapter enchantAdapter, Ref.BooleanRef booleanRef) {
        this.enchantData = list;
        this.spinner = spinner;
        this.levelInput = editText;
        this.activity = saveEditorActivity;
        this.itemEnchants = itemEnchants;
        this.index = i;
        this.adapter = enchantAdapter;
        this.enchantChanged = booleanRef;
    }

    /**
     * Called when the user clicks on the dialog's button.
     * This method gets the selected enchantment and its level from the UI fields
     * (the level is 1 when the input is empty), creates a new entry with the id and level,
     * and puts it in place of the old enchantment in the item's list.
     *
     * @param dialogInterface The {@link DialogInterface} that was clicked.
     * @param i The index of the button that was clicked.
     */
    public final void onClick(DialogInterface dialogInterface, int i) {
        List<Enchant> list = this.enchantData;
        Intrinsics.checkNotNullParameter(list, "$enchantData");
        SaveEditorActivity saveEditorActivity = this.activity;
        Intrinsics.checkNotNullParameter(saveEditorActivity, "this$0");
        Ref.ObjectRef enchantsRef = this.itemEnchants;
        Intrinsics.checkNotNullParameter(enchantsRef, "$itemEnchants");
        EnchantAdapter enchantAdapter = this.adapter;
        Intrinsics.checkNotNullParameter(enchantAdapter, "this$1");
        Ref.BooleanRef booleanRef = this.enchantChanged;
        Intrinsics.checkNotNullParameter(booleanRef, "$enchantChanged");
        // The spinner position indexes enchantData directly, so the spinner must list enchantments
        // in the same order. The id is narrowed to short, so values outside -32768..32767 wrap.
        short s = (short) list.get(this.spinner.getSelectedItemPosition()).id;
        EditText editText = this.levelInput;
        // A non-empty level must parse as a short. Text such as "abc" or "40000" throws
        // NumberFormatException, and the list is then left unchanged.
        short parseShort;
        try {
            parseShort = InputFieldUtils.textEquals(editText, "") ? (short) 1 : Short.parseShort(editText.getText().toString());
        } catch (NumberFormatException e) {
            return;
        }
        List list2 = (List) enchantsRef.element;
        int i2 = SaveEditorActivity.zero;
        // The new entry has exactly the keys "id" and "lvl", both stored as Short. For example, id
        // 16 at level 5 becomes {id=16, lvl=5}.
        Map map = MapsKt.mapOf(new Pair("id", Short.valueOf(s)), new Pair("lvl", Short.valueOf(parseShort)));
        // Replaces the entry in place, so the other entries keep their order. The map is wrapped
        // read-only before it is stored.
        list2.set(this.index, NbtMap.fromMap(Collections.unmodifiableMap(map)));
        enchantAdapter.notifyDataSetChanged();
        // Raised only after the list was updated; a failure above leaves the flag as it was.
        booleanRef.element = true;
    }
}
