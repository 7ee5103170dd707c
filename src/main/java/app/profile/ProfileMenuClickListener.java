/*
 * Handles clicks on the profile screen's menu entries with one listener class. The kind given at
 * construction picks the action. Kinds 0, 7, 8 and any other value open a list through
 * MainProfileFragment.openProfileList ("replies", "following", "follower", "posts"). Kinds 1, 2,
 * 3, 5 and 6 start a fixed activity. Kind 4 opens either the user's own profile or the login
 * screen, depending on AccountRepository. Each branch calls requireContext or the fragment's own
 * methods, so a click must arrive while the fragment is attached.
 */
package app.profile;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.quatetix.box.activities.AboutActivity;
import com.quatetix.box.activities.LoginActivity;
import com.quatetix.box.activities.NoticeActivity;
import com.quatetix.box.activities.PointsActivity;
import com.quatetix.box.activities.ProfileActivity;
import com.quatetix.box.activities.ReboxActivity;
import com.quatetix.box.activities.SettingActivity;
import com.quatetix.box.fragments.MainProfileFragment;

import kotlin.jvm.internal.Intrinsics;

import app.account.AccountRepository;

import java.util.HashMap;
import java.util.LinkedHashSet;

public final class ProfileMenuClickListener implements View.OnClickListener {
   /**
    * Fixed per listener instance; values outside 0 to 8, negative ones included, reach the default
    * branch.
    */
   public final int kind;
   public final MainProfileFragment fragment;

   /**
    * The listener holds the fragment for its whole lifetime.
    */
   public ProfileMenuClickListener(MainProfileFragment fragment, int kind) {
      this.kind = kind;
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      // The kind picks which profile menu entry was clicked.
      switch (this.kind) {
         case 0: {
            MainProfileFragment fragment = this.fragment;
            // Fails immediately if the listener was built with a null fragment.
            Intrinsics.checkNotNullParameter(fragment, "this$0");
            fragment.openProfileList("replies");
            break;
         }
         case 1: {
            Fragment fragment = this.fragment;
            Intrinsics.checkNotNullParameter(fragment, "this$0");
            fragment.startActivity(new Intent(fragment.requireContext(), SettingActivity.class));
            break;
         }
         case 2: {
            Fragment fragment = this.fragment;
            Intrinsics.checkNotNullParameter(fragment, "this$0");
            fragment.startActivity(new Intent(fragment.requireContext(), NoticeActivity.class));
            break;
         }
         case 3: {
            Fragment fragment = this.fragment;
            Intrinsics.checkNotNullParameter(fragment, "this$0");
            fragment.startActivity(new Intent(fragment.requireContext(), PointsActivity.class));
            break;
         }
         case 4: {
            MainProfileFragment fragment = this.fragment;
            Intrinsics.checkNotNullParameter(fragment, "this$0");
            // userViewModel must have been set on the fragment before the first click on this
            // entry, otherwise this throws.
            AccountRepository userViewModel = fragment.userViewModel;
            if (userViewModel == null) {
               Intrinsics.throwUninitializedPropertyAccessException("userViewModel");
               throw null;
            }

            Intent intent;
            if (userViewModel.isLoggedIn()) {
               AccountRepository currentViewModel = fragment.userViewModel;
               if (currentViewModel == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("userViewModel");
                  throw null;
               }

               // Only a user who is logged in and has a nickname gets the profile screen. The
               // other two cases leave the if blocks and reach the login intent below.
               if (currentViewModel.hasNickname()) {
                  intent = new Intent(fragment.requireContext(), ProfileActivity.class);
                  Context context = fragment.requireContext();
                  Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
                  new HashMap<>();
                  new LinkedHashSet<>();
                  context.getSharedPreferences("aurora", 0);
                  context.getSharedPreferences("aurora", 0);
                  // The uid is stored as a long with default 0 and then cast to int, which keeps
                  // only the low 32 bits, so 4294967297 becomes 1.
                  int uid = (int)app.data.TokenStore.getPrefs().getLong("uid", 0L);
                  app.data.TokenStore.getToken();
                  intent.putExtra("uid", uid);
                  context = fragment.requireContext();
                  Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
                  new HashMap<>();
                  new LinkedHashSet<>();
                  SharedPreferences prefs = context.getSharedPreferences("aurora", 0);
                  context.getSharedPreferences("aurora", 0);
                  // Read from the same preferences file as above; a missing nickname is passed on
                  // as a null extra.
                  String nickname = prefs.getString("nickname", null);
                  prefs.getString("avatar", null);
                  intent.putExtra("nickname", nickname);
                  fragment.startActivity(intent);
                  // The break keeps the login branch below from running after the profile screen
                  // is started.
                  break;
               }
            }

            // Reached when the user is not logged in, or is logged in without a nickname.
            intent = new Intent(fragment.requireContext(), LoginActivity.class);
            fragment.startActivity(intent);
            break;
         }
         case 5: {
            Fragment fragment = this.fragment;
            Intrinsics.checkNotNullParameter(fragment, "this$0");
            fragment.startActivity(new Intent(fragment.requireContext(), AboutActivity.class));
            break;
         }
         case 6: {
            Fragment fragment = this.fragment;
            Intrinsics.checkNotNullParameter(fragment, "this$0");
            fragment.startActivity(new Intent(fragment.requireContext(), ReboxActivity.class));
            break;
         }
         case 7: {
            MainProfileFragment fragment = this.fragment;
            Intrinsics.checkNotNullParameter(fragment, "this$0");
            fragment.openProfileList("following");
            break;
         }
         case 8: {
            MainProfileFragment fragment = this.fragment;
            Intrinsics.checkNotNullParameter(fragment, "this$0");
            fragment.openProfileList("follower");
            break;
         }
         default: {
            MainProfileFragment fragment = this.fragment;
            Intrinsics.checkNotNullParameter(fragment, "this$0");
            // Catches every kind not matched above.
            fragment.openProfileList("posts");
         }
      }
   }
}
