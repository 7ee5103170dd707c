/*
 * Routes a compound button's checked state to one of two actions chosen by mode. The target object
 * is cast to the type that mode expects, and the two actions share no state.
 */
package app.profile;

import kotlin.jvm.internal.Intrinsics;
import app.overlay.EmojiInitializer;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import com.google.android.material.chip.Chip;

/**
 * Mode 0 persists GameFragment's debug switch, and mode 1 relabels a checkbox.
 */
public final class CheckedChangeHandler implements CompoundButton.OnCheckedChangeListener {

    public final int mode;
    /**
     * Cast per mode: a GameFragment for 0 and a CheckBox for 1. A mismatched type fails with
     * ClassCastException at the first toggle.
     */
    public final Object target;

    public CheckedChangeHandler(int mode, Object obj) {
        this.mode = mode;
        this.target = obj;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        Object obj = this.target;
        switch (this.mode) {
            case 0:
                GameFragment gameFragment = (GameFragment) obj;
                Intrinsics.checkNotNullParameter(gameFragment, "this$0");
                // Writes the new state to the "debug" key of the private "aurora" preferences,
                // which GameFragment reads to set the switch's initial state. apply() saves
                // asynchronously.
                Object obj2 = gameFragment.baseViewModel;
                if (obj2 != null) {
                    Context context = ((EmojiInitializer) obj2).context;
                    Intrinsics.checkNotNullParameter(context, "context");
                    SharedPreferences sharedPreferences = context.getSharedPreferences("aurora", 0);
                    Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(...)");
                    sharedPreferences.edit().putBoolean("debug", isChecked).apply();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("baseViewModel");
                    throw null;
                }
            case 1:
                CheckBox checkBox = (CheckBox) obj;
                // Checked shows the negative-axis label and unchecked shows the positive-axis
                // label. Any mode besides 0 and 1 does nothing.
                if (isChecked) {
                    checkBox.setText("负轴方向");
                    return;
                } else {
                    checkBox.setText("正轴方向");
                    return;
                }
        }

    }
}
