package app.profile;

import kotlin.jvm.functions.Function2;

import app.account.AccountRepository;
import app.auth.Notice;
import app.auth.ProfileStatistics;
import app.auth.UserInfo;
import app.ui.DispatchRunnable;
import app.ui.ViewUpdateTask;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.quatetix.box.activities.MainActivity;
import com.quatetix.box.fragments.MainProfileFragment;

import kotlin.Unit;

/**
 * Two-argument callback for profile requests: the first argument is the result, or null on
 * failure, and the second is the message. The kind picks the expected result type: 0 is UserInfo,
 * 1 is ProfileStatistics, anything else is Notice. It always returns Unit.
 */
public final class ProfileResultCallback extends Lambda implements Function2 {
   public final int kind;
   public final MainProfileFragment fragment;

   public ProfileResultCallback(MainProfileFragment fragment, int kind) {
      super(2);
      this.kind = kind;
      this.fragment = fragment;
   }

   @Override
   public final Object invoke(Object result, Object text) {
      switch (this.kind) {
         case 0: {
            UserInfo info = (UserInfo)result;
            String error = (String)text;
            MainProfileFragment fragment = this.fragment;
            // Results arriving after the fragment is detached are dropped, because requireActivity
            // would throw.
            if (fragment.isAdded()) {
               if (info == null) {
                  AccountRepository userViewModel = fragment.userViewModel;
                  if (userViewModel == null) {
                     Intrinsics.throwUninitializedPropertyAccessException("userViewModel");
                     throw null;
                  }

                  // When the user fetch fails, the error toast and default avatar appear only if
                  // no nickname is stored, so a stored profile stays on screen.
                  if (!userViewModel.hasNickname()) {
                     fragment.requireActivity().runOnUiThread(new ProfileMessageTask(fragment, error, 1));
                  }
               } else {
                  fragment.requireActivity().runOnUiThread(new ProfileAvatarUpdater(fragment, info, 1));
               }
            }

            return Unit.INSTANCE;
         }
         case 1: {
            ProfileStatistics statistics = (ProfileStatistics)result;
            String message = (String)text;
            MainProfileFragment fragment = this.fragment;
            if (fragment.isAdded()) {
               if (statistics == null) {
                  fragment.requireActivity().runOnUiThread(new ProfileMessageTask(fragment, message, 2));
               } else {
                  fragment.requireActivity().runOnUiThread(new ViewUpdateTask(statistics, 24, fragment));
               }
            }

            return Unit.INSTANCE;
         }
         default: {
            Notice notice = (Notice)result;
            String error = (String)text;
            int total;
            // A null notice counts as zero unread.
            if (notice != null) {
               total = notice.total;
            } else {
               total = 0;
            }

            // This branch has no isAdded check. It must run only while the fragment is attached,
            // because requireActivity throws otherwise.
            MainActivity activity = null;
            Fragment fragment = this.fragment;
            // A positive total labels the notice entry with the count and shows the badge. Zero or
            // less clears both.
            if (total > 0) {
               fragment.requireActivity().runOnUiThread(new ProfileUiTask(total, 0, fragment));
               FragmentActivity hostActivity = fragment.getActivity();
               // The badge is touched only when the host is MainActivity. Other hosts get the
               // label update alone.
               if (hostActivity instanceof MainActivity) {
                  activity = (MainActivity)hostActivity;
               }

               if (activity != null) {
                  activity.showBadge();
               }
            } else {
               fragment.requireActivity().runOnUiThread(new DispatchRunnable(3, fragment));
               FragmentActivity hostActivity = fragment.getActivity();
               if (hostActivity instanceof MainActivity) {
                  activity = (MainActivity)hostActivity;
               }

               if (activity != null) {
                  activity.removeBadge();
               }
            }

            return Unit.INSTANCE;
         }
      }
   }
}
