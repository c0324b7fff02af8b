/*
 * Defines the position-based reads and edits an expandable list needs.
 * CourseDetailVideoListAdapter reads groups and children through it, and
 * BaseExpandableDataProvider implements it over a list.
 */
package net.ixrito.wkzjapp.ui.course.provider.interf;

import net.ixrito.wkzjapp.bean.interf.Child;
import net.ixrito.wkzjapp.bean.interf.Group;

/**
 * Store of groups, each with its list of children, addressed by group and child position.
 */
public abstract class AbstractExpandableDataProvider {

    public abstract int getGroupCount();

    public abstract int getChildCount(int groupPosition);

    public abstract Group getGroupItem(int groupPosition);

    public abstract Child getChildItem(int groupPosition, int childPosition);

    public abstract void moveGroupItem(int fromGroupPosition, int toGroupPosition);

    /**
     * Moves a child between groups, or within one group when the two group positions match.
     */
    public abstract void moveChildItem(int fromGroupPosition, int fromChildPosition, int toGroupPosition, int toChildPosition);

    public abstract void removeGroupItem(int groupPosition);

    public abstract void removeChildItem(int groupPosition, int childPosition);
}
