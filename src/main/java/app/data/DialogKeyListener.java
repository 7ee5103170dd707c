/*
 * Key listener for a MessageDialog that consumes the back key. Depending on a flag fixed at
 * construction, it either closes the dialog or finishes the activity the dialog was created with.
 * All other keys are returned unhandled.
 */
package app.data;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;
import kotlin.jvm.internal.Intrinsics;

public final class DialogKeyListener implements DialogInterface.OnKeyListener {
   /**
    * True makes back close only the dialog; false finishes the context's activity instead.
    */
   public final boolean dismissOnBack;
   public final MessageDialog dialog;
   public final Context context;

   public DialogKeyListener(boolean dismissOnBack, MessageDialog dialog, Context context) {
      this.dismissOnBack = dismissOnBack;
      this.dialog = dialog;
      this.context = context;
   }

   @Override
   public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
      MessageDialog dialog = this.dialog;
      Context context = this.context;
      Intrinsics.checkNotNullParameter(dialog, "$this_apply");
      Intrinsics.checkNotNullParameter(context, "$context");
      var handled = false;
      // 4 is the back key
      if (keyCode == 4) {
         if (this.dismissOnBack) {
            dialog.dismiss();
         } else {
            Activity activity;
            // Only an AppCompatActivity context is finished. Any other context leaves both the
            // dialog and the screen as they are, yet the key is still reported as handled.
            if (context instanceof AppCompatActivity) {
               activity = (AppCompatActivity)context;
            } else {
               activity = null;
            }

            if (activity != null) {
               activity.finish();
            }
         }

         handled = true;
      }

      return handled;
   }
}
