/*
 * Holds one chapter of the course catalogue editor, its pin flag and a private counter that
 * numbers the chapter's sections. The constructor fills every server field. mPinned starts at
 * false and mNextChildId at 0.
 */
package net.ixrito.wkzjapp.bean;

import net.ixrito.wkzjapp.bean.interf.Group;

/**
 * Chapter row of the course catalogue editor. itemtype is the row's view type (2 with an add item,
 * 3 plain); generateNewChildId hands out ids for its sections.
 */
public class CourseGroup extends Group {
    private String title;
    private String type;
    private int resid;
    private long groupId;
    private int itemtype;
    private int ccid;
    private String previewflag;

    public CourseGroup(String title, String type, int resid, long groupId, int itemtype, int ccid, String previewflag) {
        this.title = title;
        this.type = type;
        this.resid = resid;
        this.groupId = groupId;
        this.itemtype = itemtype;
        this.ccid = ccid;
        this.previewflag = previewflag;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getResid() {
        return resid;
    }

    public void setResid(int resid) {
        this.resid = resid;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public int getItemtype() {
        return itemtype;
    }

    public void setItemtype(int itemtype) {
        this.itemtype = itemtype;
    }

    public int getCcid() {
        return ccid;
    }

    public void setCcid(int ccid) {
        this.ccid = ccid;
    }

    public String getPreviewflag() {
        return previewflag;
    }

    public void setPreviewflag(String previewflag) {
        this.previewflag = previewflag;
    }

    /**
     * mPinned starts false, so a new chapter is unpinned until setPinned(true) is called.
     */
    private boolean mPinned;
    private long mNextChildId;

    /**
     * Reads the same itemtype field as getItemtype, so setItemtype also changes the view type the
     * list sees for this row.
     */
    public int getItemType() {
        return itemtype;
    }

    public void setPinned(boolean pinned) {
        mPinned = pinned;
    }

    public boolean isPinned() {
        return mPinned;
    }

    /**
     * A chapter row always reports that it is not in edit mode; the value is fixed.
     */
    public boolean isEdit() {
        return false;
    }

    /**
     * Ids of this group's sections: 0, 1, 2 ... in the order asked.
     */
    public long generateNewChildId() {
        // Each instance keeps its own counter, so a second CourseGroup hands out 0 again. Ids are
        // unique within one chapter only: two chapters each asked twice yield 0, 1 and 0, 1.
        final long id = mNextChildId;
        mNextChildId += 1;
        return id;
    }
}
