/*
 * Holds groups and their child lists as pairs in display order, and answers each position-based
 * call of AbstractExpandableDataProvider by indexing mData; subclasses fill mData. Positions index
 * the lists directly, so out-of-range values throw IndexOutOfBoundsException.
 */
package net.ixrito.wkzjapp.ui.course.provider.interf;

import android.support.v4.util.Pair;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.wkzjapp.bean.interf.Child;
import net.ixrito.wkzjapp.bean.interf.Group;

/**
 * Expandable provider over a list of (group, children) pairs; subclasses add the groups.
 */
public class BaseExpandableDataProvider extends AbstractExpandableDataProvider {

    protected List<Pair<Group, List<Child>>> mData = new ArrayList<>();

    /**
     * The live list, not a copy.
     */
    public List<Pair<Group, List<Child>>> getAllData() {
        return mData;
    }

    @Override
    public int getGroupCount() {
        return mData.size();
    }

    @Override
    public int getChildCount(int groupPosition) {
        // Counts the pair's child list, so each group needs a list here, even an empty one.
        return mData.get(groupPosition).second.size();
    }

    @Override
    public Group getGroupItem(int groupPosition) {
        return mData.get(groupPosition).first;
    }

    @Override
    public Child getChildItem(int groupPosition, int childPosition) {
        return mData.get(groupPosition).second.get(childPosition);
    }

    @Override
    public void moveGroupItem(int fromGroupPosition, int toGroupPosition) {
        if (fromGroupPosition == toGroupPosition) {
            return;
        }
        // A moved group keeps its children; toGroupPosition counts after removal.
        Pair<Group, List<Child>> item = mData.remove(fromGroupPosition);
        mData.add(toGroupPosition, item);
    }

    @Override
    public void moveChildItem(int fromGroupPosition, int fromChildPosition, int toGroupPosition, int toChildPosition) {
        if ((fromGroupPosition == toGroupPosition) && (fromChildPosition == toChildPosition)) {
            return;
        }
        // Within one group the target index counts after removal: moving child 0 to 2 in [a, b, c]
        // gives [b, c, a]. Across groups it indexes the target's current list.
        Child item = mData.get(fromGroupPosition).second.remove(fromChildPosition);
        mData.get(toGroupPosition).second.add(toChildPosition, item);
    }

    @Override
    public void removeGroupItem(int groupPosition) {
        // Removing a group drops its children with it.
        mData.remove(groupPosition);
    }

    @Override
    public void removeChildItem(int groupPosition, int childPosition) {
        mData.get(groupPosition).second.remove(childPosition);
    }
}
