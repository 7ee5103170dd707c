/*
 * Holds two fixed arrays of integer attribute identifiers, filled once when the class first loads.
 */
package app.attrs;

public abstract class StyleableIds {
    public static final int[] shortStyleAttrs;
    public static final int[] themeAttrs;

    static {
        shortStyleAttrs = new int[]{2130903664, 2130904103};
        themeAttrs = new int[]{16842931, 2130903677, 2130903678, 2130903679, 2130903728, 2130903738, 2130903739};
    }
}
