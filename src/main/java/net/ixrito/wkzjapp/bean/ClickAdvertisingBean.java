package net.ixrito.wkzjapp.bean;

/**
 * Reply of reporting a tap on an advertising; nothing is read from it.
 */
public class ClickAdvertisingBean {
}
