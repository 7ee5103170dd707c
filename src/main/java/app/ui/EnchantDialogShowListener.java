/*
 * Attaches click handlers to both buttons of the enchantment dialog once it is shown. AlertDialog
 * only returns its button views from getButton after the dialog has been created, so the lookup
 * waits for onShow. Setting a listener on the button view replaces the builder's default handler,
 * so neither button closes the dialog on its own. The positive button gets a MenuClickListener
 * over the enchantment data, the list Ref, the adapter and the change flag. The negative button
 * gets a SaveChangesClickListener that also receives the item and root tags and the inventory
 * index.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.quatetix.box.activities.SaveEditorActivity;

import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import org.cloudburstmc.nbt.NbtMapBuilder;

public final class EnchantDialogShowListener implements DialogInterface.OnShowListener {
    public final AlertDialog dialog;
    public final SaveEditorActivity activity;
    public final List enchantData;
    /**
     * Same Ref object given to both button handlers, so a list swapped in by one is what the other
     * reads.
     */
    public final Ref.ObjectRef itemEnchants;
    public final EditorItemAdapter enchantAdapter;
    /**
     * Mutable flag shared by reference with both handlers; a change set through one handler is
     * visible to the other.
     */
    public final Ref.BooleanRef enchantChanged;
    public final NbtMapBuilder itemTag;
    public final NbtMapBuilder rootTag;
    public final int selectedIndex;

    public EnchantDialogShowListener(AlertDialog alertDialog, SaveEditorActivity saveEditorActivity, ArrayList arrayList, Ref.ObjectRef itemEnchants, EditorItemAdapter editorItemAdapter, Ref.BooleanRef enchantChanged, NbtMapBuilder itemTag, NbtMapBuilder rootTag, int selectedIndex) {
        this.dialog = alertDialog;
        this.activity = saveEditorActivity;
        this.enchantData = arrayList;
        this.itemEnchants = itemEnchants;
        this.enchantAdapter = editorItemAdapter;
        this.enchantChanged = enchantChanged;
        this.itemTag = itemTag;
        this.rootTag = rootTag;
        this.selectedIndex = selectedIndex;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        int zero = SaveEditorActivity.zero;
        SaveEditorActivity saveEditorActivity = this.activity;
        Intrinsics.checkNotNullParameter(saveEditorActivity, "this$0");
        List list = this.enchantData;
        Intrinsics.checkNotNullParameter(list, "$enchantData");
        Ref.ObjectRef itemEnchants = this.itemEnchants;
        Intrinsics.checkNotNullParameter(itemEnchants, "$itemEnchants");
        EditorItemAdapter editorItemAdapter = this.enchantAdapter;
        Intrinsics.checkNotNullParameter(editorItemAdapter, "$enchantAdapter");
        Ref.BooleanRef enchantChanged = this.enchantChanged;
        Intrinsics.checkNotNullParameter(enchantChanged, "$enchantChanged");
        AlertDialog alertDialog = this.dialog;
        // -1 is DialogInterface.BUTTON_POSITIVE; the trailing 0 is the mode passed to
        // MenuClickListener.
        alertDialog.getButton(-1).setOnClickListener(new MenuClickListener(saveEditorActivity, list, itemEnchants, editorItemAdapter, enchantChanged, 0));
        // -2 is DialogInterface.BUTTON_NEGATIVE; this handler alone gets the tags and
        // selectedIndex needed to write back into the save.
        alertDialog.getButton(-2).setOnClickListener(new SaveChangesClickListener(enchantChanged, saveEditorActivity, alertDialog, itemEnchants, this.itemTag, this.rootTag, this.selectedIndex));
    }
}
