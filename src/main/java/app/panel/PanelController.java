/*
 * Shared state for double-tap toggling: a touch listener writes lastTouchAt and quickTouch, and
 * each subclass supplies toggle.
 */
package app.panel;

/**
 * A panel that a double tap toggles (TouchListener's default mode): the listener keeps the time of the last
 * tap and whether it was quick; the panel says what toggling does.
 */
public abstract class PanelController {
    public long lastTouchAt;
    public boolean quickTouch;

    public abstract void toggle();
}
