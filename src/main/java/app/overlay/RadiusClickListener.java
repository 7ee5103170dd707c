/*
 * Sets a radius through CommandContext.setRadius: action 0 resets both the field and the value to
 * 1, and any other action sends the number typed in the field.
 */
package app.overlay;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

public final class RadiusClickListener implements View.OnClickListener {
    public final int action;
    public final EditText editText;
    public final CommandContext commandContext;

    public RadiusClickListener(EditText editText, CommandContext commandContext, int i) {
        this.action = i;
        this.editText = editText;
        this.commandContext = commandContext;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        EditText editText = this.editText;
        CommandContext commandContext = this.commandContext;
        switch (i) {
            case 0:
                Intrinsics.checkNotNullParameter(commandContext, "this$0");
                // The field is set first, so it shows the same value that is sent.
                editText.setText("1");
                commandContext.setRadius(1);
                return;
            default:
                Intrinsics.checkNotNullParameter(commandContext, "this$0");
                // An empty field, or one that holds no whole number, sends nothing and shows a toast.
                try {
                    // parseInt accepts a sign, so "-2" reaches setRadius unchanged; "1.5" or text
                    // with spaces goes to the catch.
                    commandContext.setRadius(Integer.parseInt(editText.getText().toString()));
                } catch (NumberFormatException e) {
                    // A duration of 0 is the value of Toast.LENGTH_SHORT.
                    Toast.makeText(commandContext.context, "出生点半径无效！", 0).show();
                }
                return;
        }
    }
}
