package app.overlay;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.search.SearchView;
import com.google.android.material.textfield.TextInputLayout;

import kotlin.jvm.internal.Intrinsics;

/**
 * Behaviour depends on mode. Mode 0 caps a numeric field at 255. Mode 1 sets a Material SearchView
 * child's visibility from whether text is present. Mode 2 refreshes a TextInputLayout. Any other
 * value updates an appcompat SearchView.
 */
public final class InputWatcher implements TextWatcher {
    public final int mode;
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
            case 1:
                onChangeB(start, before, count, charSequence);
                return;
            case 2:
                return;
            default:
                onChangeC(start, before, count, charSequence);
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
                TextInputLayout tl = (TextInputLayout) this.target;
                tl.updateLabelState(!tl.restoringSavedState, false);
                if (tl.counterEnabled) tl.updateCounter(editable);
                if (tl.placeholderEnabled) tl.updatePlaceholderText(editable);
                return;
            default:
                return;
        }
    }

    private final void onChangeA(int start, int before, int count, CharSequence s) {
    }

    private final void onEditStart(Editable editable) {
        // Values above 255 are reset to 255
        String str = String.valueOf(editable);
        // Empty text is skipped because parseInt would throw on it.
        if (Intrinsics.areEqual(str, "")) return;
        // parseInt also throws NumberFormatException on a lone "-" or a number beyond int range.
        // Writing "255" fires this watcher again, but that value passes unchanged, so it does not
        // loop.
        if (Integer.parseInt(str) > 255) {
            ((EditText) this.target).setText("255");
        }
    }

    private final void onChangeB(int start, int before, int count, CharSequence s) {
        // VISIBLE while the query has at least one character, otherwise GONE.
        int visibility = s.length() > 0 ? 0 : 8;
        SearchView sv = (SearchView) this.target;
        sv.clearButton.setVisibility(visibility);
    }

    private final void onEditEnd(Editable editable) {
    }

    private final void onChangeC(int start, int before, int count, CharSequence s) {
        androidx.appcompat.widget.SearchView sv = (androidx.appcompat.widget.SearchView) this.target;
        // The current query is stored on the view before the emptiness check uses it.
        boolean textEmpty = TextUtils.isEmpty(sv.mUserQuery = sv.mSearchSrcTextView.getText());
        sv.updateSubmitButton(!textEmpty);
        int closeVisibility = 8;
        if (sv.mVoiceButtonEnabled && !sv.isIconified() && textEmpty) {
            sv.mGoButton.setVisibility(8);
            closeVisibility = 0;
        }
        // This child stays GONE unless the branch above hid the other one.
        sv.mVoiceButton.setVisibility(closeVisibility);
        sv.updateCloseButton();
        sv.updateSubmitArea();
        s.toString();
        sv.getClass();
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
