package app.commandbridge;

import helpers.ImageEffect;

public final class SineOffsetEffect extends ImageEffect {
    @Override
    public final void applyToPath(BlockPlacedHandlerC target, float progress, float amount) {
        target.reset(amount * progress, 180.0f, 90.0f);
        double sin = Math.sin(Math.toRadians(90.0f));
        double d = amount;
        double d2 = progress;
        // sin(90°) is 1 and sin(0°) is 0, so the segment ends at (amount * progress, 0); amount 10
        // and progress 0.5 end at (5, 0).
        target.lineTo((float) (sin * d * d2), (float) (Math.sin(Math.toRadians(0.0f)) * d * d2));
    }
}
