/*
 * Sends a teleport command that moves the player to coordinates fixed when the listener is built.
 * It builds the command text, wraps it with a fresh request id through
 * CompositeAdapter.buildCommand and passes the result to FloatingWindowService.sendCommand.
 * pinController.target must be the FloatingWindowService and pinController.items a
 * CompositeAdapter, or the casts throw ClassCastException.
 */
package app.overlay;

import app.pins.PinController;
import app.ui.InputFieldUtils;
import app.commandbridge.CompositeAdapter;
import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import com.quatetix.box.services.FloatingWindowService;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class TeleportClickListener implements View.OnClickListener {
    public final PinController pinController;
    public final int x;
    public final int y;
    public final int z;

    public TeleportClickListener(PinController pinController, int i, int i2, int i3) {
        this.pinController = pinController;
        this.x = i;
        this.y = i2;
        this.z = i3;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PinController pinController = this.pinController;
        Intrinsics.checkNotNullParameter(pinController, "this$0");
        // The service supplies both the player name and the sendCommand call used at the end.
        FloatingWindowService floatingWindowService = (FloatingWindowService) pinController.target;
        // The text is "tp <name> x y z", for example "tp <name> 10 64 -5".
        // The name goes in double quotes, so a name with spaces stays one argument.
        String string = new StringBuilder("tp \"").append(floatingWindowService.playerName).append("\" ").append(this.x).append(' ').append(this.y).append(' ').append(this.z).toString();
        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        // Each click gets a new request id, so two clicks on the same pin produce two different
        // commands.
        String string2 = InputFieldUtils.newRequestId("toString(...)");
        CompositeAdapter compositeAdapter = (CompositeAdapter) pinController.items;
        // getClass throws a NullPointerException when items is null, before the static
        // buildCommand call is reached.
        compositeAdapter.getClass();
        String command = CompositeAdapter.buildCommand(string, string2).toString();
        Intrinsics.checkNotNullExpressionValue(command, "toString(...)");
        // The call is made on the click thread, with no check of the result.
        floatingWindowService.sendCommand(command);
    }
}
