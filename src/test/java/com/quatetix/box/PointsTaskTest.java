/*
 * Robolectric tests for the points screen and the task list it leads to. Each test starts the stub
 * server, signs in with a fixture account and builds the activity with setup(), so the activity
 * has run through resume before its network loads finish. Every check first waits on the loaded
 * views, because both screens fill them in after the server answers. The second test links the two
 * screens: a reward claimed on the task list must appear as gold on a newly built points screen.
 */
package com.quatetix.box;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import com.quatetix.box.activities.PointsActivity;
import com.quatetix.box.activities.TaskActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The points page; the activity centre (list tasks, claim a reward). */
@RunWith(RobolectricTestRunner.class)
public class PointsTaskTest {

    /**
     * Each call builds a new activity, so the screen reads the server's current state and not an
     * earlier screen's.
     */
    static PointsActivity points() {
        return Robolectric.buildActivity(PointsActivity.class, new Intent(RuntimeEnvironment.getApplication(), PointsActivity.class)).setup().get();
    }

    /**
     * Reads the state label of one task row; row indexes follow the order in which the list was
     * filled from the server.
     */
    static String state(TaskActivity a, int row) {
        return ((TextView) a.listContainer.getChildAt(row).findViewById(R.id.task_item_state)).getText().toString();
    }

    @Test
    public void pointsPageShowsLevelAndGold() throws Exception {
        MainScreen.server(false);
        MainScreen.signIn("13800000001", "admin123"); // 1250 exp (level 5: 1000-1500), 120 gold ingots
        PointsActivity a = points();
        MainScreen.await("the points", () -> "120".contentEquals(a.goldIngot.getText()) && "1250 / 1500".contentEquals(a.levelUpNum.getText()));
        assertEquals("1250", a.expNum.getText().toString());
        // The bar's maximum is the upper bound of the level band and its progress is the raw
        // total, not the offset inside the band: 1250 here, not 250.
        assertEquals(1500, a.levelProgress.getMax());
        assertEquals(1250, a.levelProgress.getProgress());
        a.moreButton.performClick();
        // The more button has to start the task list screen; started() returns the intent that the
        // click launched.
        assertEquals(TaskActivity.class.getName(), MainScreen.started("the activity centre").getComponent().getClassName());
    }

    @Test
    public void claimTheBoundMailReward() throws Exception {
        MainScreen.server(false);
        MainScreen.signIn("13800000003", "miner123"); // mail bound, no gold ingots
        TaskActivity a = Robolectric.buildActivity(TaskActivity.class, new Intent(RuntimeEnvironment.getApplication(), TaskActivity.class)).setup().get();
        MainScreen.await("the tasks", () -> a.listContainer.getChildCount() == 3);
        assertEquals("未完成", state(a, 0));
        assertEquals("领取", state(a, 2));
        assertEquals("活动", ((TextView) a.listContainer.getChildAt(2).findViewById(R.id.task_item_title)).getText().toString());
        // The click goes to the row's holder view, which is the part of the row that starts the
        // claim.
        a.listContainer.getChildAt(2).findViewById(R.id.task_item_holder).performClick();
        MainScreen.await("the reward", () -> ShadowToast.showedToast("领取成功 金锭+20 "));
        // After the claim the list reloads with the same three rows, and only the third row's
        // state changes to done.
        MainScreen.await("the reloaded tasks", () -> a.listContainer.getChildCount() == 3 && "已完成".equals(state(a, 2)));
        PointsActivity p = points();
        // The account starts with no gold, so 20 here comes from this one reward alone.
        MainScreen.await("the gold", () -> "20".contentEquals(p.goldIngot.getText()));
    }
}
