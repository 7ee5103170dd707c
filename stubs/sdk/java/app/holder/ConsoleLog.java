// Stand-in for the chat-app (QQ) SDK: not served by any registry; only the members the app's code calls.
package app.holder;

import android.util.Log;

/** The SDK log's console output: each line goes to logcat. */
public final class ConsoleLog extends AbstractLogWriter {
    public static final ConsoleLog tracer = new ConsoleLog();

    @Override
    public void write(int level, Thread thread, long time, String tag, String message, Throwable th) {
        // levels: 1 info, 2 debug, 4 notice, 8 warning, 16 error, 32 header
        int priority = level == 2 ? Log.DEBUG : level == 8 ? Log.WARN : level == 16 ? Log.ERROR : Log.INFO;
        Log.println(priority, tag, th == null ? String.valueOf(message) : message + '\n' + Log.getStackTraceString(th));
    }
}
