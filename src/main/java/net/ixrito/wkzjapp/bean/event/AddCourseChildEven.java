package net.ixrito.wkzjapp.bean.event;

/**
 * Event carrying a group position and a child position, as for an expandable list; both are fixed
 * at construction.
 */
public class AddCourseChildEven {
    private int groupPosition;
    private int childPosition;

    public AddCourseChildEven(int groupPosition, int childPosition) {
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

    public int getGroupPosition() {
        return groupPosition;
    }

    public int getChildPosition() {
        return childPosition;
    }
}
