package net.ixrito.wkzjapp.alichat.util;

/**
 * The chat module's name for the app's date helper: the formats and conversions of
 * net.ixrito.common.commonutils.TimeUtil, which its callers reach through this class.
 */
public class TimeUtil extends net.ixrito.common.commonutils.TimeUtil {
}
