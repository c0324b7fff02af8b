/*
 * Holds one video's identity and playback record (length, status, last and maximum play position,
 * last start time and total play time) and presents it as an ITinyClass. Interface getters for
 * data this class does not keep return null or 0, and setPrice and setCommentnum ignore their
 * arguments, so price and comment count stay 0. getStatus and getLastStartTime turn a null field
 * into an empty string. The object is built with the no-arg constructor and setters, and moves
 * between components as a Parcel whose write and read orders match.
 */
package net.ixrito.wkzjapp.bean;

import android.os.Parcel;
import android.os.Parcelable;

import net.ixrito.wkzjapp.bean.base.ITinyClass;

public class MyVideoInfo implements ITinyClass {
    private String type;
    private int itemid;
    private String title;
    private int resid;

    /**
     * No grade, subject, booklet, avatar, user name or creation time is stored, so these getters
     * return null, and callers that show them must allow for null.
     */
    @Override
    public String getGradedesc() {
        return null;
    }

    @Override
    public String getSubjectdesc() {
        return null;
    }

    @Override
    public String getBookletdesc() {
        return null;
    }

    @Override
    public String getUseravatar() {
        return null;
    }

    @Override
    public String getUsername() {
        return null;
    }

    /**
     * The user id and visit count are not stored and always read as 0.
     */
    @Override
    public int getUserid() {
        return 0;
    }

    @Override
    public int getVisitnum() {
        return 0;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getItemid() {
        return itemid;
    }

    public void setItemid(int itemid) {
        this.itemid = itemid;
    }

    @Override
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int getResid() {
        return resid;
    }

    public void setResid(int resid) {
        this.resid = resid;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    @Override
    public String getThumbsmall() {
        return thumbsmall;
    }

    @Override
    public String getCreatetime() {
        return null;
    }

    @Override
    public int getCommentnum() {
        return 0;
    }

    @Override
    public void setCommentnum(int commentnum) {

    }

    @Override
    public String getPermittype() {
        return null;
    }

    @Override
    public float getPrice() {
        return 0;
    }

    @Override
    public void setPrice(float price) {

    }

    public void setThumbsmall(String thumbsmall) {
        this.thumbsmall = thumbsmall;
    }

    public int getVideolength() {
        return videolength;
    }

    public void setVideolength(int videolength) {
        this.videolength = videolength;
    }

    /**
     * Returns "" instead of null, so callers can compare or display the status without a null
     * check; the field itself may still be null and is parcelled that way.
     */
    public String getStatus() {
        return status==null?"":status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getLastPlayTime() {
        return lastPlayTime;
    }

    public void setLastPlayTime(int lastPlayTime) {
        this.lastPlayTime = lastPlayTime;
    }

    public int getMaxPlayTime() {
        return maxPlayTime;
    }

    public void setMaxPlayTime(int maxPlayTime) {
        this.maxPlayTime = maxPlayTime;
    }

    /**
     * Same null-to-empty mapping as getStatus.
     */
    public String getLastStartTime() {
        return lastStartTime==null?"":lastStartTime;
    }

    public void setLastStartTime(String lastStartTime) {
        this.lastStartTime = lastStartTime;
    }

    public int getTotalPlayTime() {
        return totalPlayTime;
    }

    public void setTotalPlayTime(int totalPlayTime) {
        this.totalPlayTime = totalPlayTime;
    }

    private String uri;

    private String thumbsmall;
    private int videolength;
    private String status;
    private int lastPlayTime;
    private int maxPlayTime;
    private String lastStartTime;
    private int totalPlayTime;

    public MyVideoInfo(){}


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes twelve values in a fixed order that the Parcel constructor mirrors read for read; a
     * change on one side only shifts every later field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        dest.writeInt(this.itemid);
        dest.writeString(this.title);
        dest.writeInt(this.resid);
        dest.writeString(this.uri);
        dest.writeString(this.thumbsmall);
        dest.writeInt(this.videolength);
        dest.writeString(this.status);
        dest.writeInt(this.lastPlayTime);
        dest.writeInt(this.maxPlayTime);
        dest.writeString(this.lastStartTime);
        dest.writeInt(this.totalPlayTime);
    }

    protected MyVideoInfo(Parcel in) {
        this.type = in.readString();
        this.itemid = in.readInt();
        this.title = in.readString();
        this.resid = in.readInt();
        this.uri = in.readString();
        this.thumbsmall = in.readString();
        this.videolength = in.readInt();
        this.status = in.readString();
        this.lastPlayTime = in.readInt();
        this.maxPlayTime = in.readInt();
        this.lastStartTime = in.readString();
        this.totalPlayTime = in.readInt();
    }

    /**
     * createFromParcel delegates to the protected constructor, and newArray returns an array of
     * nulls of the requested size.
     */
    public static final Parcelable.Creator<MyVideoInfo> CREATOR = new Parcelable.Creator<MyVideoInfo>() {
        @Override
        public MyVideoInfo createFromParcel(Parcel source) {
            return new MyVideoInfo(source);
        }

        @Override
        public MyVideoInfo[] newArray(int size) {
            return new MyVideoInfo[size];
        }
    };
}
