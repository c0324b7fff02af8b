/*
 * Holds one item record whose fields cover resource details, author data, counts, purchase, course
 * and live-session details, and exposes part of them through ITinyClass. Most members are plain
 * getters and setters, and those marked @Override come from ITinyClass, which also brings in the
 * Parcelable methods. writeToParcel flattens all thirty fields in a fixed sequence, and the Parcel
 * constructor reads them back in that same sequence, with CREATOR linking the two. Any field that
 * is added or moved must therefore change both methods at the same position.
 */
package net.ixrito.wkzjapp.bean;

import android.os.Parcel;
import android.os.Parcelable;

import net.ixrito.wkzjapp.bean.base.ITinyClass;

public class Brought implements ITinyClass {
    /**
     * Every field from resid through permittype, plus price, is read through a getter that
     * overrides ITinyClass. The fields after permittype have only plain accessors.
     */
    private int resid;
    private String title;
    private String gradedesc;
    private String subjectdesc;
    private String bookletdesc;

    private String useravatar	;
    private String username	;
    private int userid;
    private int visitnum;
    private String thumbsmall;
    private String createtime;

    private int commentnum	;
    private String permittype	;
    private String resdesc;
    private String usertype;
    private String purchasetime;

    private String type;
    private int courseid;
    /**
     * Backs both getThumbsnail/setThumbsnail and getThumbnail/setThumbnail, so either pair reads
     * and changes the same value.
     */
    private String thumbsnail;

    private String name;
    private int liveid;
    private String livecode;
    private String livetype;
    private String starttime;
    private String endtime;
    private int registnum;
    private String status;
    private int lcid;

    /**
     * The only float field. Its getter and setter both override ITinyClass, and it is parcelled
     * last.
     */
    private float price;

    public String getNeedaddress() {
        return needaddress;
    }

    public void setNeedaddress(String needaddress) {
        this.needaddress = needaddress;
    }

    /**
     * Declared after its own accessors, yet written and read as the second-to-last parcel value,
     * just before price.
     */
    private String needaddress;

    public int getLcid() {
        return lcid;
    }

    public void setLcid(int lcid) {
        this.lcid = lcid;
    }

    public String getThumbsnail() {
        return thumbsnail;
    }

    public void setThumbsnail(String thumbsnail) {
        this.thumbsnail = thumbsnail;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getLiveid() {
        return liveid;
    }

    public void setLiveid(int liveid) {
        this.liveid = liveid;
    }

    public String getLivecode() {
        return livecode;
    }

    public void setLivecode(String livecode) {
        this.livecode = livecode;
    }

    public String getLivetype() {
        return livetype;
    }

    public void setLivetype(String livetype) {
        this.livetype = livetype;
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

    public int getRegistnum() {
        return registnum;
    }

    public void setRegistnum(int registnum) {
        this.registnum = registnum;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPurchasetime() {
        return purchasetime;
    }

    public void setPurchasetime(String purchasetime) {
        this.purchasetime = purchasetime;
    }

    /**
     * Besides setPrice, setCommentnum is the only setter in this class marked as overriding
     * ITinyClass.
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
     * No-arg constructor that leaves the strings null, the ints 0 and price 0.0 until the setters
     * fill them.
     */
    public Brought() {
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getCourseid() {
        return courseid;
    }

    public void setCourseid(int courseid) {
        this.courseid = courseid;
    }

    /**
     * A second accessor pair over thumbsnail, identical in effect to getThumbsnail and
     * setThumbsnail.
     */
    public String getThumbnail() {
        return thumbsnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbsnail = thumbnail;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes eight ints, twenty-one strings and one float in an order that differs from the
     * declaration order. Null strings go through writeString and come back as null, and unset ints
     * arrive as 0.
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
        dest.writeString(this.type);
        dest.writeInt(this.courseid);
        dest.writeString(this.thumbsnail);
        dest.writeString(this.name);
        dest.writeInt(this.liveid);
        dest.writeString(this.livecode);
        dest.writeString(this.livetype);
        dest.writeString(this.starttime);
        dest.writeString(this.endtime);
        dest.writeInt(this.registnum);
        dest.writeString(this.status);
        dest.writeInt(this.lcid);
        // needaddress and price are written last, matching the final two reads in the Parcel
        // constructor.
        dest.writeString(this.needaddress);
        dest.writeFloat(this.price);
    }

    /**
     * Links Parcel reading to the protected constructor. newArray only allocates empty slots.
     */
    public static final Parcelable.Creator<Brought> CREATOR = new Parcelable.Creator<Brought>() {
        @Override
        public Brought createFromParcel(Parcel source) {
            return new Brought(source);
        }

        @Override
        public Brought[] newArray(int size) {
            return new Brought[size];
        }
    };

    /**
     * Each read must mirror the write at the same position and of the same type. Reading a string
     * where an int was written would shift every later field.
     */
    protected Brought(Parcel in) {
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
        this.type = in.readString();
        this.courseid = in.readInt();
        // Reads into the same thumbsnail field that both thumbnail accessor pairs use.
        this.thumbsnail = in.readString();
        this.name = in.readString();
        this.liveid = in.readInt();
        this.livecode = in.readString();
        this.livetype = in.readString();
        this.starttime = in.readString();
        this.endtime = in.readString();
        this.registnum = in.readInt();
        this.status = in.readString();
        this.lcid = in.readInt();
        this.needaddress = in.readString();
        this.price = in.readFloat();
    }
}
