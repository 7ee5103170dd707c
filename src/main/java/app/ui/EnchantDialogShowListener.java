package app.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.quatetix.box.activities.SaveEditorActivity;

import codec.CompoundTag;

import java.util.ArrayList;
import java.util.List;

/**
 * Button listeners are attached on show because AlertDialog.getButton returns null before the
 * dialog is shown. Listeners set this way replace the default ones, which dismiss the dialog.
 */
public final class EnchantDialogShowListener implements DialogInterface.OnShowListener {
    public final AlertDialog dialog;
    public final SaveEditorActivity activity;
    public final List enchantData;
    public final D2.l_2 itemEnchants;
    public final EditorItemAdapter enchantAdapter;
    public final D2.j_2 enchantChanged;
    public final CompoundTag itemTag;
    public final CompoundTag rootTag;
    public final int selectedIndex;

    public EnchantDialogShowListener(AlertDialog alertDialog, SaveEditorActivity saveEditorActivity, ArrayList arrayList, D2.l_2 itemEnchants, EditorItemAdapter editorItemAdapter, D2.j_2 enchantChanged, CompoundTag itemTag, CompoundTag rootTag, int selectedIndex) {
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
        D2.g_2.e(saveEditorActivity, "this$0");
        List list = this.enchantData;
        D2.g_2.e(list, "$enchantData");
        D2.l_2 itemEnchants = this.itemEnchants;
        D2.g_2.e(itemEnchants, "$itemEnchants");
        EditorItemAdapter editorItemAdapter = this.enchantAdapter;
        D2.g_2.e(editorItemAdapter, "$enchantAdapter");
        D2.j_2 enchantChanged = this.enchantChanged;
        D2.g_2.e(enchantChanged, "$enchantChanged");
        AlertDialog alertDialog = this.dialog;
        // -1 is BUTTON_POSITIVE. Its listener shares the enchantment list, the adapter and the
        // change flag with the negative button.
        alertDialog.getButton(-1).setOnClickListener(new MenuClickListener(saveEditorActivity, list, itemEnchants, editorItemAdapter, enchantChanged, 0));
        // -2 is BUTTON_NEGATIVE. It also gets the item and root tags and the slot index.
        alertDialog.getButton(-2).setOnClickListener(new SaveChangesClickListener(enchantChanged, saveEditorActivity, alertDialog, itemEnchants, this.itemTag, this.rootTag, this.selectedIndex));
    }
}
