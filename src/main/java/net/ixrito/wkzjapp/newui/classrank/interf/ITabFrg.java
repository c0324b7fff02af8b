package net.ixrito.wkzjapp.newui.classrank.interf;

/**
 * A ranking tab page. The host screen turns pull-to-refresh on only while its header is fully
 * expanded, so a downward drag in the list does not start a refresh mid-page.
 */
public interface ITabFrg {
    void setRefreshEnable(boolean enable);
}
