/*
 * Keeps every URL the WebView is asked to load inside that WebView, loading it there and always
 * reporting the load as handled.
 */
package app.ui;

public final class UrlLoadWebViewClient extends android.webkit.WebViewClient {
    public final boolean shouldOverrideUrlLoading(android.webkit.WebView webView, String str) {
        if (webView != null) {
            if (str == null) {
                str = "";
            }
            webView.loadUrl(str);
        }
        return true;
    }
}
