/*
 * Stateless static helpers that join strings in the order given.
 */
package app.util;

/**
 * String concatenation for selections, URLs and messages.
 */
public final class StringUtils {

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }

    public static String concat(StringBuilder sb, String second, String third) {
        // Appends into the caller's builder, so sb still holds the added text after the call.
        sb.append(second);
        sb.append(third);
        return sb.toString();
    }

    /**
     * prefix followed by the decimal value, e.g. ("0", 5) gives "05".
     */
    public static String prefixInt(int value, String prefix) {
        return prefix + value;
    }
}
