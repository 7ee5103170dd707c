// Stand-in for the chat-app (QQ) SDK: not served by any registry; only the members the app's code calls.
package app.holder;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The SDK log's file output. write() appends a line to the head buffer and asks the writer thread
 * (handler) to flush; flush() swaps head and tail and appends the tail's lines to config.logFile().
 */
public final class FileLogWriter extends AbstractLogWriter implements Handler.Callback {
    public boolean compress;
    public LogConfig config;
    public ShowMessageRunnable cacheHead;
    public ShowMessageRunnable cacheTail;
    public ShowMessageRunnable head;
    public ShowMessageRunnable tail;
    public char[] buffer;
    public HandlerThread thread;
    public Handler handler;
    private Writer out;

    @Override
    public void write(int level, Thread thread, long time, String tag, String message, Throwable th) {
        String line = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date(time))
                + " " + level + " [" + (thread == null ? "" : thread.getName()) + "] " + tag + ": " + message
                + (th == null ? "" : " " + th) + "\n";
        synchronized (this) {
            head.lines.append(line);
        }
        if (handler == null) {
            flush();
        } else if (!handler.hasMessages(1)) {
            handler.sendEmptyMessage(1);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1) {
            flush();
        }
        return true;
    }

    public synchronized void flush() {
        ShowMessageRunnable pending = head;
        head = tail;
        tail = pending;
        if (pending.lines.length() == 0) {
            return;
        }
        try {
            if (out == null) {
                File file = config.logFile();
                file.getParentFile().mkdirs();
                out = new FileWriter(file, true);
            }
            out.write(pending.lines.toString());
            out.flush();
        } catch (IOException e) {
            // a log that cannot be written is dropped
        }
        pending.lines.setLength(0);
    }

    public synchronized void close() {
        if (out != null) {
            try {
                out.close();
            } catch (IOException ignored) {
            }
            out = null;
        }
    }
}
