// Stand-in for the chat-app (QQ) SDK: not served by any registry; only the members the app's code calls.
package login;

/** How the next sign-in starts: through a distribution channel (OEM) or not, and that channel. */
public final class LoginConfig {
    public static boolean oemLogin;
    public static String registerChannel;
    public static String channel;
    public static String extra;

    private LoginConfig() {
    }
}
