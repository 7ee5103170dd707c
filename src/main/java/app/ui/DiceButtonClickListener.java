/*
 * Sets a dice notation into a text field when a view is clicked, with the text chosen by the mode
 * fixed at construction. Modes 0, 1 and 2 write "D6", "2D6" and "D20"; modes 3 and 4 write "D20"
 * and "D6"; any other value writes "2D6".
 */
package app.ui;

import android.view.View;

import com.quatetix.box.activities.PostEditorActivity;
import com.quatetix.box.activities.ReplyActivity;
import com.google.android.material.textfield.TextInputEditText;

public final class DiceButtonClickListener implements View.OnClickListener {
    public final int mode;
    public final TextInputEditText input;

    /**
     * The field comes first and the mode second. Each click replaces the field's whole text rather
     * than appending to it.
     */
    public DiceButtonClickListener(TextInputEditText textInputEditText, int i) {
        this.mode = i;
        this.input = textInputEditText;
    }

    public final void onClick(View view) {
        TextInputEditText textInputEditText = this.input;
        switch (this.mode) {
            case 0:
                int i = PostEditorActivity.NONE;
                textInputEditText.setText("D6");
                return;
            case 1:
                int i2 = PostEditorActivity.NONE;
                textInputEditText.setText("2D6");
                return;
            case 2:
                int i3 = PostEditorActivity.NONE;
                textInputEditText.setText("D20");
                return;
            case 3:
                int i4 = ReplyActivity.DEFAULT_CODE;
                textInputEditText.setText("D20");
                return;
            case 4:
                int i5 = ReplyActivity.DEFAULT_CODE;
                textInputEditText.setText("D6");
                return;
            // Reached for every mode outside 0 to 4, negative values included, so an unknown mode
            // still yields "2D6".
            default:
                int i6 = ReplyActivity.DEFAULT_CODE;
                textInputEditText.setText("2D6");
                return;
        }
    }
}
