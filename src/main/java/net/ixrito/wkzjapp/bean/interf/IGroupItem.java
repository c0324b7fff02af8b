/*
 * Contract for one item page of a group list, identified by one of four type codes from 0 to 3. It
 * can be told about new IGroupData, report whether it has loaded, and have refreshing switched on
 * or off.
 */
package net.ixrito.wkzjapp.bean.interf;

/**
 * desc group list item fragment
 */

public interface IGroupItem {

    int TYPE_FRG_TINY_CLASS = 0;
    int TYPE_FRG_RESOURCE = 1;
    int TYPE_FGG_QUESTION = 2;
    int TYPE_FRG_MEMBER = 3;


    int getItemType();

    int getCount(int count);

    void notifyItemDataChange(IGroupData data);

    boolean isLoad();

    void setCanRefresh(boolean isRefresh);
}
