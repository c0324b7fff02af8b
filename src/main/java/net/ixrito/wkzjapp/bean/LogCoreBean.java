package net.ixrito.wkzjapp.bean;

/**
 * Entry of a core log list (CoreLogBean.log).
 */
public class LogCoreBean {
}
