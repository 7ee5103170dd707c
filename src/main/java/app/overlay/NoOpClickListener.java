/*
 * Accepts a click and does nothing with it.
 */
package app.overlay;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
    }
}
