// Stand-in for the chat-app (QQ) SDK: not served by any registry; only the members the app's code calls.
package app.holder;

import java.io.File;

/** Settings of a file log writer: buffer capacity, the writer thread's name and priority. */
public final class LogConfig {
    public int capacity;
    public String tag;
    public int priority;

    /** The file the writer appends to: "<tag>.log" under the temporary directory (the app's cache on Android). */
    public File logFile() {
        return new File(new File(System.getProperty("java.io.tmpdir"), "sdk_log"), tag + ".log");
    }
}
