/*
 * Contract for the container of group items. It reports whether its child has loaded, accepts new
 * IGroupData, and says whether its app bar offset is below or over half.
 */
package net.ixrito.wkzjapp.bean.interf;

public interface IGroupParent {

    boolean isChildLoad();

    void notifyDataChange(IGroupData data);

    AppBarOffsetState getAppBarOffsetState();

    enum AppBarOffsetState {
        BELOW_HALF,
        OVER_HALF
    }
}
