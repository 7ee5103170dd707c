/*
 * Helpers for the forum writing tests. open waits for a post's title, press clicks a button of the
 * latest dialog, and awaitToast waits for a toast. row and holds search the reply rows for a text.
 * They rely on MainScreen.await and Robolectric's record of shown dialogs and toasts, so each is
 * called after the action that shows what it looks for.
 */
package com.quatetix.box;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.quatetix.box.activities.PostActivity;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Shared steps of the forum writing tests: a post screen opened as the app opens it, dialogs, toasts, reply rows. */
final class ForumWriting {

    /** The post screen for post id, opened with the extra the app passes, once its title is shown. */
    static PostActivity open(int id) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostActivity.class).putExtra("post_id", id);
        PostActivity activity = Robolectric.buildActivity(PostActivity.class, intent).setup().get();
        MainScreen.await("post " + id, () -> activity.titleText.getText().length() > 0);
        return activity;
    }

    /** Clicks a button (DialogInterface.BUTTON_POSITIVE ...) of the latest dialog, platform or AppCompat. */
    static void press(int which) {
        Dialog d = ShadowDialog.getLatestDialog();
        // The latest dialog may be either kind of AlertDialog; any other dialog type fails the
        // cast.
        View button = d instanceof androidx.appcompat.app.AlertDialog ? ((androidx.appcompat.app.AlertDialog) d).getButton(which)
                : ((android.app.AlertDialog) d).getButton(which);
        button.performClick();
    }

    static void awaitToast(String text) throws InterruptedException {
        MainScreen.await("the toast " + text, () -> ShadowToast.showedToast(text));
    }

    /** The shown reply row (a child of the replies list) holding a text that contains text, or null. */
    static View row(PostActivity activity, String text) {
        // Only direct children of repliesContainer count as rows, and the first one holding the
        // text is returned.
        for (int i = 0; i < activity.repliesContainer.getChildCount(); i++) {
            View row = activity.repliesContainer.getChildAt(i);
            if (holds(row, text)) {
                return row;
            }
        }
        return null;
    }

    /**
     * Depth-first search for any TextView in the subtree whose text contains the given text.
     */
    static boolean holds(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (holds(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
