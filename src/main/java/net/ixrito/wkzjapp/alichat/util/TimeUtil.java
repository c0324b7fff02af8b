package net.ixrito.wkzjapp.alichat.util;

/** The chat module's name for the common TimeUtil: one class under two names. */
public class TimeUtil extends net.ixrito.common.commonutils.TimeUtil {
}
