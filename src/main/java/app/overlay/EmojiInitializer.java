/*
 * Immutable holder of a context and a kind, both fixed in the constructor; it has no behaviour, so
 * callers read the public fields directly.
 */
package app.overlay;

import android.content.Context;

/**
 * Controller of the overlay's game-connection panel (kind 0); it holds the context the panel is
 * built with (the FloatingWindowService, or the game tab's context).
 */
public final class EmojiInitializer {
    public final Context context;
    public final int kind;

    public EmojiInitializer(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }
}
