/*
 * Holds one tiny-class record as plain fields, read and written through getters and setters; the
 * getters marked @Override satisfy ITinyClass. The object travels between Android components as a
 * Parcelable. writeToParcel flattens the fifteen fields in a fixed order, and the protected Parcel
 * constructor, reached through CREATOR, reads them back in that same order. No field is checked or
 * derived, so every getter returns whatever its setter or the Parcel read last stored.
 */
package net.ixrito.wkzjapp.bean.file;

import android.os.Parcel;
import android.os.Parcelable;

import net.ixrito.wkzjapp.bean.base.ITinyClass;

public class ClassTinyClass implements ITinyClass {

    private int resid;
    private String title;
    private String gradedesc;
    private String subjectdesc;
    private String bookletdesc;
    private String username;
    private int userid;
    private int visitnum;
    private String thumbsmall;
    private String createtime;
    private int commentnum;
    private String permittype;
    private String resdesc;
    private String useravatar;
    /**
     * A float, so it goes through writeFloat and readFloat, and it is the last value in the parcel
     * layout, after useravatar.
     */
    private float price;

    public float getPrice() {
        return price;
    }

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

    public String getResdesc() {
        return resdesc;
    }

    public void setResdesc(String resdesc) {
        this.resdesc = resdesc;
    }

    @Override
    public String getUseravatar() {
        return useravatar;
    }

    public void setUseravatar(String useravatar) {
        this.useravatar = useravatar;
    }

    /**
     * Leaves every field at its Java default (0, 0f or null) until the setters fill it.
     */
    public ClassTinyClass() {
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fifteen values in a fixed order: an int, five strings, two ints, two strings, an int,
        // three strings and a float. The Parcel constructor below reads them back in exactly this
        // order, so adding, removing or reordering a value on one side without the other shifts
        // every later read onto the wrong field.
        dest.writeInt(this.resid);
        dest.writeString(this.title);
        dest.writeString(this.gradedesc);
        dest.writeString(this.subjectdesc);
        dest.writeString(this.bookletdesc);
        dest.writeString(this.username);
        dest.writeInt(this.userid);
        dest.writeInt(this.visitnum);
        dest.writeString(this.thumbsmall);
        dest.writeString(this.createtime);
        dest.writeInt(this.commentnum);
        dest.writeString(this.permittype);
        dest.writeString(this.resdesc);
        dest.writeString(this.useravatar);
        dest.writeFloat(this.price);
    }

    /**
     * Rebuilds an instance from a Parcel written by writeToParcel, taking values in the same
     * sequence and with the same types. Code outside this package and its subclasses reaches it
     * only through CREATOR.
     */
    protected ClassTinyClass(Parcel in) {
        this.resid = in.readInt();
        this.title = in.readString();
        this.gradedesc = in.readString();
        this.subjectdesc = in.readString();
        this.bookletdesc = in.readString();
        this.username = in.readString();
        this.userid = in.readInt();
        this.visitnum = in.readInt();
        this.thumbsmall = in.readString();
        this.createtime = in.readString();
        this.commentnum = in.readInt();
        this.permittype = in.readString();
        this.resdesc = in.readString();
        this.useravatar = in.readString();
        this.price = in.readFloat();
    }

    /**
     * Android looks up this static CREATOR field to rebuild ClassTinyClass objects from a Parcel.
     * createFromParcel hands the Parcel to the constructor above, and newArray returns an array of
     * the requested size filled with nulls.
     */
    public static final Parcelable.Creator<ClassTinyClass> CREATOR = new Parcelable.Creator<ClassTinyClass>() {
        @Override
        public ClassTinyClass createFromParcel(Parcel source) {
            return new ClassTinyClass(source);
        }

        @Override
        public ClassTinyClass[] newArray(int size) {
            return new ClassTinyClass[size];
        }
    };
}
