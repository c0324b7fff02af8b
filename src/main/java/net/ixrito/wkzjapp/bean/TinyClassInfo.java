/*
 * Holds fifteen values about one class resource and moves them between Android components through
 * a Parcel: resource id, title, grade, subject and booklet descriptions, author avatar, name and
 * id, visit and comment counts, thumbnail, creation time, permission type, description and price.
 * writeToParcel and the protected Parcel constructor must handle the same fields in the same order
 * with the same types, because a Parcel carries no field names. CREATOR is the entry point Android
 * uses to rebuild an instance. Every getter except getResdesc implements ITinyClass, as do
 * setPrice and setCommentnum.
 */
package net.ixrito.wkzjapp.bean;

import android.os.Parcel;
import android.os.Parcelable;

import net.ixrito.wkzjapp.bean.base.ITinyClass;

/**
 * Description: 精简版课堂实录信息 不含视频信息
 */
public class TinyClassInfo implements ITinyClass {
    private int resid;
    private String title;
    private String gradedesc;
    private String subjectdesc;
    private String bookletdesc;
    private String useravatar;
    private String username;
    private int userid;
    private int visitnum;
    private String thumbsmall;
    private String createtime;
    private int commentnum; //课程-评论数
    private String permittype;//权限类型
    private String resdesc;
    /**
     * Price is a float, so it is parcelled with writeFloat and readFloat, and a fresh instance
     * holds 0.0 until it is set.
     */
    private float price;

    @Override
    public float getPrice() {
        return price;
    }

    /**
     * Only this setter and setCommentnum are part of ITinyClass, so code that holds the interface
     * type can change price and comment count but no other field.
     */
    @Override
    public void setPrice(float price) {
        this.price = price;
    }

    @Override
    public int getResid() {
        return resid;
    }

    public void setResid(int resid) {
        this.resid = resid;
    }

    @Override
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getGradedesc() {
        return gradedesc;
    }

    public void setGradedesc(String gradedesc) {
        this.gradedesc = gradedesc;
    }

    @Override
    public String getSubjectdesc() {
        return subjectdesc;
    }

    public void setSubjectdesc(String subjectdesc) {
        this.subjectdesc = subjectdesc;
    }

    @Override
    public String getBookletdesc() {
        return bookletdesc;
    }

    public void setBookletdesc(String bookletdesc) {
        this.bookletdesc = bookletdesc;
    }

    @Override
    public String getUseravatar() {
        return useravatar;
    }

    public void setUseravatar(String useravatar) {
        this.useravatar = useravatar;
    }

    @Override
    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    @Override
    public int getVisitnum() {
        return visitnum;
    }

    public void setVisitnum(int visitnum) {
        this.visitnum = visitnum;
    }

    @Override
    public String getThumbsmall() {
        return thumbsmall;
    }

    public void setThumbsmall(String thumbsmall) {
        this.thumbsmall = thumbsmall;
    }

    @Override
    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }
    @Override
    public int getCommentnum() {
        return commentnum;
    }

    @Override
    public void setCommentnum(int commentnum) {
        this.commentnum = commentnum;
    }

    @Override
    public String getPermittype() {
        return permittype;
    }

    public void setPermittype(String permittype) {
        this.permittype = permittype;
    }

    //课程介绍
    public String getResdesc() {
        return resdesc;
    }

    public void setResdesc(String resdesc) {
        this.resdesc = resdesc;
    }

    /**
     * Leaves every int and the float at 0 and every String null. Null Strings survive a Parcel
     * round trip because writeString and readString both handle null.
     */
    public TinyClassInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.resid);
        dest.writeString(this.title);
        dest.writeString(this.gradedesc);
        dest.writeString(this.subjectdesc);
        dest.writeString(this.bookletdesc);
        dest.writeString(this.useravatar);
        dest.writeString(this.username);
        dest.writeInt(this.userid);
        dest.writeInt(this.visitnum);
        dest.writeString(this.thumbsmall);
        dest.writeString(this.createtime);
        dest.writeInt(this.commentnum);
        dest.writeString(this.permittype);
        dest.writeString(this.resdesc);
        dest.writeFloat(this.price);
    }

    /**
     * Mirrors writeToParcel read for read; it is protected, so outside callers create instances
     * from a Parcel through CREATOR.
     */
    protected TinyClassInfo(Parcel in) {
        this.resid = in.readInt();
        this.title = in.readString();
        this.gradedesc = in.readString();
        this.subjectdesc = in.readString();
        this.bookletdesc = in.readString();
        this.useravatar = in.readString();
        this.username = in.readString();
        this.userid = in.readInt();
        this.visitnum = in.readInt();
        this.thumbsmall = in.readString();
        this.createtime = in.readString();
        this.commentnum = in.readInt();
        this.permittype = in.readString();
        this.resdesc = in.readString();
        this.price = in.readFloat();
    }

    /**
     * Android finds this public static final field by name when it unmarshals a TinyClassInfo, for
     * example from a Bundle. Renaming or removing it breaks unparceling at runtime.
     */
    public static final Parcelable.Creator<TinyClassInfo> CREATOR = new Parcelable.Creator<TinyClassInfo>() {
        @Override
        public TinyClassInfo createFromParcel(Parcel source) {
            return new TinyClassInfo(source);
        }

        @Override
        public TinyClassInfo[] newArray(int size) {
            // Returns an array of nulls of the requested length, which Android fills when it
            // unparcels an array of these objects.
            return new TinyClassInfo[size];
        }
    };
}
