/*
 * Maps each action to one CommandContext call: 0 to 3 set difficulty to peaceful, easy, normal and
 * hard, 4 and 5 set weather to clear and rain, and any other value sets thunder. The strings are
 * passed to setDifficulty and setWeather exactly as written here.
 */
package app.overlay;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

public final class WorldOptionClickListener implements View.OnClickListener {
    public final int action;
    public final CommandContext commandContext;

    public WorldOptionClickListener(CommandContext commandContext, int i) {
        this.action = i;
        this.commandContext = commandContext;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                // Each branch null-checks the context first, so a null context throws before any
                // setting is sent.
                Intrinsics.checkNotNullParameter(this.commandContext, "this$0");
                this.commandContext.setDifficulty("peaceful");
                break;
            case 1:
                Intrinsics.checkNotNullParameter(this.commandContext, "this$0");
                this.commandContext.setDifficulty("easy");
                break;
            case 2:
                Intrinsics.checkNotNullParameter(this.commandContext, "this$0");
                this.commandContext.setDifficulty("normal");
                break;
            case 3:
                Intrinsics.checkNotNullParameter(this.commandContext, "this$0");
                this.commandContext.setDifficulty("hard");
                break;
            case 4:
                Intrinsics.checkNotNullParameter(this.commandContext, "this$0");
                this.commandContext.setWeather("clear");
                break;
            case 5:
                Intrinsics.checkNotNullParameter(this.commandContext, "this$0");
                this.commandContext.setWeather("rain");
                break;
            // Catches every value above 5 and every negative value as well, so an unexpected
            // action still sends a thunder request.
            default:
                Intrinsics.checkNotNullParameter(this.commandContext, "this$0");
                this.commandContext.setWeather("thunder");
                break;
        }
    }
}
