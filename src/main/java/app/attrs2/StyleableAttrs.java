/*
 * Holds five public constant int arrays of attribute IDs, grouped as core, layout, display, text
 * and image sets. The class is abstract and has no other members.
 */
package app.attrs2;

public abstract class StyleableAttrs {
    /**
     * The first value here also opens attrIdsImage, so these two sets overlap.
     */
    public static final int[] attrIdsCore = {16843173, 16843551, 16844359, 2130903089, 2130903665};

    public static final int[] attrIdsLayout = {2130903562, 2130903563, 2130903564, 2130903565, 2130903566, 2130903567,
            2130903568};

    public static final int[] attrIdsDisplay = {16844082, 16844083, 16844095, 16844143, 16844144, 2130903560, 2130903569,
            2130903570, 2130903571, 2130904302};

    public static final int[] attrIdsText = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265,
            16843275, 16844048, 16844049, 16844050, 16844051};

    public static final int[] attrIdsImage = {16843173, 16844052};
}
