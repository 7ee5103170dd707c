/*
 * Removes one enchantment from an item's enchantment list when a dialog button is pressed, then
 * redraws the adapter and raises a changed flag. The list and the flag sit in Kotlin Ref holders
 * shared with the code that built the dialog, so that code sees both updates.
 */
package app.ui;

import android.content.DialogInterface;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class EnchantRemoveListener implements DialogInterface.OnClickListener {
    public final EnchantAdapter adapter;
    public final Ref.ObjectRef enchants;
    public final Ref.BooleanRef enchantChanged;
    public final int position;

    public EnchantRemoveListener(Ref.ObjectRef itemEnchants, int i, EnchantAdapter enchantAdapter, Ref.BooleanRef booleanRef) {
        this.enchants = itemEnchants;
        this.position = i;
        this.adapter = enchantAdapter;
        this.enchantChanged = booleanRef;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        Intrinsics.checkNotNullParameter(this.enchants, "$itemEnchants");
        Intrinsics.checkNotNullParameter(this.adapter, "this$0");
        Intrinsics.checkNotNullParameter(this.enchantChanged, "$enchantChanged");
        int i2 = this.position;
        List list = (List) this.enchants.element;
        // position must still be a valid index, or List.remove throws IndexOutOfBoundsException
        // before the adapter or the flag are touched.
        list.remove(i2);
        this.adapter.notifyDataSetChanged();
        this.enchantChanged.element = true;
    }
}
