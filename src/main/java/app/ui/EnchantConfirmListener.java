package app.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.quatetix.box.activities.SaveEditorActivity;

import codec.CompoundTag;
import codec.TaggedList;
import codec.TypeTag;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Confirm handler that writes the edited enchantment list back into the selected inventory slot
 * and marks the editor as changed.
 */
public final class EnchantConfirmListener implements DialogInterface.OnClickListener {
    public final D2.l_2 itemEnchants;
    public final CompoundTag itemTag;
    public final CompoundTag rootTag;
    public final SaveEditorActivity activity;
    public final int selectedIndex;
    public final AlertDialog dialog;

    public EnchantConfirmListener(D2.l_2 itemEnchants, CompoundTag itemTag, CompoundTag rootTag, SaveEditorActivity activity, int selectedIndex, AlertDialog dialog) {
        this.itemEnchants = itemEnchants;
        this.itemTag = itemTag;
        this.rootTag = rootTag;
        this.activity = activity;
        this.selectedIndex = selectedIndex;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int zero = SaveEditorActivity.zero;
        D2.l_2 itemEnchants = this.itemEnchants;
        D2.g_2.e(itemEnchants, "$itemEnchants");
        SaveEditorActivity activity = this.activity;
        D2.g_2.e(activity, "this$0");
        CompoundTag itemTag = this.itemTag;
        CompoundTag rootTag = this.rootTag;
        // The write goes from the inside out: "ench" into the item tag, the built item tag into
        // the root under "tag", then the built root into the slot.
        TaggedList updatedEnchTag = new TaggedList(TypeTag.COMPOUND, (Collection) itemEnchants.b);
        D2.g_2.b(itemTag);
        itemTag.put("ench", updatedEnchTag);
        D2.g_2.b(rootTag);
        rootTag.put("tag", itemTag.build());
        TaggedList taggedList = activity.inventory;
        if (taggedList == null) {
            D2.g_2.h("inventory");
            throw null;
        }
        // selectedIndex must be inside the inventory, or ArrayList.set throws
        // IndexOutOfBoundsException. A new TaggedList is then assigned to the activity.
        ArrayList mutableInventory = r2.g_2.n0(taggedList);
        mutableInventory.set(this.selectedIndex, rootTag.build());
        activity.inventory = new TaggedList(TypeTag.COMPOUND, mutableInventory);
        // Set only after the inventory has been replaced.
        activity.hasChanges = true;
        this.dialog.dismiss();
    }
}
