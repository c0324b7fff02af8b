package net.ixrito.wkzjapp.alichat.util;

/** The chat module's name for the common StatusBarCompat: one class under two names. */
public class StatusBarCompat extends net.ixrito.common.commonwidget.StatusBarCompat {
}
