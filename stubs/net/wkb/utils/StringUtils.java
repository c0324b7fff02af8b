// Stand-in for the whiteboard vendor's utility class net.wkb.utils.StringUtils (private SDK, not served): the
// current time as a compact text for file names.
package net.wkb.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class StringUtils {
    private StringUtils() {
    }

    /** Now as yyyyMMddHHmmss, e.g. 20240131235959. */
    public static String getCurTimeStr2() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
    }
}
