/*
 * Toasts text on the search screen's UI thread after closing its loading dialog when one exists.
 * All mode values run identical steps, so mode does not change the outcome, and text is shown as
 * given.
 */
package app.ui;

import android.widget.Toast;

import com.quatetix.box.activities.SearchActivity;

import kotlin.jvm.internal.Intrinsics;
import app.data.MessageDialog;

/** 搜索页统一 Toast + 关闭加载框。 */
public final class SearchToastTask implements Runnable {
    /**
     * Any int is accepted; cases 0 to 2 and the default all do the same steps.
     */
    public final int mode;
    public final SearchActivity activity;
    public final String text;

    public SearchToastTask(SearchActivity activity, String text, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.text = text;
    }

    @Override
    public final void run() {
        String message = this.text;
        final SearchActivity searchActivity = this.activity;
        switch (this.mode) {
            case 0:
                Intrinsics.checkNotNullParameter(searchActivity, "this$0");
                MessageDialog messageDialog = searchActivity.loadingDialog;
                // Dismissal is guarded because the loading dialog field may be null when no dialog
                // was shown; the toast is shown either way.
                if (messageDialog != null) {
                    messageDialog.dismiss();
                }
                Toast.makeText(searchActivity, message, Toast.LENGTH_SHORT).show();
                return;
            case 1:
                Intrinsics.checkNotNullParameter(searchActivity, "this$0");
                MessageDialog messageDialog2 = searchActivity.loadingDialog;
                if (messageDialog2 != null) {
                    messageDialog2.dismiss();
                }
                Toast.makeText(searchActivity, message, Toast.LENGTH_SHORT).show();
                return;
            case 2:
                Intrinsics.checkNotNullParameter(searchActivity, "this$0");
                MessageDialog messageDialog3 = searchActivity.loadingDialog;
                if (messageDialog3 != null) {
                    messageDialog3.dismiss();
                }
                Toast.makeText(searchActivity, message, Toast.LENGTH_SHORT).show();
                return;
            default:
                Intrinsics.checkNotNullParameter(searchActivity, "this$0");
                MessageDialog messageDialog4 = searchActivity.loadingDialog;
                if (messageDialog4 != null) {
                    messageDialog4.dismiss();
                }
                // Default branch, taken by any mode above 2, with the same dismiss-then-toast
                // order.
                Toast.makeText(searchActivity, message, Toast.LENGTH_SHORT).show();
                return;
        }
    }
}
