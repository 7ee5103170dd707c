/*
 * Acts as an uncaught-exception handler: each crash appends one block (time, thread name, stack
 * trace, blank line) to a log file under the app's files directory, then the crash is handed on.
 * The previous handler is read when this object is built, so it delegates to whatever was the
 * default at that moment. Writing and delegation are independent: a failed write is swallowed and
 * the hand-off still runs.
 */
package app.crash;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Records an uncaught exception (time, thread, stack trace) in files/logs/app_crash_log.txt, the file
 * that the crash-log upload sends, then hands it on to the handler that was installed before.
 */
public final class CrashReporter implements Thread.UncaughtExceptionHandler {
    private final Context context;
    private final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();

    public CrashReporter(Context context) {
        // Keeps the application context when there is one, so the stored context is not tied to a
        // single screen's lifetime.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        File dir = new File(context.getFilesDir(), "logs");
        // The result is ignored; if the directory cannot be made, opening the writer fails and the
        // catch skips the log entry.
        dir.mkdirs();
        // Append mode keeps earlier crashes in the file, and try-with-resources closes and flushes
        // the writer before delegation.
        try (PrintWriter out = new PrintWriter(new FileWriter(new File(dir, "app_crash_log.txt"), true))) {
            out.println("Time: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date()));
            out.println("Thread: " + thread.getName());
            throwable.printStackTrace(out);
            out.println();
        } catch (Exception ignored) {
        }
        // Runs even when logging failed. With no earlier handler, the crash is only recorded here.
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
