/*
 * Holds one of three kinds of value in the same three fields, picked by the constructor used: a
 * parsed color resource (kind 0), an HTTP status line (kind 2) or an error record (kind 3).
 * fromXml reads a color XML resource and builds kind 0 from either a gradient's shader or a
 * selector's color list, and isStateful is meant for that kind. toString formats kinds 2 and 3
 * from the shared fields and leaves kind 0 to Object.toString.
 */
package color;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Xml;

import androidx.core.content.res.ColorStateListInflaterCompat;
import androidx.core.content.res.ComplexColorCompat;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.Protocol;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import app.attrs2.StyleableAttrs;
import android.content.res.TypedArray;
import android.graphics.LinearGradient;
import android.graphics.RadialGradient;
import android.graphics.SweepGradient;
import java.util.ArrayList;

/**
 * Tagged holder whose three value fields change meaning with kind: 0 is a shader or selector
 * color, 2 is an HTTP status line, and 3 is an error record.
 */
public final class ComplexColor {
    public final int kind;
    /**
     * Holds the Shader for kind 0, the Protocol for kind 2 and the error message for kind 3, so
     * every read casts according to kind.
     */
    public final Object shader;
    public final Object colorStateList;
    /**
     * Not final; it holds the selector's default color for kind 0, the status code for kind 2 and
     * the error code for kind 3.
     */
    public int defaultColor;

    public ComplexColor(Shader shader, ColorStateList colorStateList, int defaultColor) {
        this.kind = 0;
        this.shader = shader;
        this.colorStateList = colorStateList;
        this.defaultColor = defaultColor;
    }

    public boolean isStateful() {
        // True only for a selector: a gradient has a shader and never counts as stateful.
        return ((Shader) this.shader) == null && ((ColorStateList) this.colorStateList) != null && ((ColorStateList) this.colorStateList).isStateful();
    }

    public static ComplexColor fromXml(Resources resources, int id, Resources.Theme themfe) throws IOException, XmlPullParserException {
        XmlResourceParser parser = resources.getXml(id);
        AttributeSet attrs = Xml.asAttributeSet(parser);
        // Filled by the loop below, which skips prolog events such as comments until the root
        // element, or stops at the end of the document.
        int type;
        //noinspection StatementWithEmptyBody
        while ((type = parser.next()) != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT) {
            // Empty loop.
        }
        if (type != XmlPullParser.START_TAG) {
            throw new XmlPullParserException("No start tag found");
        }
        String name = parser.getName();
        switch (name) {
            // A gradient keeps only its shader; the color list stays null and defaultColor stays
            // 0.
            case "gradient":
                // The gradient is inflated again from the resource id by the library's public entry.
                ComplexColor complexColor = new ComplexColor(ComplexColorCompat.inflate(resources, id, themfe).getShader(), null, 0);
                return complexColor;
            case "selector":
                ColorStateList colorStateList = ColorStateListInflaterCompat.createFromXmlInner(resources, parser, attrs, themfe);
                int defaultColor = colorStateList.getDefaultColor();
                return new ComplexColor(null, colorStateList, defaultColor);
        }

        // Any other root tag is rejected, with the parser's position in the message.
        throw new XmlPullParserException(parser.getPositionDescription() + ": unsupported complex color tag " + name);
    }

    public ComplexColor(Protocol httpVersion, int statusCode, String statusMessage) {
        this.kind = 2;
        this.shader = httpVersion;
        this.defaultColor = statusCode;
        this.colorStateList = statusMessage;
    }

    public ComplexColor(String errorMsg, int errorCode, String errorDetail) {
        this.kind = 3;
        this.shader = errorMsg;
        this.defaultColor = errorCode;
        this.colorStateList = errorDetail;
    }

    @Override
    public String toString() {
        // Kind 0 falls through to Object.toString.
        switch (kind) {
            default:
                break;
            case 2:
                {
                    StringBuilder builder = new StringBuilder();
                    Protocol http10 = Protocol.HTTP_1_0;
                    // Only HTTP_1_0 prints as HTTP/1.0 and every other Protocol prints HTTP/1.1;
                    // HTTP_1_1, 404 and "Not Found" give "HTTP/1.1 404 Not Found".
                    String s = builder.append((Protocol) shader == http10 ? "HTTP/1.0" : "HTTP/1.1").append(' ')
                            .append(defaultColor).append(' ')
                            .append((String) colorStateList).toString();
                    Intrinsics.checkNotNullExpressionValue(s, "StringBuilder().apply(builderAction).toString()");
                    return s;
                }
            case 3:
                // Message "timeout", code 7 and detail "read" give "errorCode: 7, errorMsg:
                // timeout, errorDetail: read".
                return "errorCode: " + defaultColor + ", errorMsg: " + (String) shader + ", errorDetail: " + (String) colorStateList;
        }
        return super.toString();
    }
}
