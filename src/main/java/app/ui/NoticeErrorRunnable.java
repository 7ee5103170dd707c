/*
 * Runs on the UI thread after a notice load fails. It stops the pull-to-refresh spinner on the
 * owning NoticeDetailActivity, dismisses its loading dialog if one exists, and shows the message
 * as a toast. Both action values take the same steps.
 */
package app.ui;

import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.data.MessageDialog;

import com.quatetix.box.activities.NoticeDetailActivity;

import kotlin.jvm.internal.Intrinsics;

public final class NoticeErrorRunnable implements Runnable {
    public final int action;
    public final NoticeDetailActivity activity;
    public final String message;

    public NoticeErrorRunnable(NoticeDetailActivity noticeDetailActivity, String str, int i) {
        this.action = i;
        this.activity = noticeDetailActivity;
        this.message = str;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.action;
        if (i == 0) {
            NoticeDetailActivity owner = this.activity;
            String message = this.message;
            // swipeRefreshLayout must already be assigned. When it is null,
            // UninitializedPropertyAccessException is thrown below, before the dialog is dismissed
            // or the toast is shown.
            SwipeRefreshLayout swipeRefreshLayout = owner.swipeRefreshLayout;
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
                // A null loadingDialog is skipped, so the toast still appears when no dialog was
                // opened.
                MessageDialog messageDialog = owner.loadingDialog;
                if (messageDialog != null) {
                    messageDialog.dismiss();
                }
                Toast.makeText(owner, message, 0).show();
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("swipeRefreshLayout");
            throw null;
        } else {
            // Same handling as action 0; every nonzero action lands here.
            NoticeDetailActivity owner = this.activity;
            String message = this.message;
            SwipeRefreshLayout swipeRefreshLayout = owner.swipeRefreshLayout;
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
                MessageDialog messageDialog = owner.loadingDialog;
                if (messageDialog != null) {
                    messageDialog.dismiss();
                }
                Toast.makeText(owner, message, 0).show();
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("swipeRefreshLayout");
            throw null;
        }
    }
}
