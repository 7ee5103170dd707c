/*
 * A radio button that can tint its button drawable from three theme colors.
 * setUseMaterialThemeColors installs or removes that tint list, and onAttachedToWindow re-applies
 * it when the flag is on and no button tint is set. The list is built on first use and cached in
 * materialTintList.
 */
package ui.tint;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.widget.CompoundButtonCompat;

import com.google.android.material.color.MaterialColors;

public final class MaterialTintButton extends AppCompatRadioButton {
    /**
     * Order matches the colors array: enabled checked, enabled unchecked, disabled checked,
     * disabled unchecked; a negated attribute means that state is absent.
     */
    public static final int[][] CHECKED_STATES = {new int[]{android.R.attr.state_enabled, android.R.attr.state_checked}, new int[]{android.R.attr.state_enabled, -android.R.attr.state_checked}, new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked}, new int[]{-android.R.attr.state_enabled, -android.R.attr.state_checked}};
    public ColorStateList materialTintList;
    public boolean useMaterialThemeColors;

    public MaterialTintButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private ColorStateList getMaterialThemeColorsTintList() {
        if (this.materialTintList == null) {
            int[] colors = new int[4];
            int checkedColor = MaterialColors.getColor(this, 2130903292);
            int uncheckedColor = MaterialColors.getColor(this, 2130903311);
            int baseColor = MaterialColors.getColor(this, 2130903333);
            // Each color overlays a theme color on baseColor at an alpha: checked at 1.0,
            // unchecked at 0.54, and both disabled states use the unchecked color at 0.38.
            colors[0] = MaterialColors.layer(baseColor, checkedColor, 1.0f);
            colors[1] = MaterialColors.layer(baseColor, uncheckedColor, 0.54f);
            colors[2] = MaterialColors.layer(baseColor, uncheckedColor, 0.38f);
            colors[3] = MaterialColors.layer(baseColor, uncheckedColor, 0.38f);
            this.materialTintList = new ColorStateList(CHECKED_STATES, colors);
        }
        return this.materialTintList;
    }

    @Override // android.view.View
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (this.useMaterialThemeColors && CompoundButtonCompat.getButtonTintList(this) == null) {
            setUseMaterialThemeColors(true);
        }
    }

    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        this.useMaterialThemeColors = useMaterialThemeColors;
        // Turning the flag off sets the button tint to null, which clears any tint, not only the
        // theme one.
        CompoundButtonCompat.setButtonTintList(this, useMaterialThemeColors ? getMaterialThemeColorsTintList() : null);
    }
}
