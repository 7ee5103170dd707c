/*
 * Runnable that shows a short toast with a captured message on a PointsActivity; kind 0 first
 * closes the activity's loading dialog if one exists, and every other kind only shows the toast.
 */
package app.ui;

import android.widget.Toast;

import com.quatetix.box.activities.PointsActivity;
import app.data.MessageDialog;
import kotlin.jvm.internal.Intrinsics;

public final class PointsTask implements Runnable {
    public final PointsActivity activity;
    public final String message;
    public final int kind;

    @Override
    public final void run() {
        PointsActivity pointsActivity = this.activity;
        String string = this.message;
        // Toast duration 0 is Toast.LENGTH_SHORT in both branches.
        switch (this.kind) {
            default: {
                Intrinsics.checkNotNullParameter(pointsActivity, "this$0");
                Toast.makeText(pointsActivity, string, 0).show();
                break;
            }
            case 0: {
                Intrinsics.checkNotNullParameter(pointsActivity, "this$0");
                // The dismiss comes before the toast so the dialog is closed when the message
                // appears; a missing dialog is skipped.
                MessageDialog messageDialog = pointsActivity.loadingDialog;
                if (messageDialog != null) {
                    messageDialog.dismiss();
                }
                Toast.makeText(pointsActivity, string, 0).show();
            }
        }
    }

    public PointsTask(PointsActivity pointsActivity, String string, int n) {
        this.kind = n;
        this.activity = pointsActivity;
        this.message = string;
    }
}
