/*
 * Applies a notice summary to NoticeActivity's views on the UI thread. It dismisses any loading
 * dialog, then fills the post section and then the system section, each with message text, a
 * relative time and a count badge. A count of 0 hides that section's badge container; any other
 * count is shown, capped at 99+. Each view is read from a property on the activity, and the first
 * unassigned one stops the run with UninitializedPropertyAccessException, so views updated before
 * it keep their new values.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

import app.data.MessageDialog;
import app.holder.MultiTypeHolder;
import com.quatetix.box.activities.NoticeActivity;
import kotlin.jvm.internal.Intrinsics;

public final class NoticeUpdateRunnable implements Runnable {
    public final String postNoticeMessage;
    public final String postNoticeTime;
    public final String systemNoticeMessage;
    public final String systemNoticeTime;
    public final int postNoticeCount;
    public final int systemNoticeCount;
    public final NoticeActivity activity;

    public NoticeUpdateRunnable(NoticeActivity noticeActivity, String postNoticeMessage, String postNoticeTime, int postNoticeCount, String systemNoticeMessage, String systemNoticeTime, int systemNoticeCount) {
        this.activity = noticeActivity;
        this.postNoticeMessage = postNoticeMessage;
        this.postNoticeTime = postNoticeTime;
        this.postNoticeCount = postNoticeCount;
        this.systemNoticeMessage = systemNoticeMessage;
        this.systemNoticeTime = systemNoticeTime;
        this.systemNoticeCount = systemNoticeCount;
    }

    @Override
    public final void run() {
        // Fields are copied to locals and null-checked before any view is touched, so a null
        // string fails before the screen is partly updated.
        NoticeActivity activity = this.activity;
        String postNoticeMessage = this.postNoticeMessage;
        String postNoticeTime = this.postNoticeTime;
        int postNoticeCount = this.postNoticeCount;
        String systemNoticeMessage = this.systemNoticeMessage;
        String systemNoticeTime = this.systemNoticeTime;
        int systemNoticeCount = this.systemNoticeCount;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(postNoticeMessage, "$postNoticeMessage");
        Intrinsics.checkNotNullParameter(postNoticeTime, "$postNoticeTime");
        Intrinsics.checkNotNullParameter(systemNoticeMessage, "$systemNoticeMessage");
        Intrinsics.checkNotNullParameter(systemNoticeTime, "$systemNoticeTime");
        MessageDialog loadingDialog = activity.loadingDialog;
        // A null loading dialog is skipped rather than treated as an error, unlike the view
        // properties below.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        TextView bbsContentView = activity.bbsTitleText;
        // Name of the view property reported when it is not yet initialized.
        String missingProperty = "bbsNoticeContent";
        if (bbsContentView != null) {
            bbsContentView.setText(postNoticeMessage);
            TextView bbsTimeView = activity.bbsTimeText;
            // missingProperty is reassigned as the walk advances, so each failure branch reports
            // the name in effect at that point.
            missingProperty = "bbsNoticeTime";
            if (bbsTimeView != null) {
                // The raw time string goes through MultiTypeHolder.formatRelativeTime before
                // display; a new holder is built for each call.
                bbsTimeView.setText(new MultiTypeHolder(5).formatRelativeTime(postNoticeTime));
                String containerProperty = "bbsNoticeNumContainer";
                // With zero notices the badge container is hidden with GONE (8) instead of showing
                // 0.
                if (postNoticeCount == 0) {
                    View bbsContainer = activity.bbsCardSummary;
                    if (bbsContainer != null) {
                        bbsContainer.setVisibility(8);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException(containerProperty);
                        throw null;
                    }
                } else {
                    // Counts of 100 or more collapse to a fixed label: 5 shows as 5, while 100 or
                    // 250 show as 99+.
                    String postCountLabel = postNoticeCount < 100 ? String.valueOf(postNoticeCount) : "99+";
                    TextView bbsCountView = activity.bbsCountText;
                    if (bbsCountView != null) {
                        bbsCountView.setText(postCountLabel);
                        View bbsContainer = activity.bbsCardSummary;
                        if (bbsContainer != null) {
                            // VISIBLE (0) shows the container again if an earlier zero count hid
                            // it.
                            bbsContainer.setVisibility(0);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException(containerProperty);
                            throw null;
                        }
                    } else {
                        missingProperty = "bbsNoticeNum";
                        Intrinsics.throwUninitializedPropertyAccessException(missingProperty);
                        throw null;
                    }
                }
                // The system section repeats the post section's steps with its own views and
                // count.
                TextView systemContentView = activity.systemTitleText;
                if (systemContentView != null) {
                    systemContentView.setText(systemNoticeMessage);
                    TextView systemTimeView = activity.systemTimeText;
                    missingProperty = "systemNoticeTimeContainer";
                    if (systemTimeView != null) {
                        systemTimeView.setText(new MultiTypeHolder(5).formatRelativeTime(systemNoticeTime));
                        containerProperty = "systemNoticeNumContainer";
                        // A zero system count hides the system card, just as a zero post count
                        // hides the post badge.
                        if (systemNoticeCount == 0) {
                            View systemContainer = activity.systemCard;
                            if (systemContainer != null) {
                                systemContainer.setVisibility(8);
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException(containerProperty);
                                throw null;
                            }
                        } else {
                            // The same cap as the post badge: 99 shows as 99, and 100 or more
                            // shows as 99+.
                            String systemCountLabel = systemNoticeCount < 100 ? String.valueOf(systemNoticeCount) : "99+";
                            TextView systemCountView = activity.systemCountText;
                            if (systemCountView != null) {
                                systemCountView.setText(systemCountLabel);
                                View systemContainer = activity.systemCard;
                                if (systemContainer != null) {
                                    systemContainer.setVisibility(0);
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException(containerProperty);
                                    throw null;
                                }
                            } else {
                                missingProperty = "systemNoticeNum";
                                Intrinsics.throwUninitializedPropertyAccessException(missingProperty);
                                throw null;
                            }
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException(missingProperty);
                        throw null;
                    }
                } else {
                    missingProperty = "systemNoticeContent";
                    Intrinsics.throwUninitializedPropertyAccessException(missingProperty);
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException(missingProperty);
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException(missingProperty);
            throw null;
        }
    }
}
