/*
 * Gives a ViewPager2 two fixed pages. Position 0 creates a new ArticleListFragment and any other
 * position a PlaceholderFragment; FragmentStateAdapter decides when pages are created, kept or
 * rebuilt.
 */
package app.adapters;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.profile.ArticleListFragment;
import app.profile.PlaceholderFragment;

/**
 * The two pages of the articles tab (UserTabsFragment): the newest articles ("最新") and the
 * categories page ("分类"), in the order ActivityUiConfigurator 29 labels the tabs.
 */
public final class UserPagerAdapter extends FragmentStateAdapter {
    public UserPagerAdapter(Fragment fragment) {
        super(fragment);
    }

    @Override
    public int getItemCount() {
        return 2;
    }

    @Override
    public Fragment createFragment(int position) {
        return position == 0 ? new ArticleListFragment() : new PlaceholderFragment();
    }
}
