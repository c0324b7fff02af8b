/*
 * Holds one micro lesson's resid, title, thumbsmall, gradedesc, subjectdesc and bookletdesc texts,
 * permittype, createtime, author fields and counters, and lets it act as homework through
 * IHomeWork. Most fields can only be set here, while the getters cover resid, title, thumbsmall,
 * username and visitnum. The resid doubles as the homework resource id, the homework type is a
 * fixed code, and the work type is whatever setType last stored. All fourteen fields, including
 * work_type, are written to and read from a parcel in one fixed order.
 */
package net.ixrito.wkzjapp.bean;

import android.os.Parcel;
import android.os.Parcelable;
import net.ixrito.wkzjapp.bean.base.IHomeWork;

/**
 * A micro lesson (tiny class) as listed on the home page and in the school's lists.
 */
public class TinyClassDetail implements IHomeWork {
    private int resid;
    private String title;
    private String thumbsmall;
    private String gradedesc;
    private String subjectdesc;
    private String bookletdesc;
    private String permittype;
    private String createtime;
    private int userid;
    private String username;
    private String useravatar;
    private int visitnum;
    private int commentnum;
    /**
     * Starts at 0 and changes only through setType. It is parcelled, so the value survives being
     * passed to another component.
     */
    private int work_type;

    public int getResid() {
        return resid;
    }

    public void setResid(int resid) {
        this.resid = resid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumbsmall() {
        return thumbsmall;
    }

    public void setThumbsmall(String thumbsmall) {
        this.thumbsmall = thumbsmall;
    }

    public void setGradedesc(String gradedesc) {
        this.gradedesc = gradedesc;
    }

    public void setSubjectdesc(String subjectdesc) {
        this.subjectdesc = subjectdesc;
    }

    public void setBookletdesc(String bookletdesc) {
        this.bookletdesc = bookletdesc;
    }

    public void setPermittype(String permittype) {
        this.permittype = permittype;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setUseravatar(String useravatar) {
        this.useravatar = useravatar;
    }

    public int getVisitnum() {
        return visitnum;
    }

    public void setVisitnum(int visitnum) {
        this.visitnum = visitnum;
    }

    public void setCommentnum(int commentnum) {
        this.commentnum = commentnum;
    }

    /**
     * Reports TYPE_TINY_CLASS for every instance, whatever work_type holds.
     */
    @Override
    public int getRealType() {
        return TYPE_TINY_CLASS;
    }

    @Override
    public void setType(int type) {
        work_type = type;
    }

    @Override
    public int getWorkType() {
        return work_type;
    }

    /**
     * Returns resid itself, so changing resid through setResid also changes the homework resource
     * id that callers see.
     */
    @Override
    public int getHomeWorkResid() {
        return resid;
    }

    /**
     * Returns the same literal "01" for every instance; no field affects it.
     */
    @Override
    public String getHomeWorkType() {
        return "01";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order is resid, title, thumbsmall, the three desc strings, permittype, createtime,
     * userid, username, useravatar, visitnum, commentnum and work_type. The constructor reads them
     * in the same sequence. A mismatch among the trailing ints would, for example, put a visitnum
     * of 42 into commentnum.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.resid);
        dest.writeString(this.title);
        dest.writeString(this.thumbsmall);
        dest.writeString(this.gradedesc);
        dest.writeString(this.subjectdesc);
        dest.writeString(this.bookletdesc);
        dest.writeString(this.permittype);
        dest.writeString(this.createtime);
        dest.writeInt(this.userid);
        dest.writeString(this.username);
        dest.writeString(this.useravatar);
        dest.writeInt(this.visitnum);
        dest.writeInt(this.commentnum);
        dest.writeInt(this.work_type);
    }

    public TinyClassDetail() {
    }

    protected TinyClassDetail(Parcel in) {
        this.resid = in.readInt();
        this.title = in.readString();
        this.thumbsmall = in.readString();
        this.gradedesc = in.readString();
        this.subjectdesc = in.readString();
        this.bookletdesc = in.readString();
        this.permittype = in.readString();
        this.createtime = in.readString();
        this.userid = in.readInt();
        this.username = in.readString();
        this.useravatar = in.readString();
        this.visitnum = in.readInt();
        this.commentnum = in.readInt();
        this.work_type = in.readInt();
    }

    public static final Creator<TinyClassDetail> CREATOR = new Creator<TinyClassDetail>() {
        @Override
        public TinyClassDetail createFromParcel(Parcel source) {
            return new TinyClassDetail(source);
        }

        @Override
        public TinyClassDetail[] newArray(int size) {
            return new TinyClassDetail[size];
        }
    };
}
