/*
 * Base for log sinks: logIfLoggable calls the subclass's write only while enabled and when every
 * bit of the level is also set in levelMask.
 */
package app.holder;

public abstract class AbstractLogWriter {
    public volatile int levelMask;
    public volatile boolean enabled = true;
    public ConfirmListener config = ConfirmListener.defaultInstance;

    public AbstractLogWriter() {
        int bufferSize = ListRunnable.bufferSize;
        // 60 is 0x3c, so levels 4, 8, 16 and 32 pass, while 1 and 2 are dropped.
        this.levelMask = 60;
        this.enabled = true;
    }

    public final void logIfLoggable(int level, Thread thread, long j, String str, String str2, Throwable th) {
        if (this.enabled && level == (this.levelMask & level)) {
            write(level, thread, j, str, str2, th);
        }
    }

    public abstract void write(int level, Thread thread, long j, String str, String str2, Throwable th);
}
