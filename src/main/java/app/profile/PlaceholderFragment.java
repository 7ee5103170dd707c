/*
 * Shows a single fixed layout, inflated without attaching it to the container. onCreate reads the
 * "param1" and "param2" strings only when an arguments bundle exists. A fragment created with no
 * arguments still starts normally.
 */
package app.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;

public final class PlaceholderFragment extends Fragment {
   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      Bundle arguments = this.getArguments();
      // getArguments returns null when no bundle was set, so the reads are skipped in that case.
      if (arguments != null) {
         arguments.getString("param1");
         arguments.getString("param2");
      }
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(inflater, "inflater");
      return inflater.inflate(2131427440, container, false);
   }
}
