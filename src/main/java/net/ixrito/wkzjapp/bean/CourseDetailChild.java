/*
 * Playable leaf of a course-detail chapter tree. It is created with all its values in one
 * constructor and exposed through the Child contract for title, item type, pinned state and child
 * id. Besides the server fields, it keeps two local flags, isPlay and mPinned, that callers
 * toggle. isEdit always returns false.
 */
package net.ixrito.wkzjapp.bean;

import net.ixrito.wkzjapp.bean.interf.Child;

public class CourseDetailChild extends Child {

    /**
     "title":"显示界面名称",
     "duration":"时长（单位为秒即可）",
     "previewflag":"是否试听",
     "resid":数值
     "itemtype":表示一级节点
     */

    private String title;//标题
    private long duration;//时长
    private String previewflag;
    private String url;
    private String thumbnail;
    private long id;
    /**
     * The default of 1 is always replaced, because the only constructor assigns itemtype.
     */
    private int itemtype = 1;
    private int resid;//资源id
    private String md5;
    /**
     * Local play-state flag that the constructor does not set, so it starts false.
     */
    private boolean isPlay;
    private int playtimes;

    /**
     * The parameter order differs from the field order, and int and long values sit next to each
     * other (duration, resid, itemtype, id). A swapped argument can still compile, so check
     * positions when calling.
     */
    public CourseDetailChild(String title, String previewflag, String url, String thumbnail, long duration, int resid, int itemtype, long id, String md5, int playtimes) {
        this.title = title;
        this.previewflag = previewflag;
        this.url = url;
        this.thumbnail = thumbnail;
        this.duration = duration;
        this.resid = resid;
        this.itemtype = itemtype;
        this.id = id;
        this.md5 = md5;
        this.playtimes = playtimes;
    }

    public boolean isPlay() {
        return isPlay;
    }

    public void setPlay(boolean play) {
        isPlay = play;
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

    public int getResid() {
        return resid;
    }

    public void setResid(int resid) {
        this.resid = resid;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * Second accessor pair for mPinned; setmPinned and setPinned change the same flag, which
     * starts false.
     */
    public boolean ismPinned() {
        return mPinned;
    }

    public void setmPinned(boolean mPinned) {
        this.mPinned = mPinned;
    }

    private boolean mPinned;

    public int getItemtype() {
        return itemtype;
    }

    public String getPreviewflag() {
        return previewflag;
    }

    public void setPreviewflag(String previewflag) {
        this.previewflag = previewflag;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public int getItemType() {
        return itemtype;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setItemtype(int itemtype) {
        this.itemtype = itemtype;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void setPinned(boolean pinned) {
        mPinned = pinned;
    }

    @Override
    public boolean isPinned() {
        return mPinned;
    }


    @Override
    public boolean isEdit() {
        return false;
    }

    /**
     * The child id is the same long id that getId returns.
     */
    @Override
    public long getChildId() {
        return id;
    }

    public int getPlaytimes() {
        return playtimes;
    }

    public void setPlaytimes(int playtimes) {
        this.playtimes = playtimes;
    }
}
