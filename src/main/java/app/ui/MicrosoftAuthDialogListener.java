/*
 * Button handler for dialogs on MicrosoftAuthActivity. Mode 0 dismisses the dialog and closes the
 * screen, and mode 1 closes it with result code 10. Any other mode registers a new account from
 * the session's stored external tokens, using a generated nickname. That branch queues
 * MicrosoftAuthTask on the UI thread, then posts the user id and nickname to
 * "/connect/ms_register". The reply passes through LoginResponseHandler, PushRegistrationHandler
 * and AuthResultHandler in mode 4 back to the activity. All branches run inside one try, so
 * checked exceptions can leave a method that declares none.
 */
package app.ui;

import android.content.DialogInterface;
import android.util.Log;

import app.auth.AccessToken;
import app.auth.AuthSession;
import app.auth.LoginResponseHandler;
import app.net.ApiClient;
import app.account.PushRegistrationHandler;

import com.quatetix.box.activities.MicrosoftAuthActivity;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.NoSuchElementException;

import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;
import kotlin.random.Random;
import kotlin.random.RandomKt;
import kotlin.ranges.IntRange;

public final class MicrosoftAuthDialogListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final MicrosoftAuthActivity activity;

    public MicrosoftAuthDialogListener(MicrosoftAuthActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        try {
            MicrosoftAuthActivity microsoftAuthActivity = this.activity;
            switch (mode) {
                case 0: {
                    Intrinsics.checkNotNullParameter(microsoftAuthActivity, "this$0");
                    dialogInterface.dismiss();
                    microsoftAuthActivity.finish();
                    return;
                }
                case 1: {
                    Intrinsics.checkNotNullParameter(microsoftAuthActivity, "this$0");
                    // Result code 10 is set before finishing, so it is what the starting activity
                    // receives for this exit.
                    microsoftAuthActivity.setResult(10);
                    microsoftAuthActivity.finish();
                    return;
                }
                default: {
                    Intrinsics.checkNotNullParameter(microsoftAuthActivity, "this$0");
                    Log.d("Dialog", "中立按钮被点击了，准备执行 createAuthUser()");
                    int i4 = MicrosoftAuthActivity.defaultCode;
                    // The task is queued before the request is built, so it is already posted even
                    // if building the request below throws.
                    microsoftAuthActivity.runOnUiThread(new MicrosoftAuthTask(microsoftAuthActivity, 0));
                    ApiClient apiClient = microsoftAuthActivity.authViewModel;
                    // authViewModel is late-initialised; if it is unset this throws and no
                    // registration request is sent.
                    if (apiClient == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("authViewModel");
                        throw null;
                    }
                    // nickname gets a random number between 10000 and 65536
                    StringBuilder builder = new StringBuilder("微软用户_");
                    new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                    // Both ends of an IntRange are inclusive, so 65536 itself can be drawn; for
                    // example, drawing 12345 yields the fixed prefix followed by 12345.
                    IntRange range = new IntRange(10000, 65536);
                    Random random = Random.Default;
                    Intrinsics.checkNotNullParameter(random, "random");
                    int number;
                    try {
                        number = RandomKt.nextInt(random, range);
                    } catch (IllegalArgumentException ex) {
                        throw new NoSuchElementException(ex.getMessage());
                    }
                    String nickname = builder.append(number).toString();
                    AuthResultHandler resultHandler = new AuthResultHandler(microsoftAuthActivity, 4);
                    Intrinsics.checkNotNullParameter(nickname, "nickname");
                    // The tokens come from the AuthSession held in apiClient.primary. Their userId
                    // becomes ms_user_id, and a null userId fails the check below before any
                    // request is sent.
                    AccessToken account = ((AuthSession) apiClient.primary).getMsTokens();
                    PushRegistrationHandler registerCallback = new PushRegistrationHandler(apiClient, resultHandler, 1);
                    String msUserId = account.userId;
                    Intrinsics.checkNotNullParameter(msUserId, "msUserId");
                    JSONObject object = new JSONObject();
                    object.put("ms_user_id", msUserId);
                    object.put("nickname", nickname);
                    // The request goes out on a new ApiClient(6). authViewModel only supplies the
                    // session tokens and owns the callback chain.
                    new ApiClient(6).postEncrypted("/connect/ms_register", object, new LoginResponseHandler(registerCallback, 4));
                    return;
                }
            }
        } catch (Throwable _ftl) {
            // JSONObject.put declares the checked JSONException, which onClick cannot declare.
            // Every Throwable is therefore rethrown unchanged through sneakyThrow rather than
            // wrapped.
            throw sneakyThrow(_ftl);
        }
    }

    /**
     * The cast to the type variable T is unchecked and erased, so the original object is thrown
     * whatever its type. The RuntimeException return type is never produced; it only lets callers
     * write "throw sneakyThrow(...)".
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
