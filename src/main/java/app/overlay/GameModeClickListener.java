/*
 * Turns a click into a game-mode change for one player. The mode given at construction picks the
 * mode word, and onClick hands that word and the stored player name to the owning panel's
 * sendGameMode.
 */
package app.overlay;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class GameModeClickListener implements View.OnClickListener {
    public final int mode;
    public final FloatingPanelController owner;
    public final String playerName;

    public GameModeClickListener(FloatingPanelController owner, String playerName, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.playerName = playerName;
    }

    /**
     * Mode 0 sends "creative" and 1 sends "survival"; every other value, including negatives,
     * sends "adventure". The mode word is passed first and the player name second, and both owner
     * and name are checked for null before each send.
     */
    public final void onClick(View view) {
        String modeName;
        switch (this.mode) {
            case 0:
                FloatingPanelController self = this.owner;
                Intrinsics.checkNotNullParameter(self, "this$0");
                String name = this.playerName;
                Intrinsics.checkNotNullParameter(name, "$playerName");
                modeName = "creative";
                self.sendGameMode(modeName, name);
                return;
            case 1:
                FloatingPanelController self1 = this.owner;
                Intrinsics.checkNotNullParameter(self1, "this$0");
                String name1 = this.playerName;
                Intrinsics.checkNotNullParameter(name1, "$playerName");
                modeName = "survival";
                self1.sendGameMode(modeName, name1);
                return;
            default:
                FloatingPanelController self2 = this.owner;
                Intrinsics.checkNotNullParameter(self2, "this$0");
                String name2 = this.playerName;
                Intrinsics.checkNotNullParameter(name2, "$playerName");
                modeName = "adventure";
                self2.sendGameMode(modeName, name2);
                return;
        }
    }
}
