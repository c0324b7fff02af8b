package net.ixrito.wkzjapp.bean;

/**
 * Report part of a core log (CoreLogBean.report).
 */
public class CoreLogDate {
}
