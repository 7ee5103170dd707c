/*
 * Opens a popup menu of enchant actions when the owning view is clicked. The listener carries one
 * enchant's type and level, the enchant catalogue, a shared reference to an item's enchant list,
 * the slot index, the owning adapter and a shared changed flag. It hands all of these unchanged to
 * an EnchantMenuItemListener, which handles the chosen menu entry.
 */
package app.ui;

import android.view.View;
import android.widget.PopupMenu;

import com.quatetix.box.activities.SaveEditorActivity;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import java.util.List;

public final class EnchantMenuClickListener implements View.OnClickListener {
    public final SaveEditorActivity activity;
    public final View view;
    /**
     * Catalogue of Enchant entries; the item listener uses it for the spinner's names and to find
     * the position of enchantType.
     */
    public final List enchantData;
    public final short enchantType;
    public final short enchantLevel;
    /**
     * A shared mutable holder that is passed on by reference, so the dialogs opened later work on
     * the same ref as this listener.
     */
    public final Ref.ObjectRef itemEnchants;
    public final int slotIndex;
    public final EditorItemAdapter parentAdapter;
    public final Ref.BooleanRef onChanged;

    public EnchantMenuClickListener(SaveEditorActivity activity, View view, List list, short s, short s2, Ref.ObjectRef list2, int i, EditorItemAdapter itemAdapter, Ref.BooleanRef booleanRef) {
        this.activity = activity;
        this.view = view;
        this.enchantData = list;
        this.enchantType = s;
        this.enchantLevel = s2;
        this.itemEnchants = list2;
        this.slotIndex = i;
        this.parentAdapter = itemAdapter;
        this.onChanged = booleanRef;
    }

    @Override
    public final void onClick(View view) {
        SaveEditorActivity saveActivity = this.activity;
        Intrinsics.checkNotNullParameter(saveActivity, "this$0");
        List list = this.enchantData;
        Intrinsics.checkNotNullParameter(list, "$enchantData");
        Ref.ObjectRef list2 = this.itemEnchants;
        Intrinsics.checkNotNullParameter(list2, "$itemEnchants");
        EditorItemAdapter itemAdapter = this.parentAdapter;
        Intrinsics.checkNotNullParameter(itemAdapter, "this$1");
        Ref.BooleanRef booleanRef = this.onChanged;
        Intrinsics.checkNotNullParameter(booleanRef, "$enchantChanged");
        // The popup is built fresh on every click and anchored to the stored view, not to the view
        // passed to onClick.
        PopupMenu menu = new PopupMenu(saveActivity, this.view);
        menu.getMenuInflater().inflate(0x7F0D0004, menu.getMenu());
        menu.setOnMenuItemClickListener(new EnchantMenuItemListener(saveActivity, list, enchantType, enchantLevel, list2, this.slotIndex, itemAdapter, booleanRef));
        menu.show();
    }
}
