package net.ixrito.wkzjapp.bean.interf;

/**
 * Child entry of a BaseItem catalogue, identified by a long id.
 */
public abstract class Child extends BaseItem {
    public abstract long getChildId();
}
