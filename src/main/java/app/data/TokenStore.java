/*
 * Static access to a session kept in SharedPreferences. saveSession writes uid, token, nickname,
 * avatar and salt together, and getToken reads the token back. getAesKey pulls a key from the
 * token's payload and returns null on any failure.
 */
package app.data;

import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import android.content.SharedPreferences;
import android.util.Base64;

import java.util.List;

import org.json.JSONObject;

public abstract class TokenStore {
   /**
    * Preferences are opened on the first getPrefs call and reused afterwards.
    */
   public static final kotlin.Lazy prefsLazy = kotlin.LazyKt.lazy(SharedPrefsProvider.INSTANCE);

   public static SharedPreferences getPrefs() {
      return (SharedPreferences)prefsLazy.getValue();
   }

   public static String getToken() {
      return getPrefs().getString("token", (String)null);
   }

   public static String getAesKey() {
      String token = getToken();
      if (token == null) {
         return null;
      } else {
         label40: {
            String aesKey;
            try {
               // The key is read from the token's second (payload) segment.
               List parts = StringsKt.split(token, new String[]{"."}, false, 0);
               // A token with no dot gives one part and returns null; for a token a.b.c, b is
               // decoded.
               if (parts.size() < 2) {
                  return null;
               }

               byte[] payload = Base64.decode((String)parts.get(1), 11);
               Intrinsics.checkNotNullExpressionValue(payload, "decode(...)");
               JSONObject claims = new JSONObject(new String(payload, Charsets.UTF_8));
               // optString yields an empty string when aesKey is absent. That case, like any
               // decoding or JSON error, ends in the null return.
               aesKey = claims.optString("aesKey");
               Intrinsics.checkNotNull(aesKey);
               if (aesKey.length() <= 0) {
                  break label40;
               }
            } catch (Exception e) {
               break label40;
            }

            return aesKey;
         }

         return null;
      }
   }

   public static void saveSession(long uid, String token, String nickname, String avatar, String salt) {
      SharedPreferences.Editor editor = getPrefs().edit().putLong("uid", uid).putString("token", token);
      String value;
      // Null nickname, avatar and salt are stored as empty strings. All five values go through one
      // editor and are applied together.
      if (nickname == null) {
         value = "";
      } else {
         value = nickname;
      }

      SharedPreferences.Editor withNickname = editor.putString("nickname", value);
      String avatarValue;
      if (avatar == null) {
         avatarValue = "";
      } else {
         avatarValue = avatar;
      }

      if (salt == null) {
         value = "";
      } else {
         value = salt;
      }

      withNickname.putString("avatar", avatarValue).putString("salt", value).apply();
   }
}
