/*
 * Mirrors a SeekBar into a shared counter and a text label, shifted up by one so progress 0 stores
 * and shows 1.
 */
package app.overlay;

import android.widget.SeekBar;
import android.widget.TextView;

import kotlin.jvm.internal.Ref;

public final class SeekBarProgressListener implements SeekBar.OnSeekBarChangeListener {
    public final Ref.IntRef state;
    public final TextView label;

    public SeekBarProgressListener(Ref.IntRef state, TextView label) {
        this.state = state;
        this.label = label;
    }

    /**
     * Runs for programmatic changes as well as drags, since fromUser is ignored. The caller that
     * created the IntRef reads the latest value from it.
     */
    public final void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        int axis = progress + 1;
        this.state.element = axis;
        String text = String.valueOf(axis);
        this.label.setText(text);
    }

    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
