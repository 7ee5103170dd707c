/*
 * Watches an EditText and reacts only once an edit is complete, in afterTextChanged. The
 * constructor's mode picks the reaction, and the target is the field that reaction may rewrite.
 * beforeTextChanged and onTextChanged take no action in any mode.
 */
package app.overlay;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import app.ui.InputFieldUtils;

import kotlin.jvm.internal.Intrinsics;
import android.text.TextUtils;
import com.google.android.material.search.SearchView;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Behaviour depends on mode. Mode 0 caps a numeric field at 255; other modes do nothing.
 */
public final class InputWatcher implements TextWatcher {
    /**
     * 0 runs onEditStart, 1 runs onEditEnd, and any other value returns at once without touching
     * the field.
     */
    public final int mode;
    /**
     * Must be an EditText whenever mode is 0, because onEditStart casts it before writing the
     * capped value back.
     */
    public final View target;

    public InputWatcher(View target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    public final void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        switch (this.mode) {
            case 0:
                return;
            case 2:
                return;
            default:
                return;
        }
    }

    public final void afterTextChanged(Editable editable) {
        switch (this.mode) {
            case 0:
                onEditStart(editable);
                return;
            case 1:
                onEditEnd(editable);
                return;
            case 2:
                return;
            default:
                return;
        }
    }

    private final void onChangeA(int start, int before, int count, CharSequence s) {
    }

    /**
     * Reads the whole field text after the edit and asks InputFieldUtils.exceeds whether it passes
     * 255. Only when that answers true is the text replaced, so a value the check accepts is left
     * exactly as typed.
     */
    private final void onEditStart(Editable editable) {
        // Values above 255 are reset to 255
        String str = String.valueOf(editable);
        // An empty field, for example after every digit is deleted, is left alone and never
        // reaches exceeds.
        if (Intrinsics.areEqual(str, "")) return;
        // exceeds also throws NumberFormatException on a lone "-".
        // Writing "255" fires this watcher again, but that value passes unchanged, so it does not
        // loop.
        if (InputFieldUtils.exceeds(str, 255)) {
            ((EditText) this.target).setText("255");
        }
    }

    private final void onEditEnd(Editable editable) {
    }

    private final void onChangeD(int start, int before, int count, CharSequence s) {
    }

    private final void onChangeE(int start, int before, int count, CharSequence s) {
    }

    private final void onChangeF(int start, int before, int count, CharSequence s) {
    }

    private final void onChangeG(int start, int before, int count, CharSequence s) {
    }

    private final void onChangeH(int start, int before, int count, CharSequence s) {
    }
}
