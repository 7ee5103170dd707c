/*
 * Turns each bottom-bar selection into a call on a fresh MultiTypeHolder of type 0 that holds this
 * listener, then inverts its answer for the bar.
 */
package app.ui;

import android.view.MenuItem;

import androidx.annotation.NonNull;

import app.holder.MultiTypeHolder;

import com.google.android.material.navigation.NavigationBarView;
import com.quatetix.box.activities.MainActivity;

/**
 * MainActivity's bottom-bar listener. The tab switch itself (replace the tab fragment, record
 * sourceType) is MultiTypeHolder.onMenuItemSelected, the bar's menu callback that reads this
 * listener's target; it answers false for a handled tab, so the item is selected when it does.
 */
public class NavigationListener implements NavigationBarView.OnItemSelectedListener {
    public final MainActivity target;

    public NavigationListener(MainActivity target) {
        this.target = target;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // A tab the holder does not handle makes it answer true, so this returns false and the bar
        // keeps its earlier item.
        return !new MultiTypeHolder(0, (Object) this).onMenuItemSelected(null, item);
    }
}
