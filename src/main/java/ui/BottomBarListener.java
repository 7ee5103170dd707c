package ui;

import android.view.MenuItem;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.quatetix.box.activities.MainActivity;

import app.holder.MultiTypeHolder;
import app.ui.NavigationListener;

/**
 * The bottom bar's listener. The tab switch itself is MultiTypeHolder.onMenuItemSelected, which
 * reads the bar's listener as a NavigationListener and takes its target as the MainActivity.
 */
public final class BottomBarListener extends NavigationListener implements BottomNavigationView.OnNavigationItemSelectedListener {
    public final int kind;

    public BottomBarListener(int kind, MainActivity activity) {
        super(activity);
        this.kind = kind;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // onMenuItemSelected answers false for a tab it switched to, true to keep the old selection.
        return !new MultiTypeHolder(this.kind, this).onMenuItemSelected(null, item);
    }
}
