/*
 * Clickable text span that opens PostActivity for a post link. On click it parses the stored url,
 * reads its id query parameter as an int and passes it as the post_id extra. For example, a url
 * ending in ?id=42 starts PostActivity with post_id 42.
 */
package app.data;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.content.ContextCompat;
import com.quatetix.box.activities.PostActivity;
import kotlin.jvm.internal.Intrinsics;

public final class PostLinkSpan extends ClickableSpan {
   public final Context context;
   public final String url;

   public PostLinkSpan(Context context, String url) {
      this.url = url;
      this.context = context;
   }

   @Override
   public void onClick(View view) {
      Intrinsics.checkNotNullParameter(view, "widget");
      Uri uri = Uri.parse(this.url);
      String idParam = uri.getQueryParameter("id");
      // A url without an id parameter makes the click do nothing.
      if (idParam != null) {
         Intent intent = new Intent(this.context, PostActivity.class);
         // A non-numeric id makes parseInt throw NumberFormatException; such links are ignored.
         int postId;
         try {
            postId = Integer.parseInt(idParam);
         } catch (NumberFormatException e) {
            return;
         }
         intent.putExtra("post_id", postId);
         ContextCompat.startActivity(this.context, intent, null);
      }
   }
}
