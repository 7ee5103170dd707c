// Stand-in for the chat-app (QQ) SDK: not served by any registry; only the members the app's code calls.
package auth.sdk;

/**
 * The SDK's sign-in object (kind 27: session = the app's token, an auth.AuthSession; handler = its
 * auth.LoginHandler) and, as getInstance(), the SDK's config client (handler = the app's util.ConfirmListener).
 */
public final class ApiClient {
    private static ApiClient instance;

    public final int kind;
    public Object session;
    public Object handler;

    public ApiClient(int kind, boolean flag) {
        this.kind = kind;
    }

    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient(0, false);
        }
        return instance;
    }

    /** The SDK fetches the app's config from the chat app's server here; the stand-in keeps the defaults. */
    public void update() {
    }
}
