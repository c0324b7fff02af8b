/*
 * Holds one chapter row of the catalogue, with every value except play passed to the constructor.
 * It adds Group-side state: a pinned flag and a counter that hands out child ids. getItemType and
 * getItemtype return the same itemtype field, so both names always agree. The child-id counter
 * lives in the row object, so ids are unique only within one instance.
 */
package net.ixrito.wkzjapp.bean;

import net.ixrito.wkzjapp.bean.interf.Group;

/**
 * Chapter row of the course detail catalogue. A playable chapter (view type 3) carries its own
 * video; isPlay marks the one playing.
 */
public class CourseDetailGroup extends Group {
    private String title;
    private String type;
    private String previewflag;
    private String url;
    private String thumbnail;
    private long length;
    private int resid;
    private int itemtype;
    /**
     * groupId is set only by the constructor or setGroupId and has nothing to do with the child-id
     * counter.
     */
    private long groupId;
    private String quoteid;
    /**
     * play starts false; the constructor does not take it, so it can only change through setPlay.
     */
    private boolean play;

    public CourseDetailGroup(String title, String type, String previewflag, String url, String thumbnail, long length, int resid, int itemtype, long groupId, String quoteid) {
        this.title = title;
        this.type = type;
        this.previewflag = previewflag;
        this.url = url;
        this.thumbnail = thumbnail;
        this.length = length;
        this.resid = resid;
        this.itemtype = itemtype;
        this.groupId = groupId;
        this.quoteid = quoteid;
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

    public String getPreviewflag() {
        return previewflag;
    }

    public void setPreviewflag(String previewflag) {
        this.previewflag = previewflag;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public long getLength() {
        return length;
    }

    public void setLength(long length) {
        this.length = length;
    }

    public int getResid() {
        return resid;
    }

    public void setResid(int resid) {
        this.resid = resid;
    }

    public int getItemtype() {
        return itemtype;
    }

    public void setItemtype(int itemtype) {
        this.itemtype = itemtype;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public String getQuoteid() {
        return quoteid;
    }

    public void setQuoteid(String quoteid) {
        this.quoteid = quoteid;
    }

    public boolean isPlay() {
        return play;
    }

    public void setPlay(boolean play) {
        this.play = play;
    }

    /**
     * Backs setPinned/isPinned. It starts false.
     */
    private boolean mPinned;
    /**
     * Starts at 0, grows by one per generateNewChildId call and is never reset.
     */
    private long mNextChildId;

    /**
     * Returns the same itemtype field as getItemtype, so a value passed to the constructor or to
     * setItemtype is what both names report.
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
     * Always false for this node type.
     */
    public boolean isEdit() {
        return false;
    }

    /**
     * Ids of this group's children: 0, 1, 2 ... in the order asked.
     */
    public long generateNewChildId() {
        // Reads the counter before advancing it: on a fresh row the first call returns 0 and
        // leaves the counter at 1, so no value is handed out twice by this instance.
        final long id = mNextChildId;
        mNextChildId += 1;
        return id;
    }
}
