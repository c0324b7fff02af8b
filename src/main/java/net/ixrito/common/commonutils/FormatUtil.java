package net.ixrito.common.commonutils;

/**
 * Number formatting.
 */
public class FormatUtil {

    /** drops the trailing zeros of a decimal and the dot left bare: "12.50" -> "12.5", "3.0" -> "3" */
    public static String rvZeroAndDot(String s) {
        if (s == null) {
            return null;
        }
        if (s.indexOf('.') > 0) {
            s = s.replaceAll("0+?$", "");
            s = s.replaceAll("[.]$", "");
        }
        return s;
    }
}
