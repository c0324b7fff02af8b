/*
 * Abstract contract for a flat, position-indexed data source: counting items, reading one by
 * index, and moving, removing or swapping items by position.
 */
package net.ixrito.wkzjapp.ui.course.provider.interf;

import net.ixrito.wkzjapp.bean.interf.Child;

public abstract class AbstractDataProvider {

    public abstract int getCount();

    public abstract Child getItem(int index);

    public abstract void moveItem(int fromPosition, int toPosition);

    public abstract void removeItem(int position);

    public abstract void swapItem(int fromPosition, int toPosition);
}
