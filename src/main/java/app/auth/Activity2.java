/*
 * Immutable value holder for an activity record: an integer id, three JSON arrays (tasks, rewards,
 * progress), a finished flag and a repeat string, with equality, hashing and a text form built
 * from all six fields in declaration order.
 */
package app.auth;

import app.ui.InputFieldUtils;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONArray;

public final class Activity2 {

    public final int id;

    public final JSONArray tasks;

    public final JSONArray rewards;

    public final JSONArray progress;

    public final boolean finished;

    public final String repeat;

    /**
     * The arrays are stored by reference, so later changes to those JSONArray objects show through
     * this instance, its equality and its hash.
     */
    public Activity2(int id, JSONArray tasks, JSONArray rewards, JSONArray progress, boolean finished, String repeat) {
        this.id = id;
        this.tasks = tasks;
        this.rewards = rewards;
        this.progress = progress;
        this.finished = finished;
        this.repeat = repeat;
    }

    /**
     * Fields are compared in declaration order and the first mismatch returns false; the arrays
     * and repeat go through Intrinsics.areEqual, which treats two nulls as equal and otherwise
     * defers to equals.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Activity2)) {
            return false;
        }
        Activity2 activity = (Activity2) obj;
        if (this.id != activity.id) {
            return false;
        }
        if (!Intrinsics.areEqual(this.tasks, activity.tasks)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.rewards, activity.rewards)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.progress, activity.progress)) {
            return false;
        }
        if (this.finished != activity.finished) {
            return false;
        }
        return Intrinsics.areEqual(this.repeat, activity.repeat);
    }

    public final int hashCode() {
        // A 31-multiplier fold in field order, with finished counted as 1 or 0; for example, id 2,
        // finished true and every other part hashing to 0 gives 1847042 here, then (1847042 + 1) *
        // 31 = 57258333.
        int hashCode = (this.progress.hashCode() + ((this.rewards.hashCode() + ((this.tasks.hashCode() + (this.id * 31)) * 31)) * 31)) * 31;
        int finishedHash = this.finished ? 1 : 0;
        return this.repeat.hashCode() + ((hashCode + finishedHash) * 31);
    }

    public final String toString() {
        // The text starts with "Activity(id=" rather than the class name; repeat and ')' are
        // handed to InputFieldUtils.appendAndClose to finish it.
        StringBuilder sb = new StringBuilder("Activity(id=");
        sb.append(this.id);
        sb.append(", tasks=");
        sb.append(this.tasks);
        sb.append(", rewards=");
        sb.append(this.rewards);
        sb.append(", progress=");
        sb.append(this.progress);
        sb.append(", finished=");
        sb.append(this.finished);
        sb.append(", repeat=");
        return InputFieldUtils.appendAndClose(sb, this.repeat, ')');
    }
}
