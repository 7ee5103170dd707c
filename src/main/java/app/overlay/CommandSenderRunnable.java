/*
 * Sends a batch of command strings through the floating window service from a background thread.
 * Each string goes to CompositeAdapter.buildCommandRequest with a fresh id from
 * InputFieldUtils.newRequestId, and the string form of the resulting JSON is passed to
 * FloatingWindowService.sendCommand. The mode fixed at construction sets the pacing: mode 0 sends
 * the whole list back to back and then sleeps once for 200 ms, while any other mode sleeps 10 ms
 * after each command.
 */
package app.overlay;

import app.commandbridge.CompositeAdapter;
import app.ui.InputFieldUtils;

import com.quatetix.box.services.FloatingWindowService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class CommandSenderRunnable implements Runnable {

    /**
     * 0 selects the send-all-then-pause path, and every other value selects the pause-after-each
     * path.
     */
    public final int mode;
    /**
     * Iterated in order, and each element is cast to String. A non-string element fails with
     * ClassCastException on its turn, after the earlier commands have already been sent.
     */
    public final List commands;
    public final OverlayController owner;

    /**
     * Keeps the caller's list itself. The List constructor below copies its argument instead.
     */
    public CommandSenderRunnable(ArrayList arrayList, OverlayController overlayController, int i) {
        this.mode = i;
        this.commands = arrayList;
        this.owner = overlayController;
    }

    /**
     * For callers that hold the controller as a BuildController (the pixel-art button, the frame
     * fill): it is the service's OverlayController. The list is copied.
     */
    public CommandSenderRunnable(List list, BuildController buildController, int i) {
        this(new ArrayList(list), (OverlayController) buildController, i);
    }

    @Override // java.lang.Runnable
    public final void run() {
        try {
            int i = this.mode;
            List list = this.commands;
            OverlayController overlayController = this.owner;
            switch (i) {
                case 0:
                    Intrinsics.checkNotNullParameter(list, "$commands");
                    Intrinsics.checkNotNullParameter(overlayController, "this$0");
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        // The owner's context must be the service. Any other context makes this
                        // cast throw on the first command, before anything is sent.
                        FloatingWindowService floatingService = (FloatingWindowService) overlayController.context;
                        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                        String timestamp = InputFieldUtils.newRequestId("toString(...)");
                        overlayController.commandEncoder.getClass();
                        // Each command gets its own request id, taken just before its request is
                        // built.
                        String payload = CompositeAdapter.buildCommandRequest((String) it.next(), timestamp).toString();
                        Intrinsics.checkNotNullExpressionValue(payload, "toString(...)");
                        floatingService.sendCommand(payload);
                    }
                    // In mode 0 this single pause follows the last send of the batch.
                    Thread.sleep(200L);
                    return;
                default:
                    Intrinsics.checkNotNullParameter(list, "$commands");
                    Intrinsics.checkNotNullParameter(overlayController, "this$0");
                    Iterator iterator = list.iterator();
                    while (iterator.hasNext()) {
                        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                        String requestTime = InputFieldUtils.newRequestId("toString(...)");
                        overlayController.commandEncoder.getClass();
                        JSONObject request = CompositeAdapter.buildCommandRequest((String) iterator.next(), requestTime);
                        FloatingWindowService floatingWindowService = (FloatingWindowService) overlayController.context;
                        String message = request.toString();
                        Intrinsics.checkNotNullExpressionValue(message, "toString(...)");
                        floatingWindowService.sendCommand(message);
                        // Spaces the sends 10 ms apart, so 50 commands keep this thread busy for
                        // about half a second.
                        Thread.sleep(10L);
                    }
                    return;
            }
        } catch (Throwable thrown) {
            // Any failure, including an interrupted sleep, ends the batch and leaves run
            // unchanged. Commands sent before the failure stay sent.
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions such as InterruptedException without wrapping them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to T lets a checked Throwable leave run, which declares none. The
        // RuntimeException return type only lets callers write throw in front of the call.
        throw (T) thrown;
    }
}
