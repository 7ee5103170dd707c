/*
 * Adds only a stored kind to NavigationListener, which receives the activity. All selection
 * handling comes from the superclass, so this class serves as the bottom bar's listener without
 * code of its own.
 */
package ui;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.quatetix.box.activities.MainActivity;

import app.ui.NavigationListener;

/**
 * The bottom bar's listener in the form MainActivity hands to setOnNavigationItemSelectedListener:
 * a NavigationListener (whose target MultiTypeHolder.onMenuItemSelected reads for the tab switch).
 */
public final class BottomBarListener extends NavigationListener implements BottomNavigationView.OnNavigationItemSelectedListener {
    public final int kind;

    public BottomBarListener(int kind, MainActivity activity) {
        super(activity);
        this.kind = kind;
    }
}
