/*
 * Switches the forum tab to its second tab and checks that it lists a followed user's post but not
 * one of the signed-in user's own. texts flattens every TextView under a view into a list, depth
 * first, and other tests reuse it to search rows.
 */
package com.quatetix.box;

import static org.junit.Assert.assertFalse;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.quatetix.box.activities.MainActivity;
import com.quatetix.box.fragments.MainBbsFragment;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The forum tab's second tab lists the posts of the users one follows. */
@RunWith(RobolectricTestRunner.class)
public class FollowingPostsTest {

    @Test
    public void followedUsersPosts() throws Exception {
        MainScreen.server(false);
        MainScreen.signIn("13800000002", "alex1234"); // Alex follows Steve (10001)
        MainActivity activity = MainScreen.start(null).get();
        MainBbsFragment[] tab = new MainBbsFragment[1];
        // The fragment is taken from the container once it exists and its tabLayout is set; it is
        // stored in a one-element array so the lambda can assign it.
        MainScreen.await("the forum tab", () -> (tab[0] = (MainBbsFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragmentContainer)) != null && tab[0].tabLayout != null);
        tab[0].tabLayout.getTabAt(1).select();
        MainScreen.await("Steve's posts", () -> texts(tab[0].pageContainer).contains("下界要塞结构图解"));
        assertFalse(texts(tab[0].pageContainer).contains("红石自动农场教程")); // Alex's own post
    }

    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            // Children are visited in order, so the texts keep their tree order; views that are
            // neither text nor group add nothing.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
