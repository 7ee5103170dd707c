/*
 * Dialog subclass whose show and dismiss calls are guarded and discard any exception, so callers
 * can invoke them whatever the dialog or activity state. Message text goes to a TextView field
 * that must be assigned from outside before setMessage has any effect.
 */
package app.data;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import kotlin.jvm.internal.Intrinsics;

public final class MessageDialog extends Dialog {
   /**
    * Stays null until another class sets it; while it is null, setMessage drops the text.
    */
   public TextView messageView;
   public static final int defaultFlags = 0;

   public MessageDialog(Context context) {
      super(context);
   }

   public final void setMessage(String message) {
      Intrinsics.checkNotNullParameter(message, "message");
      TextView view = this.messageView;
      if (view != null) {
         view.setText((CharSequence)message);
      }
   }

   @Override
   public void dismiss() {
      try {
         // Dismissing only while showing keeps a repeated call, such as one from
         // DialogKeyListener, from reaching Dialog.dismiss. Any exception thrown is discarded.
         if (this.isShowing()) {
            super.dismiss();
         }
      } catch (Exception e) {
      }
   }

   @Override
   public void show() {
      try {
         Activity activity;
         Context context = this.getContext();
         if (context instanceof AppCompatActivity) {
            activity = (AppCompatActivity)context;
         } else {
            activity = null;
         }

         // Skips a second show and never shows over a finishing activity; contexts that aren't an
         // AppCompatActivity are not checked.
         if (!this.isShowing() && (activity == null || !activity.isFinishing())) {
            super.show();
         }
      } catch (Exception e) {
      }
   }
}
