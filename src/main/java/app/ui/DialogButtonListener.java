/*
 * Rewrites the dice text in the field on each press. It parses the current text, changes the sides
 * or the count according to mode, writes the new text back and puts the cursor at its end.
 */
package app.ui;

import android.view.View;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Buttons of the two dice dialogs; they edit the dice text ("2D6" = two six-sided dice) that the
 * dialogs' positive buttons (DialogClickListener kinds 2 and 5) turn into dice markup.
 * Modes 0, 1 and 2 (post editor) pick six, twenty and hundred sides and keep the count; 3 clears
 * the field; 4 and 5 (reply editor) add one die or take one away, never going below one.
 */
public final class DialogButtonListener implements View.OnClickListener {
    public final EditText input;
    public final int mode;

    public DialogButtonListener(EditText input, int mode) {
        this.input = input;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        String text = this.input.getText().toString().trim();
        // Same notation as the positive buttons read: an optional count, "D" and the sides.
        Matcher matcher = Pattern.compile("^(\\d*)D(\\d+)", Pattern.CASE_INSENSITIVE).matcher(text);
        // The pattern is anchored only at the start, so "3d8 extra" matches as 3 and 8. The
        // rewrite drops the trailing text, and the result is always upper case, as in "3D8".
        boolean dice = matcher.find();
        // An empty count means one die, so "D20" starts from one; with mode 4 it becomes "2D20".
        int count = 1;
        if (dice && matcher.group(1).length() > 0) {
            try {
                count = Integer.parseInt(matcher.group(1));
            } catch (NumberFormatException e) {
                // A count too long for an int starts again from one.
            }
        }
        // Text that is not dice starts from six sides, so mode 1 on "hello" gives "1D20".
        String sides = dice ? matcher.group(2) : "6";
        switch (this.mode) {
            case 0:
                sides = "6";
                break;
            case 1:
                sides = "20";
                break;
            case 2:
                sides = "100";
                break;
            case 3:
                this.input.setText("");
                return;
            case 4:
                count++;
                break;
            // Any mode other than 0 to 4 takes a die away. Mode 5 on "0D6" gives max(1, -1) = 1,
            // which is "1D6".
            default:
                count = Math.max(1, count - 1);
                break;
        }
        String result = count + "D" + sides;
        this.input.setText(result);
        this.input.setSelection(result.length());
    }
}
