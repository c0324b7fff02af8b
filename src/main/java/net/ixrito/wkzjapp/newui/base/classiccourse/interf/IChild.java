package net.ixrito.wkzjapp.newui.base.classiccourse.interf;

/**
 * A tab of the course area: its name, search keyword and path, whether it may pull to refresh,
 * and its refresh with new data; getType names the tab.
 */
public interface IChild {
    void setRefresh(boolean refresh);

    String getKeyWord();

    String getName();

    String getPath();

    void refresh(IData data);

    int getType();
}
