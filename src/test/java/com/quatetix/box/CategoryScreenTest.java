/*
 * Opens category 1 while signed in and waits until its header shows the name and the start of the
 * description, both filled in asynchronously after setup.
 */
package com.quatetix.box;

import android.content.Intent;
import com.quatetix.box.activities.CategoryActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** One category (opened with the extra "id", as the post screen does) shows its name and description. */
@RunWith(RobolectricTestRunner.class)
public class CategoryScreenTest {

    @Test
    public void categoryShowsItsHeader() throws Exception {
        MainScreen.server(false);
        MainScreen.signIn("13800000002", "alex1234");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategoryActivity.class).putExtra("id", 1);
        CategoryActivity activity = Robolectric.buildActivity(CategoryActivity.class, intent).setup().get();
        // contentEquals compares the CharSequence directly, so a styled text still matches.
        MainScreen.await("the name", () -> "综合讨论".contentEquals(activity.categoryName.getText()));
        // Only the prefix is checked, so the rest of the description may vary.
        MainScreen.await("the description", () -> activity.categoryDesc.getText().toString().startsWith("游戏相关的一切话题"));
    }
}
