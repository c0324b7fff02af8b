package net.ixrito.wkzjapp.newui.base.mainclasses.interf;

/**
 * A tab of the home page's class area: told of a new class (notify), of a refresh of the same
 * class (update), whether it may pull to refresh, and to stop refreshing; getType names the tab.
 */
public interface IClassesFrgChild {
    void notify(IClassesExtra iClassesExtra);

    void update(IClassesExtra iClassesExtra);

    void setRefresh(boolean refresh);

    int getType();

    void stopRefresh();
}
