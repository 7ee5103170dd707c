// Stand-in for the chat-app (QQ) SDK: not served by any registry; only the members the app's code calls.
package app.holder;

/** The SDK log's tuning constants. */
public final class ListRunnable {
    /** Size in chars of a file writer's buffer. */
    public static int bufferSize = 8192;

    private ListRunnable() {
    }
}
