/*
 * Holds one resource row (title, question id qid and resource id) with a pin flag that starts
 * false. Its id also serves as the child id the list uses.
 */
package net.ixrito.wkzjapp.bean;

import net.ixrito.wkzjapp.bean.interf.Child;

/**
 * Resource row of a course or live resource list. id is the row's position when it was added.
 */
public class CourseResChild extends Child {
    private String title;
    private String qid;
    private int resid;
    private long id;

    public CourseResChild(String title, String qid, int resid, long id) {
        this.title = title;
        this.qid = qid;
        this.resid = resid;
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getQid() {
        return qid;
    }

    public void setQid(String qid) {
        this.qid = qid;
    }

    public int getResid() {
        return resid;
    }

    public void setResid(int resid) {
        this.resid = resid;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    private boolean mPinned;

    /**
     * Returns the same field as getId, so setId also changes the child id. Nothing here checks
     * that ids are distinct within a chapter.
     */
    public long getChildId() {
        return id;
    }

    /**
     * Every resource row reports view type 1, whatever its data.
     */
    public int getItemType() {
        return 1;
    }

    public void setPinned(boolean pinned) {
        mPinned = pinned;
    }

    public boolean isPinned() {
        return mPinned;
    }

    public boolean isEdit() {
        return false;
    }
}
