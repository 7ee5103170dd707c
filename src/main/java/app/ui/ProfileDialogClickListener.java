/*
 * Dialog button handler for the profile settings screen, with one behavior per mode. Modes 0 to 3
 * dismiss the dialog and restart an auth step on the activity. Mode 4 binds the game account ids
 * to the user's account on the server, and the default mode refreshes the Microsoft access token.
 * The two network modes show a loading dialog stored on the activity and route the response
 * through a PostDispatcher to a ProfileAuthCallback bound to the same activity. Mode 4 needs
 * bedrockInfo already set, and the refresh mode needs a refresh token in the session held by
 * authViewModel; otherwise the click throws.
 */
package app.ui;

import android.content.DialogInterface;

import com.quatetix.box.activities.ProfileSettingActivity;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import app.account.PostDispatcher;
import app.auth.AccessToken;
import app.auth.AuthSession;
import app.auth.JavaGameInfo;
import app.auth.LoginResponseHandler;
import app.auth.TokenResponseHandler;
import app.data.MessageDialog;
import app.net.ApiClient;
import app.overlay.CommandContext;
import app.report.DialogUtils;
import okhttp3.FormBody;

public final class ProfileDialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final ProfileSettingActivity activity;

    public ProfileDialogClickListener(ProfileSettingActivity activity, int i) {
        this.mode = i;
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        try {
            switch (this.mode) {
                case 0:
                    int defaultValue = ProfileSettingActivity.DEFAULT_VALUE;
                    ProfileSettingActivity activity = this.activity;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    dialogInterface.dismiss();
                    // Mode 0 differs from modes 1 and 3 only by setting the binding flag before
                    // the same startMicrosoftAuth call.
                    activity.binding = true;
                    activity.startMicrosoftAuth();
                    return;
                case 1:
                    int defaultValue2 = ProfileSettingActivity.DEFAULT_VALUE;
                    ProfileSettingActivity activity2 = this.activity;
                    Intrinsics.checkNotNullParameter(activity2, "this$0");
                    dialogInterface.dismiss();
                    activity2.startMicrosoftAuth();
                    return;
                case 2:
                    int defaultValue3 = ProfileSettingActivity.DEFAULT_VALUE;
                    ProfileSettingActivity activity3 = this.activity;
                    Intrinsics.checkNotNullParameter(activity3, "this$0");
                    dialogInterface.dismiss();
                    // Mode 2 starts at authenticateXboxLive rather than at startMicrosoftAuth.
                    activity3.authenticateXboxLive();
                    return;
                case 3:
                    int defaultValue4 = ProfileSettingActivity.DEFAULT_VALUE;
                    ProfileSettingActivity activity4 = this.activity;
                    Intrinsics.checkNotNullParameter(activity4, "this$0");
                    dialogInterface.dismiss();
                    activity4.startMicrosoftAuth();
                    return;
                case 4:
                    int defaultValue5 = ProfileSettingActivity.DEFAULT_VALUE;
                    ProfileSettingActivity activity5 = this.activity;
                    Intrinsics.checkNotNullParameter(activity5, "this$0");
                    int dialogDefault = MessageDialog.defaultFlags;
                    // Unlike the other modes, mode 4 leaves the button's dialog undismissed while
                    // the loading dialog is shown.
                    activity5.loadingDialog = DialogUtils.showLoadingDialog(activity5, "绑定Minecraft游戏数据到深空", false);
                    ApiClient apiClient = activity5.authViewModel;
                    if (apiClient == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("authViewModel");
                        throw null;
                    }
                    JavaGameInfo javaGameInfo = activity5.xboxProfile;
                    // With no Java profile the uuid is null, and xuid or gtg are null when those
                    // keys are missing; org.json's put with a null value removes the key, so such
                    // fields are left out of the body.
                    String str = javaGameInfo != null ? javaGameInfo.uuid : null;
                    Map<String, String> map = activity5.bedrockInfo;
                    if (map == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("bedrockInfo");
                        throw null;
                    }
                    String str2 = map.get("xuid");
                    Map<String, String> map2 = activity5.bedrockInfo;
                    if (map2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("bedrockInfo");
                        throw null;
                    }
                    String str3 = map2.get("gtg");
                    ProfileAuthCallback callback = new ProfileAuthCallback(activity5, 1);
                    PostDispatcher listener = new PostDispatcher(1, callback);
                    ((AuthSession) apiClient.state).getClass();
                    // The session cast above is only a type and null check; the body is built here
                    // from the three ids.
                    JSONObject json = new JSONObject();
                    json.put("uuid", str);
                    json.put("xuid", str2);
                    json.put("gtg", str3);
                    // Sent as an encrypted POST; LoginResponseHandler passes the result to the
                    // PostDispatcher and then to callback mode 1.
                    new ApiClient(6).postEncrypted("/connect/bind_minecraft", json, new LoginResponseHandler(listener, 2));
                    return;
                default:
                    ProfileSettingActivity activity6 = this.activity;
                    Intrinsics.checkNotNullParameter(activity6, "this$0");
                    dialogInterface.dismiss();
                    int dialogDefault2 = MessageDialog.defaultFlags;
                    activity6.loadingDialog = DialogUtils.showLoadingDialog(activity6, "正在刷新AccessToken", false);
                    ApiClient apiClient2 = activity6.authViewModel;
                    if (apiClient2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("authViewModel");
                        throw null;
                    }
                    ProfileAuthCallback callback2 = new ProfileAuthCallback(activity6, 5);
                    AuthSession authSession = (AuthSession) apiClient2.state;
                    // getMsTokens supplies the stored tokens; the not-null check on refreshToken
                    // throws before any request if it is missing.
                    AccessToken msTokens = authSession.getMsTokens();
                    PostDispatcher listener2 = new PostDispatcher(7, callback2);
                    Intrinsics.checkNotNullParameter(msTokens.refreshToken, "refreshToken");
                    // CommandContext collects parallel name and value lists, which FormBody turns
                    // into a form-encoded body with the fields in the order added.
                    CommandContext commandContext = new CommandContext(14);
                    commandContext.addField("client_id", "YOUR_CLIENT_ID");
                    commandContext.addField("refresh_token", msTokens.refreshToken);
                    // A standard OAuth 2.0 refresh grant: the refresh token is exchanged at the
                    // token endpoint for a new access token.
                    commandContext.addField("grant_type", "refresh_token");
                    commandContext.addField("redirect_uri", "https://login.live.com/oauth20_desktop.srf");
                    commandContext.addField("scope", "service::user.auth.xboxlive.com::MBI_SSL");
                    FormBody body = new FormBody((ArrayList) commandContext.names, (ArrayList) commandContext.values);
                    // No extra headers are sent; TokenResponseHandler receives the session as well
                    // as the dispatcher chain that leads to callback mode 5.
                    ApiClient.postRequest(new ApiClient(6), "https://login.live.com/oauth20_token.srf", null, null, body, CollectionsKt.emptyList(), new TokenResponseHandler(authSession, listener2, 1));
                    return;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (e.g. from JSONObject.put) without wrapping them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
