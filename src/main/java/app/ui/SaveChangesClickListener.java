/*
 * Handles the close button of an item's enchantment editor dialog. If the shared enchantChanged
 * flag is set, a confirm dialog offers three choices. "否" goes to DialogClickListener2 with the
 * editor dialog. "取消" goes to DismissDialogListener. "是" goes to EnchantConfirmListener with the
 * enchant maps, the activity, the item index and the editor dialog. With no changes the editor
 * dialog is simply dismissed.
 */
package app.ui;

import android.app.AlertDialog;
import android.view.View;

import org.cloudburstmc.nbt.NbtMapBuilder;

import com.quatetix.box.activities.SaveEditorActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class SaveChangesClickListener implements View.OnClickListener {
    /**
     * Mutable holders shared with the editor dialog's other handlers. Edits made elsewhere set the
     * flag that this listener reads at click time.
     */
    public final Ref.BooleanRef enchantChanged;
    public final SaveEditorActivity activity;
    public final AlertDialog dialog;
    public final Ref.ObjectRef itemEnchants;
    /**
     * Builders for the enchant names and values, handed as they are to the save handler.
     */
    public final NbtMapBuilder enchantNames;
    /**
     * Position of the item being edited, passed to the save handler so it writes back to the right
     * entry.
     */
    public final int index;
    public final NbtMapBuilder enchantValues;

    public SaveChangesClickListener(Ref.BooleanRef booleanRef, SaveEditorActivity saveEditorActivity, AlertDialog alertDialog, Ref.ObjectRef refVar, NbtMapBuilder enchantNames, NbtMapBuilder enchantValues, int index) {
        this.enchantChanged = booleanRef;
        this.activity = saveEditorActivity;
        this.dialog = alertDialog;
        this.itemEnchants = refVar;
        this.enchantNames = enchantNames;
        this.enchantValues = enchantValues;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        int n = SaveEditorActivity.zero;
        Ref.BooleanRef booleanRef = this.enchantChanged;
        Intrinsics.checkNotNullParameter(booleanRef, "$enchantChanged");
        SaveEditorActivity this$0 = this.activity;
        Intrinsics.checkNotNullParameter(this$0, "this$0");

        final Ref.ObjectRef refVar = this.itemEnchants;
        Intrinsics.checkNotNullParameter(refVar, "$itemEnchants");

        // The flag is read at click time, not when the listener was built, so edits made after
        // setup still trigger the prompt.
        if (booleanRef.element) {
            new AlertDialog.Builder(this$0).setTitle("提示").setMessage("是否保存改动？").setNegativeButton("否", new DialogClickListener2(dialog, 2)).setNeutralButton("取消", new DismissDialogListener(14)).setPositiveButton("是", new EnchantConfirmListener(refVar, this.enchantNames, this.enchantValues, this$0, this.index, this.dialog)).show();
        } else {
            // Nothing changed, so the editor closes without asking.
            this.dialog.dismiss();
        }
    }
}
