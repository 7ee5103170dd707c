/*
 * Adds nothing to ArrayAdapter but its element type, so each row is an NbtMap. The constructor
 * hands the context, row layout and list straight to ArrayAdapter.
 */
package app.ui;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

import org.cloudburstmc.nbt.NbtMap;

/**
 * The adapter type that the enchant dialog listeners hold: one row per {id, lvl} enchantment of
 * the edited item. EditorItemAdapter is the adapter in use.
 */
public class EnchantAdapter extends ArrayAdapter<NbtMap> {
    public EnchantAdapter(Context context, int resource, List<NbtMap> objects) {
        super(context, resource, objects);
    }
}
