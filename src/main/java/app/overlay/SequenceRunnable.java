/*
 * Drives a repeated build from a worker thread. For each step number from 1 to the owner's length,
 * it posts a PixelArtStepper to the main-thread handler and then sleeps 200 ms. Every step gets
 * the same Ref.IntRef holders and widgets plus its own step number, so all steps see whatever the
 * holders contain when they run. This thread only queues and spaces the steps; the steps
 * themselves run on the main thread.
 */
package app.overlay;

import android.os.Handler;
import android.widget.CheckBox;
import android.widget.Switch;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class SequenceRunnable implements Runnable {

    public final OverlayController owner;
    public final Handler handler;
    public final Switch xNegSwitch;
    public final Switch yNegSwitch;
    public final Switch zNegSwitch;
    public final Ref.IntRef startXVal;
    public final Ref.IntRef startYVal;
    public final Ref.IntRef startZVal;
    /**
     * Despite the name, SequenceClickListener fills these with the edge values.
     */
    public final Ref.IntRef endXVal;
    public final Ref.IntRef endYVal;
    public final Ref.IntRef endZVal;
    public final CheckBox xExtendBox;
    public final CheckBox yExtendBox;
    public final CheckBox zExtendBox;
    public final Switch useStoredSwitch;
    public final TextView statusText;

    public SequenceRunnable(OverlayController owner, Handler handler, Switch xNegSwitch, Switch yNegSwitch, Switch zNegSwitch, Ref.IntRef startXVal, Ref.IntRef startYVal, Ref.IntRef startZVal, Ref.IntRef endXVal, Ref.IntRef endYVal, Ref.IntRef endZVal, CheckBox xExtendBox, CheckBox yExtendBox, CheckBox zExtendBox, Switch useStoredSwitch, TextView statusText) {
        this.owner = owner;
        this.handler = handler;
        this.xNegSwitch = xNegSwitch;
        this.yNegSwitch = yNegSwitch;
        this.zNegSwitch = zNegSwitch;
        this.startXVal = startXVal;
        this.startYVal = startYVal;
        this.startZVal = startZVal;
        this.endXVal = endXVal;
        this.endYVal = endYVal;
        this.endZVal = endZVal;
        this.xExtendBox = xExtendBox;
        this.yExtendBox = yExtendBox;
        this.zExtendBox = zExtendBox;
        this.useStoredSwitch = useStoredSwitch;
        this.statusText = statusText;
    }

    @Override
    public void run() {
        try {
            Intrinsics.checkNotNullParameter(this.owner, "this$0");
            Intrinsics.checkNotNullParameter(this.handler, "$handler");
            Intrinsics.checkNotNullParameter(this.startXVal, "$startXVal");
            Intrinsics.checkNotNullParameter(this.startYVal, "$startYVal");
            Intrinsics.checkNotNullParameter(this.startZVal, "$startZVal");
            Intrinsics.checkNotNullParameter(this.endXVal, "$endXVal");
            Intrinsics.checkNotNullParameter(this.endYVal, "$endYVal");
            Intrinsics.checkNotNullParameter(this.endZVal, "$endZVal");
            // Read once, so a later change to owner.length does not alter this run. Zero or a
            // negative value skips the loop entirely.
            int length = this.owner.length;
            if (1 <= length) {
                int i = 1;
                while (true) {
                    // The step number i, counted from 1, is the only argument that differs between
                    // posts. For example, length 3 posts steps 1, 2 and 3 over about 600 ms.
                    this.handler.post(new PixelArtStepper(this.xNegSwitch, this.yNegSwitch, this.zNegSwitch, this.startXVal, this.startYVal, this.startZVal, this.endXVal, this.endYVal, this.endZVal, this.xExtendBox, i, this.yExtendBox, this.zExtendBox, this.owner, this.useStoredSwitch, this.statusText));
                    Thread.sleep(200L);
                    // Checked after the sleep, so the last step is also followed by a 200 ms pause
                    // before the thread ends.
                    if (i == length) {
                        return;
                    } else {
                        i++;
                    }
                }
            }
        } catch (Throwable thrown) {
            // An interrupt during a sleep ends the run, while steps already posted still run on
            // the main thread.
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions such as InterruptedException without wrapping them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked Throwable leave run, which declares none. The return
        // type only lets callers write throw in front of the call.
        throw (T) thrown;
    }
}
