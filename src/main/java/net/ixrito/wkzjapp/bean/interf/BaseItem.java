package net.ixrito.wkzjapp.bean.interf;

/**
 * An entry of an expandable catalogue list: a group or one of its children.
 */
public abstract class BaseItem {
    public abstract String getTitle();

    public abstract int getItemType();

    public abstract void setPinned(boolean pinned);

    public abstract boolean isPinned();

    public abstract boolean isEdit();
}
