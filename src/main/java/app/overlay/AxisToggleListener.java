/*
 * Keeps an axis label in step with a toggle: each check change rewrites the label to the negative
 * or positive text for the axis that axisIndex selects.
 */
package app.overlay;

import android.widget.CompoundButton;
import android.widget.TextView;

public final class AxisToggleListener implements CompoundButton.OnCheckedChangeListener {

    /**
     * Picks the axis text: 0, 4 and 7 give x; 1, 5 and 8 give y; 2, 3 and 6 give z; 9 gives the
     * horizontal axis; any other value, negatives included, gives the vertical axis.
     */
    public final int axisIndex;
    public final TextView axisLabel;

    public AxisToggleListener(TextView axisLabel, int axisIndex) {
        this.axisIndex = axisIndex;
        this.axisLabel = axisLabel;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Checked means negative and unchecked means positive. For example, axisIndex 3 with
        // isChecked true shows the negative z text.
        switch (this.axisIndex) {
            case 0:
            case 4:
            case 7:
                this.axisLabel.setText(isChecked ? "x轴负" : "x轴正");
                return;
            case 1:
            case 8:
                this.axisLabel.setText(isChecked ? "y轴负" : "y轴正");
                return;
            case 2:
            case 3:
            case 6:
                this.axisLabel.setText(isChecked ? "z轴负" : "z轴正");
                return;
            case 5:
                this.axisLabel.setText(isChecked ? "y轴负" : "y轴正");
                return;
            case 9:
                this.axisLabel.setText(isChecked ? "水平轴-负" : "水平轴-正");
                return;
            default:
                this.axisLabel.setText(isChecked ? "垂直轴-负" : "垂直轴-正");
                return;
        }
    }
}
