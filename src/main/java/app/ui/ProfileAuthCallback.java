/*
 * Handles each two-argument result (a value and an error message) of the profile sign-in and
 * profile-setting calls for a ProfileSettingActivity, with the case chosen by action. Actions 0, 2
 * and 4 start the next network request when their value is non-null: 0 posts the user token to the
 * XSTS authorize endpoint, 2 posts to the Xbox login endpoint and routes that reply to action 4,
 * and 4 requests store entitlements. Each reply travels through a CallbackAdapter and a
 * LoginResponseHandler. The other actions only report success or failure by posting a
 * ProfileStatusRunnable or ProfileSettingRunnable to the UI thread, and every action returns Unit.
 */
package app.ui;

import com.quatetix.box.activities.ProfileSettingActivity;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.collections.CollectionsKt;
import app.account.AccountRepository;
import app.account.CallbackAdapter;
import app.account.ResultAdapter;
import app.auth.JavaGameInfo;
import app.auth.ResponseCallback;
import app.auth.UserInfo;
import app.auth.XstsToken;
import app.net.ApiClient;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.MapsKt;

public final class ProfileAuthCallback extends Lambda implements Function2 {
    /**
     * action selects the case in invoke; activity is the screen whose fields are read and updated
     * and whose UI thread receives the results.
     */
    public final int action;
    public final ProfileSettingActivity activity;

    public ProfileAuthCallback(ProfileSettingActivity profileSettingActivity, int i) {
        super(2);
        this.action = i;
        this.activity = profileSettingActivity;
    }

    /**
     * obj carries the result (a token, a flag, an XstsToken, a JavaGameInfo or a visibility
     * string, depending on action) and obj2 the error message. A null or false result takes the
     * error path, which passes obj2 on to ProfileSettingRunnable.
     */
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Any Throwable from a case, such as a JSONException raised while building a request body,
        // is rethrown as is rather than wrapped.
        try {
            switch (this.action) {
                case 0: {
                    String token = (String) obj;
                    String message = (String) obj2;
                    ProfileSettingActivity owner = this.activity;
                    // Nothing is posted or requested once the activity is finishing, so callbacks
                    // that arrive after the screen closes are dropped.
                    if (!owner.isFinishing()) {
                        if (token != null) {
                            // Status 3 is posted before the request starts. The XSTS reply is
                            // handled by ProfileLoginCallback with action 0, which also receives
                            // this user token.
                            owner.runOnUiThread(new ProfileStatusRunnable(owner, 3));
                            // authViewModel is only checked for initialization here; the request
                            // itself goes through a fresh ApiClient(6).
                            ApiClient authViewModel = owner.authViewModel;
                            if (authViewModel != null) {
                                ProfileLoginCallback loginCallback = new ProfileLoginCallback(owner, token, 0);
                                CallbackAdapter callback = new CallbackAdapter(3, loginCallback);
                                JSONObject body = new JSONObject();
                                JSONObject properties = new JSONObject();
                                properties.put("SandboxId", "RETAIL");
                                JSONArray userTokens = new JSONArray();
                                userTokens.put(token);
                                properties.put("UserTokens", userTokens);
                                body.put("Properties", properties);
                                body.put("RelyingParty", "rp://api.minecraftservices.com/");
                                body.put("TokenType", "JWT");
                                ApiClient.postRequest(new ApiClient(6), "https://xsts.auth.xboxlive.com/xsts/authorize", null,
                                        body.toString(), null, CollectionsKt.emptyList(), new app.auth.LoginResponseHandler(callback, 6));
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("authViewModel");
                                throw null;
                            }
                        } else {
                            // A null token posts ProfileSettingRunnable action 0, which toasts the
                            // message and asks whether to retry using the refresh token.
                            owner.runOnUiThread(new ProfileSettingRunnable(owner, message, 0));
                        }
                    }
                    return Unit.INSTANCE;
                }
                case 1: {
                    // obj must be a non-null Boolean here; unboxing a null throws
                    // NullPointerException, which the catch rethrows.
                    boolean booleanValue = ((Boolean) obj).booleanValue();
                    String message = (String) obj2;
                    ProfileSettingActivity owner = this.activity;
                    if (!owner.isFinishing()) {
                        if (booleanValue) {
                            owner.runOnUiThread(new ProfileStatusRunnable(owner, 4));
                        } else {
                            owner.runOnUiThread(new ProfileSettingRunnable(owner, message, 1));
                        }
                    }
                    return Unit.INSTANCE;
                }
                case 2: {
                    XstsToken xstsToken = (XstsToken) obj;
                    String message = (String) obj2;
                    ProfileSettingActivity owner = this.activity;
                    if (!owner.isFinishing()) {
                        if (xstsToken != null) {
                            // bedrockInfo is replaced with a two-entry map holding the xuid and
                            // gtg values as text.
                            String xuid = String.valueOf(xstsToken.xuid);
                            Pair xuidPair = new Pair("xuid", xuid);
                            String gamertag = String.valueOf(xstsToken.gtg);
                            owner.bedrockInfo = MapsKt.mapOf(xuidPair, new Pair("gtg", gamertag));
                            owner.runOnUiThread(new ProfileStatusRunnable(owner, 5));
                            // The login request is built from profileCache rather than from the
                            // XstsToken just received, so profileCache must already be set. If it
                            // is null, the call throws UninitializedPropertyAccessException.
                            XstsToken savedToken = owner.profileCache;
                            if (savedToken != null) {
                                ApiClient authViewModel = owner.authViewModel;
                                if (authViewModel != null) {
                                    ProfileAuthCallback loginCallback = new ProfileAuthCallback(owner, 4);
                                    String userHash = savedToken.userHash;
                                    String xsts = savedToken.token;
                                    CallbackAdapter callback = new CallbackAdapter(5, loginCallback);
                                    JSONObject body = new JSONObject();
                                    // With userHash "uh" and token "t", the identity token is
                                    // "XBL3.0 x=uh;t".
                                    body.put("identityToken", "XBL3.0 x=" + userHash + ";" + xsts);
                                    // The Xbox login reply goes through CallbackAdapter(5) to a
                                    // new ProfileAuthCallback with action 4, which carries on with
                                    // the access token.
                                    ApiClient.postRequest(new ApiClient(6),
                                            "https://api.minecraftservices.com/authentication/login_with_xbox", null,
                                            body.toString(), null, CollectionsKt.emptyList(), new app.auth.LoginResponseHandler(callback, 10));
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("authViewModel");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("xstsToken");
                                throw null;
                            }
                        } else {
                            // Failure at this step uses ProfileSettingRunnable action 3, which
                            // dismisses the loading dialog and toasts the message.
                            owner.runOnUiThread(new ProfileSettingRunnable(owner, message, 3));
                        }
                    }
                    return Unit.INSTANCE;
                }
                case 3: {
                    JavaGameInfo javaGameInfo = (JavaGameInfo) obj;
                    String message = (String) obj2;
                    ProfileSettingActivity owner = this.activity;
                    if (!owner.isFinishing()) {
                        if (javaGameInfo != null) {
                            owner.runOnUiThread(new ProfileStatusRunnable(owner, 6));
                            owner.xboxProfile = javaGameInfo;
                        } else {
                            // A null JavaGameInfo leaves xboxProfile unchanged and only reports
                            // the message.
                            owner.runOnUiThread(new ProfileSettingRunnable(owner, message, 5));
                        }
                    }
                    return Unit.INSTANCE;
                }
                case 4: {
                    String accessToken = (String) obj;
                    String message = (String) obj2;
                    ProfileSettingActivity owner = this.activity;
                    if (!owner.isFinishing()) {
                        if (accessToken != null) {
                            owner.runOnUiThread(new ProfileStatusRunnable(owner, 7));
                            ApiClient authViewModel = owner.authViewModel;
                            if (authViewModel != null) {
                                ProfileLoginCallback loginCallback = new ProfileLoginCallback(owner, accessToken, 1);
                                CallbackAdapter callback = new CallbackAdapter(6, loginCallback);
                                // For access token "a", the single header map is
                                // {Authorization=Bearer a}. The request carries no body, and the
                                // entitlement reply reaches ProfileLoginCallback action 1 together
                                // with the token.
                                String authorization = "Bearer ".concat(accessToken);
                                Map<String, String> map = MapsKt.mapOf(new Pair("Authorization", authorization));
                                ApiClient.postRequest(new ApiClient(6), "https://api.minecraftservices.com/entitlements/mcstore", null,
                                        null, null, CollectionsKt.listOf(map), new app.auth.LoginResponseHandler(callback, 11));
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("authViewModel");
                                throw null;
                            }
                        } else {
                            owner.runOnUiThread(new ProfileSettingRunnable(owner, message, 6));
                        }
                    }
                    return Unit.INSTANCE;
                }
                case 5: {
                    boolean booleanValue = ((Boolean) obj).booleanValue();
                    String message = (String) obj2;
                    ProfileSettingActivity owner = this.activity;
                    // Unlike the other actions, this one does not check isFinishing, so its
                    // runnables are posted even while the activity is closing.
                    if (booleanValue) {
                        owner.runOnUiThread(new ProfileStatusRunnable(owner, 11));
                    } else {
                        owner.runOnUiThread(new ProfileSettingRunnable(owner, message, 8));
                    }
                    return Unit.INSTANCE;
                }
                case 6: {
                    boolean booleanValue = ((Boolean) obj).booleanValue();
                    String message = (String) obj2;
                    ProfileSettingActivity owner = this.activity;
                    if (!owner.isFinishing()) {
                        if (booleanValue) {
                            AccountRepository userViewModel = owner.userViewModel;
                            if (userViewModel != null) {
                                // On success the current profile is read from userViewModel and
                                // handed to ViewUpdateTask action 15 for display.
                                UserInfo userInfo = userViewModel.getProfile();
                                owner.runOnUiThread(new ViewUpdateTask(owner, 15, userInfo));
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("userViewModel");
                                throw null;
                            }
                        } else {
                            owner.runOnUiThread(new ProfileSettingRunnable(owner, message, 9));
                        }
                    }
                    return Unit.INSTANCE;
                }
                case 7: {
                    boolean booleanValue = ((Boolean) obj).booleanValue();
                    String message = (String) obj2;
                    ProfileSettingActivity owner = this.activity;
                    if (!owner.isFinishing()) {
                        if (booleanValue) {
                            owner.runOnUiThread(new ProfileStatusRunnable(owner, 12));
                        } else {
                            owner.runOnUiThread(new ProfileSettingRunnable(owner, message, 12));
                        }
                    }
                    return Unit.INSTANCE;
                }
                case 8: {
                    String visibility = (String) obj;
                    String message = (String) obj2;
                    ProfileSettingActivity owner = this.activity;
                    if (!owner.isFinishing()) {
                        // A non-null result is the current visibility value. It becomes the
                        // message of ProfileSettingRunnable action 11, which uses it to preselect
                        // the option in the settings dialog.
                        if (visibility == null) {
                            owner.runOnUiThread(new ProfileSettingRunnable(owner, message, 10));
                        } else {
                            owner.runOnUiThread(new ProfileSettingRunnable(owner, visibility, 11));
                        }
                    }
                    return Unit.INSTANCE;
                }
                default: {
                    Boolean bool = (Boolean) obj;
                    String message = (String) obj2;
                    ProfileSettingActivity owner = this.activity;
                    if (!owner.isFinishing()) {
                        // areEqual with Boolean.TRUE makes a null result count as failure instead
                        // of throwing on unboxing. The failure runnable also substitutes fallback
                        // text when message is null.
                        if (Intrinsics.areEqual(bool, Boolean.TRUE)) {
                            owner.runOnUiThread(new ProfileStatusRunnable(owner, 13));
                        } else {
                            owner.runOnUiThread(new ProfileSettingRunnable(owner, message, 13));
                        }
                    }
                    return Unit.INSTANCE;
                }
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // rethrows checked exceptions (e.g. from JSONObject.put) without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The RuntimeException return type is never actually produced; it only lets callers write
        // "throw sneakyThrow(...)" so the method body type-checks.
        throw (T) thrown;
    }
}
