/*
 * Adapts two-argument Kotlin callbacks (a result object and a message string) into UI updates for
 * one of five activities or a fragment, chosen by the integer mode fixed at construction. invoke
 * casts both arguments and the stored target to the types that mode expects, so mode and target
 * must match or the cast throws ClassCastException. For the activity modes, nothing is posted once
 * the activity is finishing; otherwise a runnable goes to the UI thread carrying the message on
 * failure and the data on success. Every branch returns Unit.INSTANCE, as Function2 requires.
 */
package app.ui;

import app.auth.ArticleDetail;
import app.auth.CategoryData;
import app.auth.LevelInfo;
import app.auth.ReboxResult;
import app.profile.ArticleListFragment;
import com.quatetix.box.activities.ArticleActivity;
import com.quatetix.box.activities.CategoryActivity;
import com.quatetix.box.activities.PointsActivity;
import com.quatetix.box.activities.ReboxActivity;
import com.quatetix.box.activities.SettingDetailActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import java.util.List;

public final class ActivityResultHandler extends Lambda implements Function2 {
    // Selects which screen's result callback this handler implements.
    public final int mode;
    /**
     * The activity or fragment that receives the update; its runtime type must be the one the
     * mode's branch casts to.
     */
    public final Object target;

    public ActivityResultHandler(int mode, Object target) {
        // Arity 2 is passed to the Kotlin Lambda base class, matching Function2.
        super(2);
        this.mode = mode;
        this.target = target;
    }

    @Override // Function2
    public final Object invoke(Object result, Object msg) {
        // Modes 0 to 4 each serve one activity; any other value falls to the default branch, which
        // expects an ArticleListFragment as target and a List as result.
        switch (mode) {
            case 0:
                ArticleDetail articleDetail = (ArticleDetail) result;
                String articleMessage = (String) msg;
                ArticleActivity articleActivity = (ArticleActivity) target;
                // Skipping a finishing activity avoids posting view work to a screen that is being
                // torn down.
                if (!articleActivity.isFinishing()) {
                    // A null result signals failure, so the message string is forwarded instead of
                    // data.
                    if (articleDetail == null) {
                        articleActivity.runOnUiThread(new ViewUpdateTask(articleActivity, 1, articleMessage));
                    } else {
                        articleActivity.runOnUiThread(new ViewUpdateTask(articleActivity, 2, articleDetail));
                    }
                }
                return Unit.INSTANCE;
            case 1:
                CategoryData categoryData = (CategoryData) result;
                String categoryMessage = (String) msg;
                CategoryActivity categoryActivity = (CategoryActivity) target;
                if (!categoryActivity.isFinishing()) {
                    if (categoryData == null) {
                        categoryActivity.runOnUiThread(new ViewUpdateTask(categoryActivity, 3, categoryMessage));
                    } else {
                        categoryActivity.runOnUiThread(new ViewUpdateTask(categoryActivity, 4, categoryData));
                    }
                }
                return Unit.INSTANCE;
            case 2:
                LevelInfo pointsInfo = (LevelInfo) result;
                String pointsMessage = (String) msg;
                PointsActivity pointsActivity = (PointsActivity) target;
                if (!pointsActivity.isFinishing()) {
                    if (pointsInfo == null) {
                        pointsActivity.runOnUiThread(new PointsTask(pointsActivity, pointsMessage, 0));
                    } else {
                        int points = pointsInfo.points;
                        int level = pointsInfo.level;
                        int nextLevelPoints = pointsInfo.nextLevelPoints;
                        // LevelTask takes exp, level, then the level's upper bound.
                        pointsActivity.runOnUiThread(new LevelTask(pointsActivity, points, level, nextLevelPoints));
                    }
                }
                return Unit.INSTANCE;
            case 3:
                ReboxResult reboxResult = (ReboxResult) result;
                String reboxMessage = (String) msg;
                ReboxActivity reboxActivity = (ReboxActivity) target;
                if (!reboxActivity.isFinishing()) {
                    // Unlike the other modes, a null result is not branched on here: list, total
                    // and page count all become null and the same runnable is posted either way,
                    // leaving the null case to it.
                    List list = reboxResult != null ? reboxResult.posts : null;
                    // Integer.valueOf boxes the counts so they can be null alongside the list.
                    Integer total = reboxResult != null ? Integer.valueOf(reboxResult.total) : null;
                    Integer totalPages = reboxResult != null ? Integer.valueOf(reboxResult.totalPages) : null;
                    reboxActivity.runOnUiThread(new UiUpdateRunnable(reboxActivity, total, totalPages, list, 2));
                }
                return Unit.INSTANCE;
            case 4:
                String value = (String) result;
                String errorMessage = (String) msg;
                SettingDetailActivity settingDetailActivity = (SettingDetailActivity) target;
                if (!settingDetailActivity.isFinishing()) {
                    // Here the test runs the other way: a non-null result string is the success
                    // value, and the message is used only when it is null.
                    if (value != null) {
                        settingDetailActivity.runOnUiThread(new SettingDetailRunnable(settingDetailActivity, value, 8));
                    } else {
                        settingDetailActivity.runOnUiThread(new SettingDetailRunnable(settingDetailActivity, errorMessage, 9));
                    }
                }
                return Unit.INSTANCE;
            default:
                List articles = (List) result;
                String articlesMessage = (String) msg;
                ArticleListFragment articleListFragment = (ArticleListFragment) target;
                // Fragments are checked with isAdded rather than isFinishing, because
                // requireActivity throws when the fragment is detached; a detached fragment only
                // hides its skeleton.
                if (articleListFragment.isAdded()) {
                    articleListFragment.requireActivity().runOnUiThread(new UiTask(articles, articleListFragment, articlesMessage, 9));
                } else {
                    articleListFragment.hideSkeleton();
                }
                // Cleared on both paths, so another load can start whether or not an update was
                // posted.
                articleListFragment.isLoading = false;
                return Unit.INSTANCE;
        }
    }
}
