/*
 * Leaf entry of a course's chapter tree. The caller builds it either with only an id or with every
 * field, and reads it back through the Child contract for title, item type, pinned state and child
 * id. isEdit always returns false, and getChildId returns the same id as getId.
 */
package net.ixrito.wkzjapp.bean;

import net.ixrito.wkzjapp.bean.interf.Child;

public class CourseChild extends Child {
    
    /*
        "title":"标题",//标题
        "resid":数值,//资源id
        "type":"字符串",//资源类型
        “previewflag”:”字符串”,//是否是试听资源
        “ccid”:数值//章节对应的id
    */
    
    private String title;//标题
    private String type;//资源类型
    private int resid;
    private long id;//唯一的id
    /**
     * The default of 1 applies only with the id-only constructor; the full constructor replaces it
     * with the itemtype argument.
     */
    private int itemtype = 1;//table对应的id,这里每个课程默认为1.
    private String previewflag;
    private int ccid;

    /**
     * Leaves title, type, resid, ccid and previewflag at null or 0, so anything read from them
     * before a setter runs is null or 0.
     */
    public CourseChild(long id) {
        this.id = id;
    }

    public CourseChild(String title, String type, int resid, long id, int itemtype, int ccid, String previewflag) {
        this.title = title;
        this.type = type;
        this.resid = resid;
        this.id = id;
        this.ccid = ccid;
        this.itemtype = itemtype;
        this.previewflag = previewflag;
        this.itemtype = itemtype;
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

    public int getCcid() {
        return ccid;
    }

    public void setCcid(int ccid) {
        this.ccid = ccid;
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

    public String getType() {
        return type;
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

    public void setType(String type) {
        this.type = type;
    }

    public int getResid() {
        return resid;
    }

    public void setResid(int resid) {
        this.resid = resid;
    }

    /**
     * Pinned state is read and written only through setPinned and isPinned; neither constructor
     * sets it, so it starts false.
     */
    private boolean mPinned;

    @Override
    public long getChildId() {
        return id;
    }

}
