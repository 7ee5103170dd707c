/*
 * Runnable that shows a message from the profile fragment as a short Toast. The kind chosen at
 * construction decides whether it also resets the avatar. For kind 1 it loads the server's default
 * avatar image into the fragment's avatarView with Glide. Every other kind only shows the Toast.
 * Toast and Glide's into touch views, so the task must run on the main thread while the fragment
 * is attached.
 */
package app.profile;

import android.os.Build;
import android.widget.ImageView;
import android.widget.Toast;

import com.quatetix.box.MainApplication;
import com.quatetix.box.fragments.MainProfileFragment;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import kotlin.jvm.internal.Intrinsics;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class ProfileMessageTask implements Runnable {
   /**
    * 1 means toast plus avatar reset; every other value means toast only.
    */
   public final int kind;
   public final MainProfileFragment fragment;
   public final String message;

   public ProfileMessageTask(MainProfileFragment fragment, String message, int kind) {
      this.kind = kind;
      this.fragment = fragment;
      this.message = message;
   }

   @Override
   public final void run() {
      String message = this.message;
      MainProfileFragment fragment = this.fragment;
      switch (this.kind) {
         case 0:
            Intrinsics.checkNotNullParameter(fragment, "this$0");
            Toast.makeText(fragment.requireContext(), message, Toast.LENGTH_SHORT).show();
            break;
         case 1:
            Intrinsics.checkNotNullParameter(fragment, "this$0");
            Toast.makeText(fragment.requireContext(), message, Toast.LENGTH_SHORT).show();
            RequestManager requestManager = Glide.with(fragment.requireContext());
            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            MainApplication application = MainApplication.instance;
            String baseUrl;
            // The base URL has three cases. When the "backup_api" preference is true, the backup
            // host is used. Otherwise, SDK versions below 25 get the plain-http host, so a device
            // on SDK 24 loads over http, and newer versions use https.
            if (codec.FieldCodec.readBooleanPref(0, "aurora", "backup_api", false)) {
               baseUrl = "http://203.0.113.10:38080/v2";
            } else if (Build.VERSION.SDK_INT < 25) {
               baseUrl = "http://api.backend.example/v2";
            } else {
               baseUrl = "https://api.backend.example/v2";
            }

            // Reset the avatar to the server's default image.
            RequestBuilder requestBuilder = requestManager.load(baseUrl.concat("/uploads/avatar/default.jpg"));
            // The Toast has already been shown by this point, so an unbound avatarView throws
            // after the message appears.
            ImageView avatarView = fragment.avatarView;
            if (avatarView != null) {
               requestBuilder.into(avatarView);
            } else {
               Intrinsics.throwUninitializedPropertyAccessException("avatarView");
               throw null;
            }
            break;
         default:
            Intrinsics.checkNotNullParameter(fragment, "this$0");
            Toast.makeText(fragment.requireContext(), message, Toast.LENGTH_SHORT).show();
      }
   }
}
