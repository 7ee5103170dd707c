/*
 * Each format call builds a new MultiTypeHolder of the stored type and returns its relative-time
 * text for the given time string.
 */
package app.util;

import app.holder.MultiTypeHolder;

/** The relative-time text of MultiTypeHolder (type 5), under the name RepliesUpdater uses. */
public final class TimeFormatter {
    public final int type;

    public TimeFormatter(int type) {
        this.type = type;
    }

    public final String format(String time) {
        return new MultiTypeHolder(this.type).formatRelativeTime(time);
    }
}
