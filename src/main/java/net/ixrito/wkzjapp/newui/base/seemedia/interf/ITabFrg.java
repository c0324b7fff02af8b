package net.ixrito.wkzjapp.newui.base.seemedia.interf;

/**
 * A page of the media viewer (a picture or a video fragment).
 */
public interface ITabFrg {
}
