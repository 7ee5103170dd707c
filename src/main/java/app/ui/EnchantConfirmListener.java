/*
 * Writes an edited enchantment list back into the save data when the dialog's button is clicked.
 * The list held in itemEnchants becomes a compound NbtList under "ench" in the item tag. That tag
 * is built into the root tag under "tag", and the built root compound replaces the inventory entry
 * at selectedIndex. The inventory is copied, changed and reassigned rather than edited in place,
 * the activity is flagged with hasChanges, and the dialog is dismissed last.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.quatetix.box.activities.SaveEditorActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import org.cloudburstmc.nbt.NbtList;
import org.cloudburstmc.nbt.NbtMapBuilder;
import org.cloudburstmc.nbt.NbtType;
import codec.TaggedList;

public final class EnchantConfirmListener implements DialogInterface.OnClickListener {
    /**
     * Holder shared by reference; its element is read only when the click happens, so any change
     * made through the same Ref before then is included.
     */
    public final Ref.ObjectRef itemEnchants;
    public final NbtMapBuilder itemTag;
    public final NbtMapBuilder rootTag;
    public final SaveEditorActivity activity;
    public final int selectedIndex;
    public final AlertDialog dialog;

    public EnchantConfirmListener(Ref.ObjectRef itemEnchants, NbtMapBuilder itemTag, NbtMapBuilder rootTag, SaveEditorActivity activity, int selectedIndex, AlertDialog dialog) {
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
        Ref.ObjectRef itemEnchants = this.itemEnchants;
        Intrinsics.checkNotNullParameter(itemEnchants, "$itemEnchants");
        SaveEditorActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        NbtMapBuilder itemTag = this.itemTag;
        NbtMapBuilder rootTag = this.rootTag;
        // The element must be a Collection of compound tags, since the list type is fixed to
        // COMPOUND.
        NbtList updatedEnchTag = new NbtList(NbtType.COMPOUND, (Collection) itemEnchants.element);
        Intrinsics.checkNotNull(itemTag);
        itemTag.put("ench", updatedEnchTag);
        Intrinsics.checkNotNull(rootTag);
        // The item tag is built only after "ench" is put, so the snapshot stored under "tag"
        // carries the new enchantments.
        rootTag.put("tag", itemTag.build());
        // The inventory must be loaded before confirming; if it is unset, the code throws
        // UninitializedPropertyAccessException naming inventory.
        NbtList taggedList = activity.inventory;
        if (taggedList == null) {
            Intrinsics.throwUninitializedPropertyAccessException("inventory");
            throw null;
        }
        // selectedIndex must be inside the inventory, or ArrayList.set throws
        // IndexOutOfBoundsException. A new NbtList is then assigned to the activity.
        List mutableInventory = CollectionsKt.toMutableList((Collection) taggedList);
        mutableInventory.set(this.selectedIndex, rootTag.build());
        activity.inventory = new NbtList(NbtType.COMPOUND, mutableInventory);
        // Set only after the new inventory is assigned, so the flag never marks an edit that
        // failed on a bad index.
        activity.hasChanges = true;
        this.dialog.dismiss();
    }
}
