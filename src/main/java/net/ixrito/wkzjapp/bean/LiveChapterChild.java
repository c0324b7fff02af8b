/*
 * Holds one live chapter row (title, start time, end time and id) plus a pin flag that starts
 * false.
 */
package net.ixrito.wkzjapp.bean;

import net.ixrito.wkzjapp.bean.interf.Child;

/**
 * Chapter row of the live catalogue editor: title and times ("yyyy-MM-dd HH:mm:ss"). id is the
 * row's position when it was added.
 */
public class LiveChapterChild extends Child {
    private String title;
    /**
     * The times are kept as the strings given; nothing here parses them or checks that starttime
     * comes before endtime.
     */
    private String starttime;
    private String endtime;
    private long id;

    public LiveChapterChild(String title, String starttime, String endtime, long id) {
        this.title = title;
        this.starttime = starttime;
        this.endtime = endtime;
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    private boolean mPinned;

    /**
     * getChildId and getId read the same field, so setId renumbers the row as the list sees it.
     */
    public long getChildId() {
        return id;
    }

    /**
     * Every row of this type reports view type 1, and isEdit always returns false, whatever its
     * times.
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
