/*
 * Keeps a flat, ordered list of children and reads, moves, swaps and removes them by index.
 * Positions outside the list throw IndexOutOfBoundsException.
 */
package net.ixrito.wkzjapp.ui.course.provider.interf;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.wkzjapp.bean.interf.Child;

/**
 * Flat provider over a list of children; subclasses add the children.
 */
public class BaseCourseResProvider extends AbstractDataProvider {

    protected List<Child> mData = new ArrayList<>();

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Child getItem(int index) {
        return mData.get(index);
    }

    @Override
    public void moveItem(int fromPosition, int toPosition) {
        if (fromPosition == toPosition) {
            return;
        }
        // toPosition applies after removal: moving 0 to 2 in [a, b, c] gives [b, c, a].
        Child item = mData.remove(fromPosition);
        mData.add(toPosition, item);
    }

    @Override
    public void removeItem(int position) {
        mData.remove(position);
    }

    @Override
    public void swapItem(int fromPosition, int toPosition) {
        if (fromPosition == toPosition) {
            return;
        }
        // Exchanges the two entries: 0 and 2 in [a, b, c] give [c, b, a].
        java.util.Collections.swap(mData, toPosition, fromPosition);
    }
}
