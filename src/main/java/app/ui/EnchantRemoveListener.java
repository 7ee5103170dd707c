package app.ui;

import android.content.DialogInterface;

import java.util.List;

import D2.Intrinsics;
import D2.j_2;
import D2.l_2;

/**
 * Deletes the enchantment at the captured position, refreshes the list and raises the changed
 * flag.
 */
public final class EnchantRemoveListener implements DialogInterface.OnClickListener {
    public final EnchantAdapter adapter;
    public final l_2 enchants;
    public final j_2 enchantChanged;
    public final int position;

    public EnchantRemoveListener(l_2 itemEnchants, int i, EnchantAdapter enchantAdapter, j_2 booleanRef) {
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
        List list = (List) this.enchants.b;
        // The position was fixed when the dialog was built, so it must still be a valid index into
        // the list when the button is clicked.
        list.remove(i2);
        this.adapter.notifyDataSetChanged();
        this.enchantChanged.a = true;
    }
}
