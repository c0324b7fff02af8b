/*
 * Holds one resource record (resource id, title, grade, subject and booklet descriptions, uploader
 * data, counters, price and purchase time) as a plain mutable bean that Android can pass between
 * components as a Parcel. Values are set through the setters, or rebuilt from a Parcel by CREATOR,
 * which calls the protected Parcel constructor. writeToParcel and that constructor are a matched
 * pair: they must visit the fields in the same order and with the same types.
 */
package net.ixrito.wkzjapp.bean;

import android.os.Parcel;
import android.os.Parcelable;

import net.ixrito.wkzjapp.bean.base.ITinyClass;

public class BroughtTinyClass implements ITinyClass {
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
    private int commentnum;
    private String permittype;
    /**
     * Parcelled as the very last value, after purchasetime, not at the position where the field is
     * declared.
     */
    private float price;
    private String resdesc;
    private String usertype;
    private String purchasetime;

    public String getPurchasetime() {
        return purchasetime;
    }

    public void setPurchasetime(String purchasetime) {
        this.purchasetime = purchasetime;
    }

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
    @Override
    public float getPrice() {
        return price;
    }


    public void setPermittype(String permittype) {
        this.permittype = permittype;
    }

    public String getResdesc() {
        return resdesc;
    }

    public void setResdesc(String resdesc) {
        this.resdesc = resdesc;
    }

    public String getUsertype() {
        return usertype;
    }

    public void setUsertype(String usertype) {
        this.usertype = usertype;
    }

    /**
     * Leaves every int at 0, price at 0.0f and every String null until the setters run.
     */
    public BroughtTinyClass() {
    }

    /**
     * Returns 0 because no field holds a file descriptor, so no special-content flag is reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel stores no field names, only a sequence of values, so the Parcel constructor must read
     * exactly this order back. Inserting, removing or reordering a write without the matching read
     * shifts every later value. For example, moving writeFloat(price) before the strings would
     * make the reader take the float's bytes as a string. The flags argument is not used.
     */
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
        dest.writeString(this.usertype);
        dest.writeString(this.purchasetime);
        dest.writeFloat(this.price);
    }

    /**
     * Mirrors writeToParcel one read per write. It is protected so that other code builds
     * instances from a Parcel through CREATOR.
     */
    protected BroughtTinyClass(Parcel in) {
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
        this.usertype = in.readString();
        this.purchasetime = in.readString();
        this.price = in.readFloat();
    }

    /**
     * The Parcelable contract requires this static field. The framework looks it up by this name
     * to unmarshal instances, and newArray returns a typed array whose slots are all null.
     */
    public static final Parcelable.Creator<BroughtTinyClass> CREATOR = new Parcelable.Creator<BroughtTinyClass>() {
        @Override
        public BroughtTinyClass createFromParcel(Parcel source) {
            return new BroughtTinyClass(source);
        }

        @Override
        public BroughtTinyClass[] newArray(int size) {
            return new BroughtTinyClass[size];
        }
    };
}
