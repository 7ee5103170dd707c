// Stand-in for the chat-app (QQ) SDK: not served by any registry; only the members the app's code calls.
package app.holder;

/** One buffer of a file log writer: the lines written since the last flush. */
public final class ShowMessageRunnable {
    public final StringBuilder lines = new StringBuilder();
}
