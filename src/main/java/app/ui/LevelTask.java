/*
 * Puts experience figures and level badges into the views of a PointsActivity. run reads the
 * values captured by the constructor: experience, current level and the points needed for the
 * level. It first closes the loading dialog, then writes the experience number, picks the current
 * and next badge images for levels 1 to 10, and finally sets the progress bar and the "exp / max"
 * caption. Each view field is checked before use and an unset one throws. The task must therefore
 * run only after the activity has assigned these views, and on the main thread because it touches
 * views.
 */
package app.ui;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quatetix.box.activities.PointsActivity;
import app.data.MessageDialog;
import kotlin.jvm.internal.Intrinsics;

public final class LevelTask implements Runnable {
    /**
     * Upper bound for the progress bar and the right-hand number of the caption.
     */
    public final int maxExp;
    /**
     * Activity whose loadingDialog, expNum, nowLevel, nextLevel, levelProgress and levelUpNum
     * fields this task reads and updates.
     */
    public final PointsActivity activity;
    /**
     * Current experience, shown alone in expNum, as the bar's progress and on the left side of the
     * caption.
     */
    public final int exp;
    /**
     * Level number from 1 to 10 that selects the badge images; any other value leaves both badges
     * as they were.
     */
    public final int level;

    /**
     * Copies the fields into locals, then reads each view field from the activity at run time, so
     * it uses whatever views exist when it runs rather than when it was created.
     */
    @Override
    public final void run() {
        PointsActivity activity = this.activity;
        int exp = this.exp;
        int currentLevel = this.level;
        int levelMaxPoint = this.maxExp;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // The dialog is optional: a null loadingDialog is skipped, so the task also works when no
        // loading indicator was shown.
        MessageDialog messageDialog = activity.loadingDialog;
        if (messageDialog != null) {
            messageDialog.dismiss();
        }
        TextView textView = activity.expNum;
        // If expNum is still null, this throws UninitializedPropertyAccessException and none of
        // the later views are touched.
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("expNum");
            throw null;
        }
        textView.setText(String.valueOf(exp));
        // Each level k shows its own badge in nowLevel and the badge of level k+1 in nextLevel, so
        // nextLevel's id for level k equals nowLevel's id for level k+1; for example, level 3 sets
        // 2131165440 and 2131165441.
        switch (currentLevel) {
            case 1: {
                ImageView imageView = activity.nowLevel;
                if (imageView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("nowLevel");
                    throw null;
                }
                imageView.setImageResource(2131165437);
                imageView = activity.nextLevel;
                if (imageView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("nextLevel");
                    throw null;
                }
                imageView.setImageResource(2131165439);
                break;
            }
            case 2: {
                ImageView imageView = activity.nowLevel;
                if (imageView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("nowLevel");
                    throw null;
                }
                imageView.setImageResource(2131165439);
                imageView = activity.nextLevel;
                if (imageView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("nextLevel");
                    throw null;
                }
                imageView.setImageResource(2131165440);
                break;
            }
            case 3: {
                ImageView imageView = activity.nowLevel;
                if (imageView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("nowLevel");
                    throw null;
                }
                imageView.setImageResource(2131165440);
                imageView = activity.nextLevel;
                if (imageView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("nextLevel");
                    throw null;
                }
                imageView.setImageResource(2131165441);
                break;
            }
            case 4: {
                ImageView imageView = activity.nowLevel;
                if (imageView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("nowLevel");
                    throw null;
                }
                imageView.setImageResource(2131165441);
                imageView = activity.nextLevel;
                if (imageView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("nextLevel");
                    throw null;
                }
                imageView.setImageResource(2131165442);
                break;
            }
            case 5: {
                ImageView imageView = activity.nowLevel;
                if (imageView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("nowLevel");
                    throw null;
                }
                imageView.setImageResource(2131165442);
                imageView = activity.nextLevel;
                if (imageView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("nextLevel");
                    throw null;
                }
                imageView.setImageResource(2131165443);
                break;
            }
            case 6: {
                ImageView imageView = activity.nowLevel;
                if (imageView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("nowLevel");
                    throw null;
                }
                imageView.setImageResource(2131165443);
                imageView = activity.nextLevel;
                if (imageView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("nextLevel");
                    throw null;
                }
                imageView.setImageResource(2131165444);
                break;
            }
            case 7: {
                ImageView imageView = activity.nowLevel;
                if (imageView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("nowLevel");
                    throw null;
                }
                imageView.setImageResource(2131165444);
                imageView = activity.nextLevel;
                if (imageView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("nextLevel");
                    throw null;
                }
                imageView.setImageResource(2131165445);
                break;
            }
            case 8: {
                ImageView imageView = activity.nowLevel;
                if (imageView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("nowLevel");
                    throw null;
                }
                imageView.setImageResource(2131165445);
                imageView = activity.nextLevel;
                if (imageView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("nextLevel");
                    throw null;
                }
                imageView.setImageResource(2131165446);
                break;
            }
            // Level 9's next badge is the same id that level 10 uses for both views.
            case 9: {
                ImageView imageView = activity.nowLevel;
                if (imageView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("nowLevel");
                    throw null;
                }
                imageView.setImageResource(2131165446);
                imageView = activity.nextLevel;
                if (imageView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("nextLevel");
                    throw null;
                }
                imageView.setImageResource(2131165438);
                break;
            }
            // Level 10 is the last case handled, and both views get the same id.
            case 10: {
                ImageView imageView = activity.nowLevel;
                if (imageView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("nowLevel");
                    throw null;
                }
                imageView.setImageResource(2131165438);
                imageView = activity.nextLevel;
                if (imageView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("nextLevel");
                    throw null;
                }
                imageView.setImageResource(2131165438);
                break;
            }
        }
        // Max is set before progress because ProgressBar clamps progress to its current max; in
        // the reverse order, an exp above an older, smaller max would be cut down.
        ProgressBar progressBar = activity.levelProgress;
        if (progressBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("levelProgress");
            throw null;
        }
        progressBar.setMax(levelMaxPoint);
        progressBar = activity.levelProgress;
        if (progressBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("levelProgress");
            throw null;
        }
        progressBar.setProgress(exp);
        // Produces a caption such as "350 / 500" for exp 350 and maxExp 500, the same values that
        // leave the bar at 70 percent.
        String string = exp + " / " + levelMaxPoint;
        TextView levelUpNum = activity.levelUpNum;
        if (levelUpNum == null) {
            Intrinsics.throwUninitializedPropertyAccessException("levelUpNum");
            throw null;
        }
        levelUpNum.setText(string);
    }

    /**
     * Argument order is activity, exp, level, maxExp; swapping the ints would feed a level into
     * the progress bar and an experience value into the badge switch.
     */
    public LevelTask(PointsActivity pointsActivity, int n, int n2, int n3) {
        this.activity = pointsActivity;
        this.exp = n;
        this.level = n2;
        this.maxExp = n3;
    }
}
