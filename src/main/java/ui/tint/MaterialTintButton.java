package ui.tint;

import E3.e_2;

import S.b_2;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import l.E_2;

public final class MaterialTintButton extends E_2 {
    /**
     * Row order matters because ColorStateList uses the first matching row. Rows pair with
     * colors[0..3]: enabled+checked, enabled+unchecked, disabled+checked, disabled+unchecked.
     */
    public static final int[][] CHECKED_STATES = {new int[]{android.R.attr.state_enabled, android.R.attr.state_checked}, new int[]{android.R.attr.state_enabled, -android.R.attr.state_checked}, new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked}, new int[]{-android.R.attr.state_enabled, -android.R.attr.state_checked}};
    public ColorStateList materialTintList;
    public boolean useMaterialThemeColors;

    public MaterialTintButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private ColorStateList getMaterialThemeColorsTintList() {
        // Built once and cached. Later theme attribute changes are not reflected until the field
        // is cleared.
        if (this.materialTintList == null) {
            int[] colors = new int[4];
            int checkedColor = e_2.p(this, 2130903292);
            int uncheckedColor = e_2.p(this, 2130903311);
            int baseColor = e_2.p(this, 2130903333);
            // The factors are 1.0 for enabled checked and 0.54 for enabled unchecked. Both
            // disabled rows use 0.38 with the unchecked color, so a disabled button looks the same
            // whether checked or not.
            colors[0] = e_2.u(baseColor, 1.0f, checkedColor);
            colors[1] = e_2.u(baseColor, 0.54f, uncheckedColor);
            colors[2] = e_2.u(baseColor, 0.38f, uncheckedColor);
            colors[3] = e_2.u(baseColor, 0.38f, uncheckedColor);
            this.materialTintList = new ColorStateList(CHECKED_STATES, colors);
        }
        return this.materialTintList;
    }

    @Override // android.view.View
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Applies the cached list again on attach when the flag was set earlier and this lookup
        // returns null.
        if (this.useMaterialThemeColors && b_2.a(this) == null) {
            setUseMaterialThemeColors(true);
        }
    }

    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        this.useMaterialThemeColors = useMaterialThemeColors;
        // Turning the flag off passes null rather than restoring any earlier tint.
        b_2.c(this, useMaterialThemeColors ? getMaterialThemeColorsTintList() : null);
    }
}
