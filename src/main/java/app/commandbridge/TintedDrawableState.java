/*
 * Holds the shareable drawing state of a material shape drawable: its shape model, a tint for each
 * state, tint mode, padding, alpha, scale, translation, rotation, insets, mirroring and paint
 * style. newDrawable builds a MaterialShapeDrawable over this state, and the copy constructor
 * gives a separate state that starts with the same values.
 */
package app.commandbridge;

import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.google.android.material.elevation.ElevationOverlayProvider;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;

public class TintedDrawableState extends Drawable.ConstantState {
    public ColorStateList normalTint = null;
    public ColorStateList pressedTint = null;
    public ColorStateList disabledTint = null;
    public ColorStateList focusedTint = null;
    public PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;
    public Rect padding = null;
    /**
     * Alpha runs from 0 to 255, and 255 is fully opaque.
     */
    public int alpha = 255;
    public float radius;
    public float scaleX = 1.0f;
    public float scaleY = 1.0f;
    public ShapeAppearanceModel shape;
    public float translateX = 0.0f;
    public float translateY = 0.0f;
    public float rotation = 0.0f;
    public int insetLeft = 0;
    public int insetTop = 0;
    public int insetRight = 0;
    public int insetBottom = 0;
    public boolean mirrored = false;
    public Paint.Style paintStyle = Paint.Style.FILL_AND_STROKE;
    public ElevationOverlayProvider animator;

    /**
     * Returning 0 reports that no values in this state depend on configuration.
     */
    @Override // android.graphics.drawable.Drawable.ConstantState
    public final int getChangingConfigurations() {
        return 0;
    }

    /**
     * Shape, tint lists, animator and the other objects are shared by reference; only padding gets
     * a new Rect, so changing one state's padding leaves the other state's padding alone.
     */
    public TintedDrawableState(TintedDrawableState tintedDrawableState) {
        this.shape = tintedDrawableState.shape;
        this.animator = tintedDrawableState.animator;
        this.radius = tintedDrawableState.radius;
        this.normalTint = tintedDrawableState.normalTint;
        this.pressedTint = tintedDrawableState.pressedTint;
        this.tintMode = tintedDrawableState.tintMode;
        this.focusedTint = tintedDrawableState.focusedTint;
        this.alpha = tintedDrawableState.alpha;
        this.scaleX = tintedDrawableState.scaleX;
        this.insetRight = tintedDrawableState.insetRight;
        this.insetLeft = tintedDrawableState.insetLeft;
        this.mirrored = tintedDrawableState.mirrored;
        this.scaleY = tintedDrawableState.scaleY;
        this.translateX = tintedDrawableState.translateX;
        this.translateY = tintedDrawableState.translateY;
        this.rotation = tintedDrawableState.rotation;
        this.insetTop = tintedDrawableState.insetTop;
        this.insetBottom = tintedDrawableState.insetBottom;
        this.disabledTint = tintedDrawableState.disabledTint;
        this.paintStyle = tintedDrawableState.paintStyle;
        if (tintedDrawableState.padding != null) {
            this.padding = new Rect(tintedDrawableState.padding);
        }
    }

    /**
     * Fields not set here keep their declared defaults: full alpha, scale 1, SRC_IN tint mode,
     * FILL_AND_STROKE style, no padding and radius 0.
     */
    public TintedDrawableState(ShapeAppearanceModel attachedState) {
        this.shape = attachedState;
        this.animator = null;
    }

    @Override // android.graphics.drawable.Drawable.ConstantState
    public Drawable newDrawable() {
        MaterialShapeDrawable shapeDrawable = new MaterialShapeDrawable(this);
        // The new drawable's path is flagged dirty so that it is rebuilt from the shape before
        // use.
        shapeDrawable.pathDirty = true;
        return shapeDrawable;
    }
}
