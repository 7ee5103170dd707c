/*
 * Zero-argument function, shared as INSTANCE, that returns the application's SharedPreferences
 * file named aurora opened with mode 0; TokenStore's lazy value calls it.
 */
package app.data;

import com.quatetix.box.MainApplication;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SharedPrefsProvider extends Lambda implements Function0 {
   public static final SharedPrefsProvider INSTANCE = new SharedPrefsProvider(0);

   public SharedPrefsProvider(int arity) {
      super(arity);
   }

   @Override
   public final Object invoke() {
      MainApplication application = MainApplication.instance;
      return application.getSharedPreferences("aurora", 0);
   }
}
