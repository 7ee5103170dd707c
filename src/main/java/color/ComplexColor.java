package color;

import app.attrs2.StyleableAttrs;
import factory.ObjectFactory;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.LinearGradient;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.util.Xml;

import androidx.core.content.res.ColorStateListInflaterCompat;
import androidx.core.content.res.GradientColorInflaterCompat;
import androidx.core.content.res.TypedArrayUtils;

import com.bumptech.glide.load.engine.DecodeJob;
import com.bumptech.glide.util.pool.FactoryPools;

import java.io.IOException;
import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.Protocol;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Tagged holder whose three value fields change meaning with kind: 0 is a shader or selector
 * color, 1 wraps a disk cache provider, 2 is an HTTP status line, and 3 is an error record.
 */
public final class ComplexColor {
    /**
     * The kind is fixed by the constructor that was called, and toString switches on it to read
     * the shared fields correctly.
     */
    public final int kind;
    public final Object shader;
    public final Object colorStateList;
    public int defaultColor;

    public ComplexColor(DecodeJob.DiskCacheProvider lock) {
        this.kind = 1;
        this.colorStateList = FactoryPools.threadSafe(150, new ObjectFactory(8, this));
        this.shader = lock;
    }

    /**
     * Gradients pass a shader with a null list and a default color of 0, while selectors pass a
     * null shader with the list and its default color.
     */
    public ComplexColor(Shader shader, ColorStateList colorStateList, int defaultColor) {
        this.kind = 0;
        this.shader = shader;
        this.colorStateList = colorStateList;
        this.defaultColor = defaultColor;
    }

    /**
     * Only a color with no shader and a non-null selector list can report stateful.
     */
    public boolean isStateful() {
        return ((Shader) this.shader) == null && ((ColorStateList) this.colorStateList) != null && ((ColorStateList) this.colorStateList).isStateful();
    }

    /**
     * Skips everything before the first start tag and then builds either a gradient or a selector
     * color from the root element.
     */
    public static ComplexColor fromXml(Resources resources, int id, Resources.Theme themfe) throws IOException, XmlPullParserException {
        XmlResourceParser parser = resources.getXml(id);
        AttributeSet attrs = Xml.asAttributeSet(parser);
        int type;
        //noinspection StatementWithEmptyBody
        while ((type = parser.next()) != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT) {
            // Empty loop.
        }
        // The document ended before any element appeared.
        if (type != XmlPullParser.START_TAG) {
            throw new XmlPullParserException("No start tag found");
        }
        String name = parser.getName();
        switch (name) {
            case "gradient":
                ComplexColor complexColor = createFromXmlInner(resources, parser, attrs, themfe);
                return complexColor;
            case "selector":
                ColorStateList colorStateList = ColorStateListInflaterCompat.createFromXmlInner(resources, parser, attrs, themfe);
                int defaultColor = colorStateList.getDefaultColor();
                return new ComplexColor(null, colorStateList, defaultColor);
        }

        // Any root tag other than gradient or selector is rejected.
        throw new XmlPullParserException(parser.getPositionDescription() + ": unsupported complex color tag " + name);
    }

    /**
     * Each attribute is read only when the parser actually carries it, and an absent attribute
     * stays 0.
     */
    private static ComplexColor createFromXmlInner(Resources r, XmlResourceParser parser, AttributeSet attrs, Resources.Theme theme) throws IOException, XmlPullParserException {
        String name = parser.getName();
        if (name.equals("gradient")) {
            // The numeric indexes below are positions in StyleableAttrs.attrIdsText, so reordering
            // that array silently swaps attributes.
            TypedArray a = TypedArrayUtils.obtainAttributes(r, theme, attrs, StyleableAttrs.attrIdsText);
            float startX = 0;
            if (TypedArrayUtils.hasAttribute(parser, "startX")) {
                startX = a.getFloat(8, 0);
            }
            float startY = 0;
            if (TypedArrayUtils.hasAttribute(parser, "startY")) {
                startY = a.getFloat(9, 0);
            }
            float endX = 0;
            if (TypedArrayUtils.hasAttribute(parser, "endX")) {
                endX = a.getFloat(10, 0);
            }
            float endY = 0;
            if (TypedArrayUtils.hasAttribute(parser, "endY")) {
                endY = a.getFloat(11, 0);
            }
            float centerX = 0;
            if (TypedArrayUtils.hasAttribute(parser, "centerX")) {
                centerX = a.getFloat(3, 0);
            }
            float centerY = 0;
            if (TypedArrayUtils.hasAttribute(parser, "centerY")) {
                centerY = a.getFloat(4, 0);
            }
            int type = 0;
            if (TypedArrayUtils.hasAttribute(parser, "type")) {
                type = a.getInt(2, 0);
            }
            int startColor = 0;
            if (TypedArrayUtils.hasAttribute(parser, "startColor")) {
                startColor = a.getColor(0, 0);
            }
            // Decides between the three-color and two-color fallback used when no item children
            // exist.
            boolean hasCenterColor = TypedArrayUtils.hasAttribute(parser, "centerColor");
            int centerColor = 0;
            if (TypedArrayUtils.hasAttribute(parser, "centerColor")) {
                centerColor = a.getColor(7, 0);
            }
            int endColor = 0;
            if (TypedArrayUtils.hasAttribute(parser, "endColor")) {
                endColor = a.getColor(1, 0);
            }
            int tileMode = 0;
            if (TypedArrayUtils.hasAttribute(parser, "tileMode")) {
                tileMode = a.getInt(6, 0);
            }
            float gradientRadius = 0;
            if (TypedArrayUtils.hasAttribute(parser, "gradientRadius")) {
                gradientRadius = a.getFloat(5, 0);
            }
            a.recycle();
            GradientColorInflaterCompat.ColorStops stateHolder = null;
            /**
             * <gradient>
             * 		<item color="color1" offset="0"/>
             *               <item color="color2" offset="0.5"/>
             *               <item color="color3" offset="1"/>
             *           </gradient>
             */
            final int minimumHeight = parser.getDepth() + 1;

            int next;
            int itemDepth;
            ArrayList<Float> offsets = new ArrayList<>(20);
            ArrayList<Integer> colors = new ArrayList<>(20);
            // minimumHeight is one below the gradient tag, so with the gradient at depth 1 the
            // items sit at depth 2. The loop ends at the gradient's own end tag at depth 1, or at
            // the end of the document.
            while ((next = parser.next()) != XmlPullParser.END_DOCUMENT && ((itemDepth = parser.getDepth()) >= minimumHeight || next != XmlPullParser.END_TAG)) {
                // Only direct children are considered, so deeper nested tags are skipped.
                if (next == XmlPullParser.START_TAG && itemDepth <= minimumHeight) {
                    if (parser.getName().equals("item")) {
                        a = TypedArrayUtils.obtainAttributes(r, theme, attrs, StyleableAttrs.attrIdsImage);
                        boolean hasColor = a.hasValue(0);
                        boolean hasOffset = a.hasValue(1);
                        // An item missing either color or offset aborts the whole parse instead of
                        // being skipped.
                        if (hasColor && hasOffset) {
                            int color = a.getColor(0, 0);
                            float offset = a.getFloat(1, 0);
                            a.recycle();
                            colors.add(color);
                            offsets.add(offset);
                        } else {
                            throw new XmlPullParserException(parser.getPositionDescription() + ": <item> tag requires a 'color' attribute and a 'offset' attribute!");
                        }
                    }
                }
            }
            // Explicit items take priority, and startColor, centerColor and endColor are then
            // ignored.
            if (colors.size() > 0) {
                stateHolder = new GradientColorInflaterCompat.ColorStops(colors, offsets);
            }
            if (stateHolder == null) {
                if (hasCenterColor) {
                    stateHolder = new GradientColorInflaterCompat.ColorStops(startColor, centerColor, endColor);
                } else {
                    stateHolder = new GradientColorInflaterCompat.ColorStops(startColor, endColor);
                }
            }
            Shader shader = null;
            // Type 1 is radial and 2 is sweep; any other value, including the absent default of 0,
            // is linear.
            switch (type) {
                case 1:
                    // A radial gradient needs a positive radius, and a missing attribute leaves it
                    // at 0, which fails here.
                    if (gradientRadius <= 0) {
                        throw new XmlPullParserException("<gradient> tag requires 'gradientRadius' attribute with radial type");
                    }
                    Shader.TileMode tileMode1 = Shader.TileMode.CLAMP;
                    // tileMode 1 maps to REPEAT, 2 to MIRROR, and anything else stays CLAMP.
                    switch (tileMode) {
                        case 1:
                            tileMode1 = Shader.TileMode.REPEAT;
                            break;
                        case 2:
                            tileMode1 = Shader.TileMode.MIRROR;
                            break;
                    }
                    shader = new RadialGradient(centerX, centerY, gradientRadius, (int[]) stateHolder.mColors, (float[]) stateHolder.mOffsets, tileMode1);
                    break;
                // Sweep gradients take no tile mode or radius, so those attributes are ignored
                // here.
                case 2:
                    shader = new SweepGradient(centerX, centerY, (int[]) stateHolder.mColors, (float[]) stateHolder.mOffsets);
                    break;
                default:
                    Shader.TileMode tileMode2 = Shader.TileMode.CLAMP;
                    switch (tileMode) {
                        case 1:
                            tileMode2 = Shader.TileMode.REPEAT;
                            break;
                        case 2:
                            tileMode2 = Shader.TileMode.MIRROR;
                            break;
                    }
                    shader = new LinearGradient(startX, startY, endX, endY, (int[]) stateHolder.mColors, (float[]) stateHolder.mOffsets, tileMode2);
                    break;
            }
            return new ComplexColor(shader, null, 0);
        }
        throw new XmlPullParserException(parser.getPositionDescription() + ": invalid gradient color tag " + name);
    }

    /**
     * The shader field holds the version, defaultColor holds the status code, and colorStateList
     * holds the message.
     */
    public ComplexColor(Protocol httpVersion, int statusCode, String statusMessage) {
        this.kind = 2;
        this.shader = httpVersion;
        this.defaultColor = statusCode;
        this.colorStateList = statusMessage;
    }

    /**
     * The shader field holds the message, defaultColor holds the code, and colorStateList holds
     * the detail.
     */
    public ComplexColor(String errorMsg, int errorCode, String errorDetail) {
        this.kind = 3;
        this.shader = errorMsg;
        this.defaultColor = errorCode;
        this.colorStateList = errorDetail;
    }

    @Override
    public String toString() {
        // Kinds 0 and 1 fall through to Object.toString.
        switch (kind) {
            case 1:
            default:
                break;
            case 2:
                {
                    StringBuilder builder = new StringBuilder();
                    Protocol http10 = Protocol.HTTP_1_0;
                    // Only the HTTP_1_0 constant prints 1.0, and every other version prints as
                    // 1.1. For example, status 200 with "OK" gives "HTTP/1.1 200 OK".
                    String s = builder.append((Protocol) shader == http10 ? "HTTP/1.0" : "HTTP/1.1").append(' ')
                            .append(defaultColor).append(' ')
                            .append((String) colorStateList).toString();
                    Intrinsics.checkNotNullExpressionValue(s, "StringBuilder().apply(builderAction).toString()");
                    return s;
                }
            case 3:
                return "errorCode: " + defaultColor + ", errorMsg: " + (String) shader + ", errorDetail: " + (String) colorStateList;
        }
        return super.toString();
    }
}
