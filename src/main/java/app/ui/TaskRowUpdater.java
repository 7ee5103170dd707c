/*
 * Finishes one task row: sets its icon and texts, picks the action label, decides whether the card
 * can be tapped, and appends the row to the activity's task list. The description, reward and
 * claimable flag arrive in Kotlin Ref holders. run therefore reads the values they hold when it
 * executes, not when it was built. Each run also closes the shared loading dialog if it is open.
 */
package app.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.data.MessageDialog;

import com.quatetix.box.activities.TaskActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class TaskRowUpdater implements Runnable {
    public final ImageView icon;
    public final TaskActivity activity;
    public final TextView titleView;
    public final String title;
    public final TextView descView;
    public final Ref.ObjectRef taskText;
    public final TextView rewardView;
    public final Ref.ObjectRef rewardText;
    public final Ref.BooleanRef targetStatus;
    public final TextView actionView;
    public final CardView card;
    public final boolean completed;
    public final View row;
    public final int taskId;

    public TaskRowUpdater(ImageView icon, TaskActivity activity, TextView titleView, String title, TextView descView, Ref.ObjectRef taskText, TextView rewardView, Ref.ObjectRef rewardText, Ref.BooleanRef targetStatus, TextView actionView, CardView card, boolean completed, View row, int taskId) {
        this.icon = icon;
        this.activity = activity;
        this.titleView = titleView;
        this.title = title;
        this.descView = descView;
        this.taskText = taskText;
        this.rewardView = rewardView;
        this.rewardText = rewardText;
        this.targetStatus = targetStatus;
        this.actionView = actionView;
        this.card = card;
        this.completed = completed;
        this.row = row;
        this.taskId = taskId;
    }

    @Override
    public final void run() {
        TaskActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        String title = this.title;
        Intrinsics.checkNotNullParameter(title, "$title");
        Ref.ObjectRef taskText = this.taskText;
        Intrinsics.checkNotNullParameter(taskText, "$taskText");
        Ref.ObjectRef rewardText = this.rewardText;
        Intrinsics.checkNotNullParameter(rewardText, "$rewardText");
        Ref.BooleanRef targetStatus = this.targetStatus;
        Intrinsics.checkNotNullParameter(targetStatus, "$targetStatus");
        this.icon.setImageResource(2131165371);
        MessageDialog loadingDialog = activity.loadingDialog;
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        this.titleView.setText(title);
        this.descView.setText((CharSequence) taskText.element);
        this.rewardView.setText((CharSequence) rewardText.element);
        // A claimable task gets a click listener carrying its id. Otherwise the card is made
        // unclickable.
        if (targetStatus.element) {
            this.actionView.setText("\u9886\u53d6");
            this.card.setOnClickListener(new MultiActionClickListener(activity, this.taskId, 3));
        } else {
            this.actionView.setText("\u672a\u5b8c\u6210");
            this.card.setClickable(false);
        }
        // Runs last, so for a completed task its label and unclickable card override the branch
        // above, even when the task was claimable.
        if (this.completed) {
            this.card.setClickable(false);
            this.actionView.setText("\u5df2\u5b8c\u6210");
        }
        ViewGroup viewGroup = activity.taskList;
        if (viewGroup != null) {
            // One row is added per run. Adding the same row again would throw
            // IllegalStateException, because it already has a parent.
            viewGroup.addView(this.row);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("taskList");
            throw null;
        }
    }
}
