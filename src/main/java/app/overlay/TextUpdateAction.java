/*
 * A one-argument Kotlin function that writes whatever value it receives into a TextView as text.
 */
package app.overlay;

import android.util.Log;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class TextUpdateAction extends Lambda implements Function1 {
    public final int mode;
    public final TextView target;

    public TextUpdateAction(TextView target, int mode) {
        super(1);
        this.mode = mode;
        this.target = target;
    }

    /**
     * String.valueOf turns null into the text "null". Mode 0 also logs the value under the tag
     * "subscribe" before setting it. Unit is returned because a Function1 must return an object
     * even when there is no result.
     */
    @Override
    public final Object invoke(Object subscribedValue) {
        TextView textView;
        String updatedText;
        switch (mode) {
            case 0:
                Log.d("subscribe", String.valueOf(subscribedValue));
                textView = target;
                updatedText = String.valueOf(subscribedValue);
                break;
            default:
                textView = target;
                updatedText = String.valueOf(subscribedValue);
                break;
        }
        textView.setText(updatedText);
        return Unit.INSTANCE;
    }
}
