/*
 * On a click, builds an intent for NoticeDetailActivity, sets its string "type" extra from mode
 * and starts it from the held activity.
 */
package ui;

import android.content.Intent;
import android.view.View;

import com.quatetix.box.activities.NoticeActivity;
import com.quatetix.box.activities.NoticeDetailActivity;

/**
 * The two notice cards of the message centre: mode 0 opens the forum notices ("bbs"), mode 1 the
 * system notices ("system") in NoticeDetailActivity.
 */
public final class NoticeClickListener implements View.OnClickListener {
    public final NoticeActivity activity;
    public final int mode;

    public NoticeClickListener(NoticeActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        // The held activity is both the intent's context and the one that starts it.
        Intent intent = new Intent(this.activity, NoticeDetailActivity.class);
        switch (this.mode) {
            case 0:
                intent.putExtra("type", "bbs");
                break;
            // Every mode other than 0 lands here, so a mode of 5 would also open the system
            // notices.
            default:
                intent.putExtra("type", "system");
                break;
        }
        this.activity.startActivity(intent);
    }
}
