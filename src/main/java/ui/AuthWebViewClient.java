/*
 * Every navigation the sign-in WebView reports reaches onRedirect, whether it comes through either
 * shouldOverrideUrlLoading overload or through onPageStarted. Only a URL starting with the
 * redirect address is claimed, and it is handled a single time. That visit becomes either a plain
 * close or a form-encoded token request, and the WebView is kept from loading it. The exchange's
 * result never comes back here; it passes through TokenResponseHandler to the session and then to
 * AuthResultHandler.
 */
package ui;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.account.PostDispatcher;
import app.auth.AuthSession;
import app.auth.TokenResponseHandler;
import app.net.ApiClient;
import app.ui.AuthResultHandler;
import app.ui.MicrosoftAuthTask;

import com.quatetix.box.activities.MicrosoftAuthActivity;

import kotlin.collections.CollectionsKt;

import okhttp3.FormBody;

/**
 * The WebView client of the web sign-in (kind 0, MicrosoftAuthActivity). When the sign-in page lands on the
 * desktop redirect, the code it carries is exchanged at the identity provider's token endpoint (an OAuth 2.0
 * authorization-code grant, the same client, redirect and scope as the page and the refresh in
 * ProfileDialogClickListener); TokenResponseHandler kind 0 stores the tokens (ms_access_token,
 * ms_refresh_token, ms_user_id) and AuthResultHandler kind 0 goes on. A redirect without a code (the user
 * declined) closes the screen with no result.
 */
public final class AuthWebViewClient extends WebViewClient {
    /**
     * onRedirect matches this as a prefix and also sends it as redirect_uri, so one string serves
     * both uses and they cannot drift apart.
     */
    public static final String REDIRECT_URI = "https://login.live.com/oauth20_desktop.srf";
    public static final String TOKEN_URL = "https://login.live.com/oauth20_token.srf";

    public final int kind;
    public final MicrosoftAuthActivity activity;
    /** The redirect is handled once, whichever callback sees it first. */
    private boolean redirected;

    public AuthWebViewClient(int kind, MicrosoftAuthActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Returning true cancels the navigation, so the redirect page is never drawn.
        return onRedirect(request.getUrl().toString());
    }

    @Override
    @SuppressWarnings("deprecation")
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Older overload, kept so devices before API 24 also reach onRedirect.
        return onRedirect(url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Catches a redirect that starts loading without passing shouldOverrideUrlLoading;
        // stopping the load keeps it off the screen.
        if (onRedirect(url)) {
            view.stopLoading();
            return;
        }
        super.onPageStarted(view, url, favicon);
    }

    /** True when url is the sign-in's redirect (which this client then handles); false lets the page load. */
    public boolean onRedirect(String url) {
        // A prefix match lets the query through: the redirect address followed by ?code=abc is
        // claimed, while null or any other page returns false and loads normally.
        if (url == null || !url.startsWith(REDIRECT_URI)) {
            return false;
        }
        // Later sightings still return true, so a second callback neither loads the page nor
        // starts a second exchange.
        if (redirected) {
            return true;
        }
        redirected = true;
        // A missing or empty code means no grant, so the screen closes with no result and
        // redirected stays set.
        String code = Uri.parse(url).getQueryParameter("code");
        if (code == null || code.isEmpty()) {
            activity.finish();
            return true;
        }
        // "getting account info" until AuthResultHandler goes on
        activity.runOnUiThread(new MicrosoftAuthTask(activity, 0));
        AuthSession session = (AuthSession) activity.authViewModel.primary;
        FormBody body = new FormBody.Builder()
                .add("client_id", "YOUR_CLIENT_ID")
                .add("code", code)
                .add("grant_type", "authorization_code")
                .add("redirect_uri", REDIRECT_URI)
                .add("scope", "service::user.auth.xboxlive.com::MBI_SSL")
                .build();
        TokenResponseHandler handler = new TokenResponseHandler(session, new PostDispatcher(7, new AuthResultHandler(activity, 0)), 0);
        // Returns true as soon as the request is handed over, whatever the exchange's outcome.
        ApiClient.postRequest(new ApiClient(6), TOKEN_URL, null, null, body, CollectionsKt.emptyList(), handler);
        return true;
    }
}
