/*
 * Opens ArticleActivity with id 1 after a sign-in and waits for the title and category text, which
 * arrive only once the article request answers.
 */
package com.quatetix.box;

import android.content.Intent;
import com.quatetix.box.activities.ArticleActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An article opened by its id shows its title and category. */
@RunWith(RobolectricTestRunner.class)
public class ArticleTest {

    @Test
    public void articleShowsItsTitle() throws Exception {
        MainScreen.server(false);
        MainScreen.signIn("13800000002", "alex1234");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleActivity.class).putExtra("id", 1L);
        ArticleActivity activity = Robolectric.buildActivity(ArticleActivity.class, intent).setup().get();
        MainScreen.await("the title", () -> "新版本更新内容一览".contentEquals(activity.titleView.getText()));
        // The category text is read from viewCountView.
        MainScreen.await("the category", () -> "资讯".contentEquals(activity.viewCountView.getText()));
    }
}
