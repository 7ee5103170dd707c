/*
 * Static helpers that hold no state. Each one either appends fixed pieces to a caller's
 * StringBuilder in a set order, compares or parses an EditText's text, or makes a random id. The
 * append helpers write into the builder they are given and return nothing, so callers chain them
 * on one builder.
 */
package app.ui;

import android.widget.EditText;

import java.math.BigInteger;
import java.util.UUID;

import kotlin.jvm.internal.Intrinsics;

/**
 * Small helpers the compiler split out of many classes: hash and toString steps of the data
 * classes, EditText text checks, the command builders of the overlay, and request ids.
 */
public final class InputFieldUtils {
    /**
     * The private constructor keeps the class from being instantiated.
     */
    private InputFieldUtils() {
    }

    /**
     * One step of a data-class hashCode: (hash + value.hashCode()) * multiplier.
     */
    public static int combineHash(int hash, int multiplier, String value) {
        // Example: hash 0, multiplier 31 and value "a" (hashCode 97) give 97 * 31 = 3007. Large
        // sums wrap as int arithmetic.
        return (value.hashCode() + hash) * multiplier;
    }

    /**
     * The EditText's text as a number; throws NumberFormatException for a text that is none.
     */
    public static double parseNumber(EditText field) {
        // Double.parseDouble also accepts forms such as "1e3" and "NaN", and it ignores
        // surrounding whitespace.
        return Double.parseDouble(field.getText().toString());
    }

    /** Whether the integer text is above cap, however many digits it has; non-integer text throws. */
    public static boolean exceeds(String text, int cap) {
        // BigInteger reads any number of digits without overflow, so "99999999999" against a cap
        // of 64 gives true instead of throwing. "64" gives false and "65" gives true. Empty text
        // throws.
        return new BigInteger(text).compareTo(BigInteger.valueOf(cap)) > 0;
    }

    public static boolean textEquals(EditText field, String text) {
        // areEqual compares null-safely, so a null text gives false because the field's string is
        // never null.
        return Intrinsics.areEqual(field.getText().toString(), text);
    }

    /**
     * The last step of a data-class toString: the last value, then the closing character.
     */
    public static String appendAndClose(StringBuilder sb, String value, char closing) {
        // Example: on "Foo(a=", appending "x" and ')' gives "Foo(a=x)".
        sb.append(value);
        sb.append(closing);
        return sb.toString();
    }

    public static void appendStart(StringBuilder sb, String first, String second, int number, char separator) {
        // Appends in this fixed order: "Foo(", "id=", 3 and ',' give "Foo(id=3,".
        sb.append(first);
        sb.append(second);
        sb.append(number);
        sb.append(separator);
    }

    public static void appendPair(StringBuilder sb, int first, char separator, int second, char separator2) {
        // appendPair(sb, 1, 'x', 2, ',') appends "1x2,".
        sb.append(first);
        sb.append(separator);
        sb.append(second);
        sb.append(separator2);
    }

    public static void appendEnd(StringBuilder sb, int number, char separator, String text, char separator2) {
        // appendEnd(sb, 7, '=', "v", ')') appends "7=v)".
        sb.append(number);
        sb.append(separator);
        sb.append(text);
        sb.append(separator2);
    }

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }

    /**
     * A new random UUID string, the requestId of a command; nullCheckName is the name the
     * null check of the result reports.
     */
    public static String newRequestId(String nullCheckName) {
        String id = UUID.randomUUID().toString();
        // If the string were null, the check would throw an exception that names nullCheckName.
        Intrinsics.checkNotNullExpressionValue(id, nullCheckName);
        return id;
    }

    /**
     * Takes a value whose only use is to be read.
     */
    public static void consume(Object value) {
    }
}
