/*
 * Trims trailing zeros, and a dot left bare, from a number text; float and double go through
 * String.valueOf first, so 3.0f gives "3".
 */
package net.ixrito.common.commonutils;

/**
 * Number texts.
 */
public class NumberUtils {

    /** "12.50" -> "12.5", "3.0" -> "3" */
    public static String removeUselessZeroAndDot(String number) {
        return FormatUtil.rvZeroAndDot(number);
    }

    public static String removeUselessZeroAndDot(float number) {
        return FormatUtil.rvZeroAndDot(String.valueOf(number));
    }

    public static String removeUselessZeroAndDot(double number) {
        return FormatUtil.rvZeroAndDot(String.valueOf(number));
    }
}
