/*
 * User screen with a tab strip over a ViewPager2 whose pages come from UserPagerAdapter. onCreate
 * creates the account repository that onViewCreated checks for login. A logged-out user only sees
 * a toast, and the tabs and pages are still set up.
 */
package app.profile;

import kotlin.jvm.internal.Intrinsics;
import app.account.AccountRepository;
import app.adapters.UserPagerAdapter;
import app.ui.ActivityUiConfigurator;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.quatetix.box.R;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

public final class UserTabsFragment extends Fragment {

    /**
     * Set in onCreate and null before that, in which case onViewCreated throws an
     * uninitialized-property exception.
     */
    public AccountRepository userViewModel;

    public UserTabsFragment() {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context requireContext = requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext(...)");
        userViewModel = new AccountRepository(requireContext);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(2131427438, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        TabLayout tabLayout = (TabLayout) view.findViewById(R.id.tabTitle);
        ViewPager2 pager = (ViewPager2) view.findViewById(R.id.userViewPager);
        // The adapter is set before the mediator attaches, because TabLayoutMediator.attach
        // requires the pager to already have an adapter.
        pager.setAdapter(new UserPagerAdapter(this));
        AccountRepository userViewModel = this.userViewModel;
        if (userViewModel != null) {
            if (!userViewModel.isLoggedIn()) {
                Toast.makeText(requireContext(), "请先登录", Toast.LENGTH_SHORT).show();
            }
            // ActivityUiConfigurator(29) serves as the strategy that configures each tab for its
            // position.
            new TabLayoutMediator(tabLayout, pager, new ActivityUiConfigurator(29)).attach();
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("userViewModel");
        throw null;
    }
}
