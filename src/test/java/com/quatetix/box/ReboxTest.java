/*
 * Drives the post archive from the app's start: the profile tab's entry opens the archive list,
 * whose filter, sort and page controls are checked through the page header and the visible titles.
 * Pages load asynchronously, so every step waits for the expected header text before reading rows.
 * open returns a list showing its first page. The archived post screen is opened from a list row
 * and checked field by field, and an id with no post, or no id at all, closes that screen with a
 * toast.
 */
package com.quatetix.box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.quatetix.box.activities.MainActivity;
import com.quatetix.box.activities.ReboxActivity;
import com.quatetix.box.activities.ReboxPostActivity;
import com.quatetix.box.fragments.MainProfileFragment;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The post archive's list (filters, pages) and one archived post, against the archive stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ReboxTest {

    @Test
    public void listFiltersAndPages() throws Exception {
        MainScreen.server(false);
        ReboxActivity rebox = open();
        // Twelve records in three pages with four titles on page 1 means a page holds four posts.
        assertEquals(List.of("年终总结", "红石刷铁机", "服务器招人", "红石比较器详解"), titles(rebox));
        // The sort control toggles the filter panel open, and its label switches to the collapse
        // text.
        rebox.sortController.performClick();
        assertEquals(View.VISIBLE, rebox.filterController.getVisibility());
        assertEquals("收起过滤器", rebox.sortLabel.getText().toString());
        rebox.forumInput.setText("红石区");
        // Selects the first sort option by its position, 0.
        rebox.sortSpinner.setSelection(0);
        rebox.confirmButton.performClick();
        // Five matching records at four per page give two pages: four titles here and one on page
        // 2.
        await(rebox, "共5条记录 2 当前第1页");
        assertEquals(List.of("红石中继器的延迟", "红石自动门", "红石音乐盒", "红石比较器详解"), titles(rebox));
        rebox.downPageButton.performClick();
        await(rebox, "共5条记录 2 当前第2页");
        assertEquals(List.of("红石刷铁机"), titles(rebox));
    }

    @Test
    public void pagingEnds() throws Exception {
        MainScreen.server(false);
        ReboxActivity rebox = open();
        // Going up from page 1 only shows a toast; the page number stays at 1.
        rebox.upPageButton.performClick();
        assertTrue(ShadowToast.showedToast("已经是第一页了"));
        assertEquals(1, rebox.page);
        // Jumps straight to the last of the three pages through the page input.
        rebox.pageInput.setText("3");
        rebox.goPageButton.performClick();
        await(rebox, "共12条记录 3 当前第3页");
        assertEquals(List.of("红石自动门", "求一个空岛存档", "红石中继器的延迟", "新人报到"), titles(rebox));
        // Going down from page 3 moves the header to page 4, and the list comes back empty.
        rebox.downPageButton.performClick();
        await(rebox, "共12条记录 3 当前第4页");
        assertEquals(List.of(), titles(rebox));
    }

    @Test
    public void archivedPostOpensFromTheList() throws Exception {
        MainScreen.server(false);
        ReboxActivity rebox = open();
        // Child 3 is the fourth title of the first page.
        rebox.postsList.getChildAt(3).performClick();
        Intent intent = MainScreen.started("the archived post");
        assertEquals(ReboxPostActivity.class.getName(), intent.getComponent().getClassName());
        // The post screen is built from the captured intent, as the system would start it.
        ReboxPostActivity post = Robolectric.buildActivity(ReboxPostActivity.class, intent).setup().get();
        // The title arrives asynchronously, so the other fields are read only after it shows.
        MainScreen.await("the post", () -> "红石比较器详解".equals(text(post, R.id.id_7f080448)));
        assertEquals("比较模式与减法模式。", text(post, R.id.wordView));
        assertEquals("2019-09-09 19:09:09", text(post, R.id.id_7f080320));
        assertEquals("红石匠", text(post, R.id.authorTextView));
        assertEquals("教程", text(post, R.id.id_7f0800b2));
        assertEquals("40", text(post, R.id.likesTextView));
        assertEquals("4", text(post, R.id.replyCountTextView));
        assertEquals(2, ((LinearLayout) post.findViewById(R.id.linearLayout)).getChildCount());
        LinearLayout replies = post.findViewById(R.id.repliesLayout);
        assertEquals(4, replies.getChildCount());
        assertEquals("减法模式怎么切换？", ((TextView) replies.getChildAt(2).findViewById(R.id.wordView)).getText().toString());
        // Floor labels differ by position: the third reply carries a text label and the fourth
        // "#4".
        assertEquals("地板", ((TextView) replies.getChildAt(2).findViewById(R.id.floorView)).getText().toString());
        assertEquals("#4", ((TextView) replies.getChildAt(3).findViewById(R.id.floorView)).getText().toString());
    }

    @Test
    public void missingPostClosesTheScreen() throws Exception {
        MainScreen.server(false);
        // An id with no post makes the screen show the parse-failure toast and finish.
        ReboxPostActivity post = Robolectric.buildActivity(ReboxPostActivity.class,
                new Intent().setClassName("com.quatetix.box", ReboxPostActivity.class.getName()).putExtra("rebox_id", 99)).setup().get();
        MainScreen.await("the close", post::isFinishing);
        assertTrue(ShadowToast.showedToast("数据解析失败"));
        // Without the rebox_id extra the screen finishes during setup, so no wait is needed.
        ReboxPostActivity none = Robolectric.buildActivity(ReboxPostActivity.class, new Intent()).setup().get();
        assertTrue(none.isFinishing());
        assertTrue(ShadowToast.showedToast("获取帖子ID失败"));
    }

    /** From the start: the profile tab's archive entry, then the archive screen with its first page. */
    static ReboxActivity open() throws Exception {
        MainActivity main = MainScreen.start(null).get();
        ((BottomNavigationView) main.findViewById(R.id.bottomBar)).setSelectedItemId(R.id.mainProfile);
        // A one-slot array lets the wait lambda keep the fragment it found, since a lambda cannot
        // assign a local variable.
        MainProfileFragment[] tab = new MainProfileFragment[1];
        // Waits until the profile fragment fills the container and its archive item exists.
        MainScreen.await("the profile tab", () -> (tab[0] = profile(main)) != null && tab[0].itemRebox != null);
        tab[0].itemRebox.performClick();
        Intent intent = MainScreen.started("the archive");
        // The started intent must name the archive screen, which is then built from it.
        assertEquals(ReboxActivity.class.getName(), intent.getComponent().getClassName());
        ReboxActivity rebox = Robolectric.buildActivity(ReboxActivity.class, intent).setup().get();
        // Returns only once page 1 of twelve records in three pages is shown.
        await(rebox, "共12条记录 3 当前第1页");
        return rebox;
    }

    static MainProfileFragment profile(MainActivity main) {
        Object f = main.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        // Gives null while another tab, or nothing, fills the container; instanceof covers both
        // cases.
        return f instanceof MainProfileFragment ? (MainProfileFragment) f : null;
    }

    static void await(ReboxActivity rebox, String header) throws InterruptedException {
        // The header doubles as the wait's label, so a timeout names the expected text.
        MainScreen.await(header, () -> header.equals(rebox.pageLabel.getText().toString()));
    }

    static List<String> titles(ReboxActivity rebox) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rebox.postsList.getChildCount(); i++) {
            // Reads each child row's title in display order; an empty page gives an empty list.
            titles.add(((TextView) rebox.postsList.getChildAt(i).findViewById(R.id.id_7f080446)).getText().toString());
        }
        return titles;
    }

    static String text(ReboxPostActivity post, int id) {
        return ((TextView) post.findViewById(id)).getText().toString();
    }
}
