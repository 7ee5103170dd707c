/*
 * Static helpers that each forward to one StaticLayout.Builder method, plus a self-check of the
 * media-location permission. The builder is created by obtainBuilder and then configured through
 * the setters, which return nothing.
 */
package app.profile;

import android.content.Context;
import android.text.Layout.Alignment;
import android.text.StaticLayout.Builder;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.text.TextUtils.TruncateAt;

public abstract class TextLayoutCompat {

    /**
     * Returns PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED for the calling process.
     */
    public static int getMediaLocationPermission(Context context) {
        return context.checkSelfPermission("android.permission.ACCESS_MEDIA_LOCATION");
    }

    /**
     * Builder.obtain takes text, start, end, paint and width, so the width argument serves as the
     * end index and maxWidth as the layout width. For example, 12 and 300 lay out the first 12
     * characters in a 300-pixel column.
     */
    public static Builder obtainBuilder(CharSequence charSequence, int width, TextPaint paint,
                                        int maxWidth) {
        return Builder.obtain(charSequence, 0, width, paint, maxWidth);
    }

    /**
     * The first value is extra spacing added to each line, and the second is a multiplier on line
     * height.
     */
    public static void setLineSpacing(Builder builder, float paddingDp, float borderRadius) {
        builder.setLineSpacing(paddingDp, borderRadius);
    }

    public static void setMaxLines(Builder builder, int maxLines) {
        builder.setMaxLines(maxLines);
    }

    public static void setAlignment(Builder builder, Alignment alignment) {
        builder.setAlignment(alignment);
    }

    public static void setTextDirection(Builder directionBuilder, TextDirectionHeuristic directionHeuristic) {
        directionBuilder.setTextDirection(directionHeuristic);
    }

    public static void setEllipsize(Builder builder, TruncateAt truncateAt) {
        builder.setEllipsize(truncateAt);
    }

    public static void setIncludePad(Builder builder, boolean includeMaterialTypes) {
        builder.setIncludePad(includeMaterialTypes);
    }

    public static void setHyphenationFrequency(Builder builder, int margin) {
        builder.setHyphenationFrequency(margin);
    }
}
