/*
 * Caps an enchant-level text field at 32767 while the user types. After each change, non-empty
 * text is compared against the cap, and a larger value shows a toast and replaces the text with
 * the cap. Both mode branches behave identically, and the before- and on-change callbacks do
 * nothing.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

import com.quatetix.box.activities.SaveEditorActivity;
import kotlin.jvm.internal.Intrinsics;

public final class EnchantLevelWatcher implements TextWatcher {
    public final int mode;
    public final SaveEditorActivity activity;
    public final EditText editText;

    /**
     * mode only selects between two identical branches; EnchantMenuItemListener passes 1.
     */
    public EnchantLevelWatcher(SaveEditorActivity activity, EditText editText, int i) {
        this.mode = i;
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        switch (this.mode) {
            case 0:
                // Empty text is skipped because parsing would throw on it. Writing "32767" runs
                // this method again, and it then passes because the value is not greater than the
                // cap.
                if (!Intrinsics.areEqual(String.valueOf(s), "") && InputFieldUtils.exceeds(String.valueOf(s), 32767)) {
                    // 32767 is Short.MAX_VALUE, which matches the short enchantLevel that the edit
                    // dialog uses to fill this field.
                    Toast.makeText(this.activity, "附魔等级不能大于32767！", 0).show();
                    this.editText.setText("32767");
                    return;
                }
                return;
                
            default:
                if (!Intrinsics.areEqual(String.valueOf(s), "") && InputFieldUtils.exceeds(String.valueOf(s), 32767)) {
                    Toast.makeText(this.activity, "附魔等级不能大于32767！", 0).show();
                    this.editText.setText("32767");
                    return;
                }
                return;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        int mode = this.mode;
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        int mode = this.mode;
    }
}
