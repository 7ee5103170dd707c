/*
 * Two-argument Kotlin callback bound to MainBbsFragment, whose mode decides how the first argument
 * is read: mode 0 treats it as a category list, and any other mode treats it as a Notice. The
 * category path posts the UI update to the main thread, then asks the forum view model to load
 * categories with a continuation. The notice path toggles the badge on the hosting MainActivity.
 */
package app.profile;

import kotlin.jvm.internal.Intrinsics;
import app.account.ForumViewModel;
import app.auth.Notice;
import app.ui.ResultContinuation;

import kotlin.jvm.functions.Function2;

import androidx.fragment.app.FragmentActivity;

import com.quatetix.box.activities.MainActivity;
import com.quatetix.box.fragments.MainBbsFragment;

import java.util.List;

import kotlin.Unit;

public final class BbsResultHandler extends kotlin.jvm.internal.Lambda implements Function2 {

    public final int mode;
    public final MainBbsFragment fragment;

    public BbsResultHandler(MainBbsFragment fragment, int mode) {
        super(2);
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object inbox, Object alert) {
        switch (mode) {
            case 0:
                List inbox2 = (List) inbox;
                String alert2 = (String) alert;
                MainBbsFragment fragment = this.fragment;
                // A null list skips the UI update but still triggers loadCategories.
                if (inbox2 != null) {
                    fragment.requireActivity().runOnUiThread(new BbsCategoryUpdater(fragment, inbox2, 0));
                }
                ForumViewModel bbsViewModel = fragment.bbsViewModel;
                if (bbsViewModel != null) {
                    bbsViewModel.loadCategories(new ResultContinuation(fragment, 8, inbox2));
                    return Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("bbsViewModel");
                throw null;
            default:
                Notice inbox3 = (Notice) inbox;
                String alert3 = (String) alert;
                FragmentActivity activity = this.fragment.getActivity();
                MainActivity mainActivity;
                // A detached fragment (null activity) or a host of another type leaves
                // mainActivity null, so no badge changes.
                if (activity instanceof MainActivity) {
                    mainActivity = (MainActivity) activity;
                } else {
                    mainActivity = null;
                }
                if (mainActivity != null) {
                    // A null notice or a total of zero or less clears the badge. For example, a
                    // total of 3 shows it.
                    if ((inbox3 == null || inbox3.total <= 0)) {
                        mainActivity.removeBadge();
                    } else {
                        mainActivity.showBadge();
                    }
                }
                return Unit.INSTANCE;
        }

    }
}
