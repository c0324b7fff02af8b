package net.ixrito.wkzjapp.bean.interf;

/**
 * Group entry of a BaseItem catalogue, identified by a long id.
 */
public abstract class Group extends BaseItem {
    public abstract long getGroupId();
}
