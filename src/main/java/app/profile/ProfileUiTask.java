package app.profile;

import android.view.View;

import androidx.core.content.res.ResourcesCompat;

import com.quatetix.box.fragments.MainProfileFragment;
import com.google.android.material.button.MaterialButton;

import kotlin.jvm.internal.Intrinsics;
import com.google.android.material.sidesheet.SideSheetBehavior;

/**
 * The meaning of value depends on mode: a notice count for a MainProfileFragment (0), or a failure
 * reason for a ResourcesCompat.FontCallback (1). The target must match the mode, or the cast fails.
 */
public final class ProfileUiTask implements Runnable {
   public final int mode;
   public final Object target;
   public final int value;

   public ProfileUiTask(int value, int mode, Object target) {
      this.mode = mode;
      this.target = target;
      this.value = value;
   }

   @Override
   public final void run() {
      switch (this.mode) {
         case 0:
            MainProfileFragment fragment = (MainProfileFragment)this.target;
            Intrinsics.checkNotNullParameter(fragment, "this$0");
            View itemNotice = fragment.itemNotice;
            // The label becomes the string resource followed by the count, e.g. value 3 gives
            // "<label> (3)".
            if (itemNotice != null) {
               ((MaterialButton)itemNotice).setText(fragment.getString(2131886222) + " (" + this.value + ')');
               break;
            }

            Intrinsics.throwUninitializedPropertyAccessException("itemNotice");
            throw null;
         case 1:
            ((ResourcesCompat.FontCallback)this.target).onFontRetrievalFailed(this.value);
            break;
      }
   }
}
