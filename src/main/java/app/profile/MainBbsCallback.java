/*
 * Tab selection listener shared by two tab bars, with mode choosing the target. Mode 0 drives
 * MainBbsFragment's page switching, and any other mode keeps a ViewPager in step with the tab. In
 * mode 0, tab 0 reloads the default page through refreshPage. Tab 1 replaces the page container's
 * content with a following-posts page, wires its scroll listener and loads posts only for a
 * logged-in user. Unselect and reselect events are ignored.
 */
package app.profile;

import kotlin.jvm.internal.Intrinsics;
import app.data.TokenStore;
import app.ui.ScrollListener;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.quatetix.box.R;
import com.quatetix.box.fragments.MainBbsFragment;

import java.util.HashMap;
import java.util.LinkedHashSet;

public final class MainBbsCallback implements TabLayout.OnTabSelectedListener {

    public final int mode;
    /**
     * Holds a MainBbsFragment in mode 0 and a ViewPager otherwise.
     */
    public final Object target;

    public MainBbsCallback(int mode, Object obj) {
        this.mode = mode;
        this.target = obj;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        Integer num;
        switch (mode) {
            case 0:
                // A null tab yields a null position, which matches neither page, so nothing
                // happens. Positions above 1 are ignored the same way.
                if (tab != null) {
                    num = tab.getPosition();
                } else {
                    num = null;
                }
                MainBbsFragment mainBbsFragment = (MainBbsFragment) target;
                if (num != null && num.intValue() == 0) {
                    mainBbsFragment.refreshPage();
                } else if (num != null && num.intValue() == 1) {
                    ViewGroup viewGroup = mainBbsFragment.pageContainer;
                    if (viewGroup != null) {
                        // Old page views are cleared first, so only one page sits in the
                        // container.
                        viewGroup.removeAllViews();
                        LayoutInflater layoutInflater = mainBbsFragment.getLayoutInflater();
                        ConstraintLayout constraintLayout = mainBbsFragment.pageContainer;
                        if (constraintLayout != null) {
                            // Inflated against the container to get its layout params but not
                            // attached. The addView call below attaches it once its scroll
                            // listener is set.
                            View inflate = layoutInflater.inflate(2131427533, (ViewGroup) constraintLayout, false);
                            ConstraintLayout constraintLayout2 = (ConstraintLayout) inflate.findViewById(R.id.skeletonLayout);
                            ScrollView scrollView = (ScrollView) inflate.findViewById(R.id.bbsRecyclerScroll);
                            LinearLayout linearLayout = (LinearLayout) inflate.findViewById(R.id.bbsPostsContainer);
                            // Registered on the view tree observer, so it fires for scroll changes
                            // anywhere in that tree, not only this ScrollView.
                            scrollView.getViewTreeObserver().addOnScrollChangedListener(new ScrollListener(mainBbsFragment, scrollView, linearLayout, 1));
                            ViewGroup viewGroup2 = mainBbsFragment.pageContainer;
                            if (viewGroup2 != null) {
                                viewGroup2.addView(inflate);
                                Context requireContext = mainBbsFragment.requireContext();
                                Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext(...)");
                                new HashMap();
                                new LinkedHashSet();
                                Intrinsics.checkNotNullExpressionValue(requireContext.getSharedPreferences("aurora", 0), "getSharedPreferences(...)");
                                Intrinsics.checkNotNullExpressionValue(requireContext.getSharedPreferences("aurora", 0), "getSharedPreferences(...)");
                                // Login requires a nonzero uid and a non-null token, and the
                                // stored long uid is narrowed to int before the zero test. For
                                // example, with no stored uid the default 0 leads to the login
                                // toast.
                                int uid = (int) TokenStore.getPrefs().getLong("uid", 0L);
                                String readStringPref = TokenStore.getToken();
                                if (uid != 0 && readStringPref != null) {
                                    // The skeleton placeholder is hidden only when posts are
                                    // loaded. Without a login it keeps its inflated visibility
                                    // beneath the toast.
                                    constraintLayout2.setVisibility(8);
                                    Intrinsics.checkNotNull(linearLayout);
                                    mainBbsFragment.loadFollowingPosts(linearLayout);
                                    return;
                                } else {
                                    // Duration 0 is Toast.LENGTH_SHORT.
                                    Toast.makeText(mainBbsFragment.requireContext(), "请先登录!", 0).show();
                                    return;
                                }
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("pageContainer");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("pageContainer");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("pageContainer");
                    throw null;
                }
                return;
            default:
                // Mirrors the tab index into the page index, so tab 2 shows page 2. The tab must
                // be non-null here.
                int position = tab.getPosition();
                ((ViewPager) target).setCurrentItem(position);
                return;
        }

    }

    /**
     * Only selection matters, so reselecting the current tab does not refresh it.
     */
    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }
}
