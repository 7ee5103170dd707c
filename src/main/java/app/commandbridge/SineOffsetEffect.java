/*
 * Draws a shape corner as a straight cut from (0, size) to (size, 0), where size is the corner
 * amount times progress.
 */
package app.commandbridge;

import com.google.android.material.shape.CornerTreatment;
import com.google.android.material.shape.ShapePath;

public final class SineOffsetEffect extends CornerTreatment {
    @Override
    public final void getCornerPath(ShapePath target, float angle, float progress, float amount) {
        target.reset(0.0f, amount * progress, 180.0f, 90.0f);
        // sin 90° is 1 and sin 0° is 0, so amount 8 with progress 0.5 ends the line at (4, 0).
        double sin = Math.sin(Math.toRadians(90.0f));
        double d = amount;
        double d2 = progress;
        target.lineTo((float) (sin * d * d2), (float) (Math.sin(Math.toRadians(0.0f)) * d * d2));
    }
}
