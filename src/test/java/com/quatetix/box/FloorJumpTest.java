package com.quatetix.box;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import com.quatetix.box.activities.PostActivity;
import java.time.Duration;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A notice's floor jump (the intent of NoticeDetailActivity's row) keeps the floor's page once every load has settled. */
@RunWith(RobolectricTestRunner.class)
public class FloorJumpTest {

    @Test
    public void floorOnPageTwoStaysShown() throws Exception {
        MainScreen.server(false);
        MainScreen.signIn("13800000002", "alex1234");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostActivity.class)
                .putExtra("action", "fromNotice").putExtra("post_id", 1).putExtra("floor", 11); // post 1: 12 replies
        PostActivity activity = Robolectric.buildActivity(PostActivity.class, intent).setup().get();
        MainScreen.await("the replies", () -> !PostRepliesTest.floors(activity).isEmpty());
        PostRepliesTest.quiet(activity);
        assertEquals(List.of("#11", "#12"), PostRepliesTest.floors(activity));
        assertEquals(1, activity.pageSpinner.getSelectedItemPosition());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(400)); // the jump's scroll is posted 100 ms after the rows, and a smooth scroll takes 250 ms more
        activity.scrollView.computeScroll(); // the step a frame would take (none is drawn here)
        Rect floor = new Rect();
        activity.scrollView.offsetDescendantRectToMyCoords(activity.repliesContainer.getChildAt(0), floor);
        assertEquals("the jumped-to floor is at the top of the screen", floor.top, activity.scrollView.getScrollY());
    }
}
