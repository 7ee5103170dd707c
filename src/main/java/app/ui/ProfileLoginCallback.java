/*
 * Runs two steps of the profile sign-in chain in ProfileSettingActivity; each step receives a
 * (result, error) pair and does nothing once the activity is finishing. Mode 0 takes an XstsToken,
 * caches it, and posts a token-exchange request built from the stored jwt; the response reaches
 * ProfileAuthCallback mode 2 through LoginResponseHandler and ThreadDispatcher. Any other mode
 * takes a GameStatus and stores it. When the java flag is set, it requests the game profile with
 * the jwt as bearer token, answered through PostDispatcher into ProfileAuthCallback mode 3. Errors
 * in either step are shown through ProfileSettingRunnable.
 */
package app.ui;

import app.account.PostDispatcher;
import app.account.ThreadDispatcher;
import app.auth.AuthRepository;
import app.auth.GameStatus;
import app.auth.LoginResponseHandler;
import app.auth.XstsToken;
import app.net.ApiClient;

import com.quatetix.box.activities.ProfileSettingActivity;

import java.util.Map;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import kotlin.collections.CollectionsKt;

public final class ProfileLoginCallback extends Lambda implements Function2 {
    public final int mode;
    public final ProfileSettingActivity activity;
    /**
     * Mode 0 sends this value as the only entry of UserTokens; other modes send it as the bearer
     * value of the Authorization header.
     */
    public final String jwt;

    public ProfileLoginCallback(ProfileSettingActivity profileSettingActivity, String str, int i) {
        super(2);
        this.mode = i;
        this.activity = profileSettingActivity;
        this.jwt = str;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                XstsToken xstsToken = (XstsToken) obj;
                String str = (String) obj2;
                ProfileSettingActivity profileSettingActivity = this.activity;
                if (!profileSettingActivity.isFinishing()) {
                    // A null token becomes an error runnable (mode 4) that carries the error text;
                    // a non-null token leaves the runnable null and takes the request path.
                    Runnable profileSettingRunnable = xstsToken == null ? new ProfileSettingRunnable(profileSettingActivity, str, 4) : null;
                    if (profileSettingRunnable != null) {
                        profileSettingActivity.runOnUiThread(profileSettingRunnable);
                    } else {
                        // The token is cached before the request is sent, so it stays cached even
                        // if the exchange fails.
                        profileSettingActivity.profileCache = xstsToken;
                        ApiClient apiClient = profileSettingActivity.authViewModel;
                        // authViewModel must be set before this callback fires; otherwise it
                        // throws and no request is sent.
                        if (apiClient != null) {
                            ProfileAuthCallback profileAuthCallback = new ProfileAuthCallback(profileSettingActivity, 2);
                            String str2 = this.jwt;
                            Intrinsics.checkNotNullParameter(str2, "jwt");
                            ThreadDispatcher postRequest = new ThreadDispatcher(3, profileAuthCallback);
                            ((AuthRepository) apiClient.repository).getClass();
                            // Exchanges the user token for an XSTS token.
                            JSONObject jSONObject = new JSONObject();
                            // The body holds Properties (SandboxId RETAIL and a UserTokens array
                            // containing the jwt), plus RelyingParty and TokenType JWT.
                            try {
                                JSONObject properties = new JSONObject();
                                properties.put("SandboxId", "RETAIL");
                                JSONArray userTokens = new JSONArray();
                                userTokens.put(str2);
                                properties.put("UserTokens", userTokens);
                                jSONObject.put("Properties", properties);
                                jSONObject.put("RelyingParty", "http://xboxlive.com");
                                jSONObject.put("TokenType", "JWT");
                            } catch (JSONException e) {
                                // A JSONException from building the body is rethrown unchanged
                                // through sneakyThrow, so invoke needs no throws clause.
                                throw sneakyThrow(e);
                            }
                            // The request passes an empty header list, and LoginResponseHandler
                            // mode 5 forwards the reply to the ThreadDispatcher.
                            ApiClient.postRequest(new ApiClient(6), "https://xsts.auth.xboxlive.com/xsts/authorize", null,
                                    jSONObject.toString(), null, CollectionsKt.emptyList(), new LoginResponseHandler(postRequest, 5));
                            break;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("authViewModel");
                            throw null;
                        }
                    }
                }
                break;
            default:
                GameStatus gameStatus = (GameStatus) obj;
                String str3 = (String) obj2;
                ProfileSettingActivity profileSettingActivity2 = this.activity;
                if (!profileSettingActivity2.isFinishing()) {
                    // A null GameStatus posts the error text through ProfileSettingRunnable mode
                    // 7.
                    if (gameStatus == null) {
                        profileSettingActivity2.runOnUiThread(new ProfileSettingRunnable(profileSettingActivity2, str3, 7));
                    } else {
                        // gameStatus is stored before any runnable is posted, so it is already in
                        // place when the mode 8 update runs.
                        profileSettingActivity2.gameStatus = gameStatus;
                        profileSettingActivity2.runOnUiThread(new ProfileStatusRunnable(profileSettingActivity2, 8));
                        // With the java flag set, mode 9 is posted and the profile is requested;
                        // otherwise xboxProfile is cleared and mode 10 is posted.
                        if (gameStatus.java) {
                            profileSettingActivity2.runOnUiThread(new ProfileStatusRunnable(profileSettingActivity2, 9));
                            String accessToken = this.jwt;
                            ApiClient apiClient2 = profileSettingActivity2.authViewModel;
                            if (apiClient2 != null) {
                                ProfileAuthCallback profileAuthCallback2 = new ProfileAuthCallback(profileSettingActivity2, 3);
                                Intrinsics.checkNotNullParameter(accessToken, "accessToken");
                                PostDispatcher postDispatcher = new PostDispatcher(4, profileAuthCallback2);
                                ((AuthRepository) apiClient2.repository).getClass();
                                // The header value is the prefix followed by the token, e.g. token
                                // abc gives Bearer abc; this map is the only entry in the header
                                // list.
                                String bearer = "Bearer ".concat(accessToken);
                                Map<String, String> map = MapsKt.mapOf(new Pair("Authorization", bearer));
                                ApiClient.postRequest(new ApiClient(6), "https://api.minecraftservices.com/minecraft/profile", null,
                                        null, null, CollectionsKt.listOf(map), new LoginResponseHandler(postDispatcher, 8));
                                break;
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("authViewModel");
                                throw null;
                            }
                        } else {
                            profileSettingActivity2.xboxProfile = null;
                            profileSettingActivity2.runOnUiThread(new ProfileStatusRunnable(profileSettingActivity2, 10));
                        }
                    }
                }
                break;
        }
        return Unit.INSTANCE;
    }

    // Rethrows a checked exception unchanged, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because of erasure, the cast to T is not checked at run time, so the original throwable
        // propagates unchanged; the RuntimeException return type only lets callers write throw
        // sneakyThrow(e).
        throw (T) thrown;
    }
}
