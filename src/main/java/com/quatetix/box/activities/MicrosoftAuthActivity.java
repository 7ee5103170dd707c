/*
 * Runs a web sign-in inside a WebView. onCreate reads the isBinding and authOnly flags from the
 * launching intent, clears the WebView cache and all cookies, then loads authUrl. The attached
 * AuthWebViewClient is given this activity, and what follows the page's redirects is left to that
 * client.
 */
package com.quatetix.box.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;

import com.quatetix.box.R;

import app.data.MessageDialog;
import app.net.ApiClient;
import app.ui.ActivityUiConfigurator;
import ui.AuthWebViewClient;

import kotlin.jvm.internal.Intrinsics;

public final class MicrosoftAuthActivity extends AppCompatActivity {
    public static final int defaultCode = 0;

    public WebView authWebView;
    /**
     * Under OAuth 2.0, response_type=code with response_mode=query returns the authorization code
     * as a query parameter on the redirect_uri page.
     */
    public final String authUrl = "https://login.microsoftonline.com/consumers/oauth2/v2.0/authorize?client_id=YOUR_CLIENT_ID&response_type=code&redirect_uri=https:%2F%2Flogin.live.com%2Foauth20_desktop.srf&response_mode=query&scope=service%3A%3Auser.auth.xboxlive.com%3A%3AMBI_SSL";
    /**
     * Both flags default to false when the intent lacks the extra. Only onCreate sets them in this
     * class.
     */
    public boolean authOnly;
    public boolean isBinding;
    public ApiClient authViewModel;
    public MessageDialog loadingDialog;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_microsoft_auth);
        View findViewById = findViewById(R.id.container);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById, new ActivityUiConfigurator(10));
        Intent intent = getIntent();
        this.isBinding = intent.getBooleanExtra("isBinding", false);
        this.authOnly = intent.getBooleanExtra("authOnly", false);
        Log.d("isBinding", String.valueOf(this.isBinding));
        this.authViewModel = new ApiClient(this, 7);
        View findViewById2 = findViewById(R.id.microsoftWebView);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.authWebView = (WebView) findViewById2;
        // Cache and cookies are cleared, and the cookie removal flushed, before loading. The
        // sign-in page therefore does not reuse data stored by an earlier session.
        this.authWebView.clearCache(true);
        WebView microsoftWebView = this.authWebView;
        if (microsoftWebView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("authWebView");
            throw null;
        }
        // JavaScript and DOM storage are both enabled before the first loadUrl.
        microsoftWebView.getSettings().setJavaScriptEnabled(true);
        WebView microsoftWebView2 = this.authWebView;
        if (microsoftWebView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("authWebView");
            throw null;
        }
        microsoftWebView2.getSettings().setDomStorageEnabled(true);
        CookieManager.getInstance().removeAllCookies(null);
        CookieManager.getInstance().flush();
        WebView webView = this.authWebView;
        if (webView != null) {
            // The client is set before loadUrl, so the very first navigation already passes
            // through it.
            webView.setWebViewClient(new AuthWebViewClient(0, this));
            WebView webView2 = this.authWebView;
            if (webView2 != null) {
                webView2.loadUrl(this.authUrl);
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("authWebView");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("authWebView");
        throw null;
    }
}
