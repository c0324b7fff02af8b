package net.ixrito.wkzjapp.bean;

/**
 * One advertising slot of a detail page. It is the same advertising object as the start-up one:
 * its pictures and where a tap leads.
 */
public class AdImg extends AdvertisingBean {
}
