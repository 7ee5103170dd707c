// Stand-in for the chat-app (QQ) SDK: not served by any registry; only the members the app's code calls.
package app.holder;

/** A log writer's configuration; every writer starts with the shared default. */
public final class ConfirmListener {
    public static final ConfirmListener defaultInstance = new ConfirmListener();
}
