/*
 * Runnable that writes a binding status into one TextView: kind 0 sets the bound label 已绑定 and
 * every other kind sets the unbound label 未绑定.
 */
package app.ui;

import android.widget.TextView;
import kotlin.jvm.internal.Intrinsics;

public final class BindStatusTask implements Runnable {
    public final TextView view;
    public final int kind;

    @Override
    public final void run() {
        TextView textView = this.view;
        // Only 0 selects the bound text, so any nonzero kind yields the unbound text, not just 1.
        switch (this.kind) {
            default: {
                Intrinsics.checkNotNullParameter(textView, "$bindStatus");
                textView.setText("未绑定");
                break;
            }
            case 0: {
                Intrinsics.checkNotNullParameter(textView, "$bindStatus");
                textView.setText("已绑定");
            }
        }
    }

    public BindStatusTask(TextView textView, int n) {
        this.kind = n;
        this.view = textView;
    }
}
