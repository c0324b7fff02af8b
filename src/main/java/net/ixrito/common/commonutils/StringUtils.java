package net.ixrito.common.commonutils;

/**
 * String checks.
 */
public class StringUtils {

    /** null, "" or only blanks */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.toString().trim().length() == 0;
    }
}
