/*
 * Runs on the worker thread started by ExtendClickListener and only posts a PointerUpdateRunnable
 * to the handler, forwarding every captured value and widget unchanged. The null checks on the
 * handler, the six value holders and the owner run first, so a missing one fails on this thread
 * before anything reaches the main queue. The widgets are not read here; PointerUpdateRunnable
 * reads them once it runs on the handler's thread.
 */
package app.overlay;

import android.os.Handler;
import android.widget.CheckBox;
import android.widget.Switch;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class ExtendStartRunnable implements Runnable {

    /**
     * Built on the main looper by ExtendClickListener, so the posted work runs on the thread that
     * owns the views.
     */
    public final Handler handler;
    public final Switch xNegSwitch;
    public final Switch yNegSwitch;
    public final Switch zNegSwitch;
    /**
     * Filled by the click before this thread starts. Their ints are read only later, in
     * PointerUpdateRunnable.
     */
    public final Ref.IntRef startXVal;
    public final Ref.IntRef startYVal;
    public final Ref.IntRef startZVal;
    public final CheckBox xExtendBox;
    public final Ref.IntRef edgeXVal;
    public final CheckBox yExtendBox;
    public final Ref.IntRef edgeYVal;
    public final CheckBox zExtendBox;
    public final Ref.IntRef edgeZVal;
    public final Switch xFlipSwitch;
    public final Switch yFlipSwitch;
    public final Switch zFlipSwitch;
    public final OverlayController owner;
    public final Switch useStoredSwitch;
    public final TextView statusText;

    public ExtendStartRunnable(Handler handler, Switch xNegSwitch, Switch yNegSwitch, Switch zNegSwitch, Ref.IntRef startXVal, Ref.IntRef startYVal, Ref.IntRef startZVal, CheckBox xExtendBox, Ref.IntRef edgeXVal, CheckBox yExtendBox, Ref.IntRef edgeYVal, CheckBox zExtendBox, Ref.IntRef edgeZVal, Switch xFlipSwitch, Switch yFlipSwitch, Switch zFlipSwitch, OverlayController owner, Switch useStoredSwitch, TextView statusText) {
        this.handler = handler;
        this.xNegSwitch = xNegSwitch;
        this.yNegSwitch = yNegSwitch;
        this.zNegSwitch = zNegSwitch;
        this.startXVal = startXVal;
        this.startYVal = startYVal;
        this.startZVal = startZVal;
        this.xExtendBox = xExtendBox;
        this.edgeXVal = edgeXVal;
        this.yExtendBox = yExtendBox;
        this.edgeYVal = edgeYVal;
        this.zExtendBox = zExtendBox;
        this.edgeZVal = edgeZVal;
        this.xFlipSwitch = xFlipSwitch;
        this.yFlipSwitch = yFlipSwitch;
        this.zFlipSwitch = zFlipSwitch;
        this.owner = owner;
        this.useStoredSwitch = useStoredSwitch;
        this.statusText = statusText;
    }

    @Override
    public void run() {
        Intrinsics.checkNotNullParameter(this.handler, "$handler");
        Intrinsics.checkNotNullParameter(this.startXVal, "$startXVal");
        Intrinsics.checkNotNullParameter(this.startYVal, "$startYVal");
        Intrinsics.checkNotNullParameter(this.startZVal, "$startZVal");
        Intrinsics.checkNotNullParameter(this.edgeXVal, "$edgeXVal");
        Intrinsics.checkNotNullParameter(this.edgeYVal, "$edgeYVal");
        Intrinsics.checkNotNullParameter(this.edgeZVal, "$edgeZVal");
        Intrinsics.checkNotNullParameter(this.owner, "this$0");
        // post returns at once, so this thread ends right after queueing the update. The fill
        // happens whenever the main queue reaches it.
        this.handler.post(new PointerUpdateRunnable(this.xNegSwitch, this.yNegSwitch, this.zNegSwitch, this.startXVal, this.startYVal, this.startZVal, this.xExtendBox, this.edgeXVal, this.yExtendBox, this.edgeYVal, this.zExtendBox, this.edgeZVal, this.xFlipSwitch, this.yFlipSwitch, this.zFlipSwitch, this.owner, this.useStoredSwitch, this.statusText));
    }
}
