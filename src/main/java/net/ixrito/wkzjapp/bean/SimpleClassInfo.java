/*
 * Holds a short summary of one class: ids, name, thumbnail, counts of members, homework, students,
 * videos and resources, several flag strings and invitation data. It extends IChoose and
 * implements IClass and IClassData, so one object can be selected in lists and also passed to code
 * working on those interfaces. writeToParcel and the Parcel constructor carry all twenty declared
 * fields in one fixed order. Getters return stored values unchanged, except getInvitationqrcode,
 * which turns null into an empty string.
 */
package net.ixrito.wkzjapp.bean;

import android.os.Parcel;
import android.os.Parcelable;

import net.ixrito.wkzjapp.bean.base.IChoose;
import net.ixrito.wkzjapp.bean.interf.IClass;
import net.ixrito.wkzjapp.ui.main.home.interf.IClassData;

/**
 * Description: 简单的班级信息
 */
public class SimpleClassInfo extends IChoose implements IClass, IClassData {
    /**
     * Numeric class id, kept separately from the string classid. Both are parceled.
     */
    private int clsid;

    private String classid;
    private String classname;
    private String thumbsmall;
    /**
     * memcount and studentnum are separate stored counts, and neither is derived from the other.
     */
    private int memcount;
    private String createtime;
    private String gradedesc;
    private String tribeid;
    private int homeworkcount;
    private int studentnum;
    private String createflag;
    private String mgrflag;
    private String subjectdesc;
    private String username;
    private String cltype;

    private int videonum;//课堂视频数量
    private int resourcenum;//资源数量

    private String validflag;  //Y/N   班级是否有效

    private String invitationqrcode;  //班级邀请二维码

    /**
     * Invitation link. Unlike getInvitationqrcode, its getter can return null.
     */
    private String invitationurl;

    public void setInvitationurl(String invitationurl) {
        this.invitationurl = invitationurl;
    }

    public String getValidflag() {
        return validflag;
    }

    public void setValidflag(String validflag) {
        this.validflag = validflag;
    }

    public String getInvitationurl() {
        return invitationurl;
    }

    /**
     * Null becomes an empty string, so callers can test isEmpty without a null check.
     */
    public String getInvitationqrcode() {
        return invitationqrcode == null ? "" : invitationqrcode;
    }

    public void setInvitationqrcode(String invitationqrcode) {
        this.invitationqrcode = invitationqrcode;
    }

    public int getVideonum() {
        return videonum;
    }

    public void setVideonum(int videonum) {
        this.videonum = videonum;
    }

    public int getResourcenum() {
        return resourcenum;
    }

    public void setResourcenum(int resourcenum) {
        this.resourcenum = resourcenum;
    }

    public int getClsid() {
        return clsid;
    }

    public String getCltype() {
        return cltype;
    }

    public void setCltype(String cltype) {
        this.cltype = cltype;
    }

    public void setClsid(int clsid) {
        this.clsid = clsid;
    }

    public String getClassid() {
        return classid;
    }

    public void setClassid(String classid) {
        this.classid = classid;
    }

    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public String getThumbsmall() {
        return thumbsmall;
    }

    public void setThumbsmall(String thumbsmall) {
        this.thumbsmall = thumbsmall;
    }

    public int getMemcount() {
        return memcount;
    }

    public void setMemcount(int memcount) {
        this.memcount = memcount;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getGradedesc() {
        return gradedesc;
    }

    public void setGradedesc(String gradedesc) {
        this.gradedesc = gradedesc;
    }

    public String getTribeid() {
        return tribeid;
    }

    public void setTribeid(String tribeid) {
        this.tribeid = tribeid;
    }

    public int getHomeworkcount() {
        return homeworkcount;
    }

    public void setHomeworkcount(int homeworkcount) {
        this.homeworkcount = homeworkcount;
    }

    public int getStudentnum() {
        return studentnum;
    }

    public void setStudentnum(int studentnum) {
        this.studentnum = studentnum;
    }

    public String getCreateflag() {
        return createflag;
    }

    public void setCreateflag(String createflag) {
        this.createflag = createflag;
    }

    public String getMgrflag() {
        return mgrflag;
    }

    public void setMgrflag(String mgrflag) {
        this.mgrflag = mgrflag;
    }

    public String getSubjectdesc() {
        return subjectdesc;
    }

    public void setSubjectdesc(String subjectdesc) {
        this.subjectdesc = subjectdesc;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public SimpleClassInfo() {
    }

    /**
     * Returns 0 because none of the fields is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Values are written in declaration order, and the constructor below reads them in the
        // same order. A new field must go at the same spot in both.
        dest.writeInt(this.clsid);
        dest.writeString(this.classid);
        dest.writeString(this.classname);
        dest.writeString(this.thumbsmall);
        // Ints and strings are interleaved. Reading with readString where writeInt was used, or
        // the reverse, would misalign every field after it.
        dest.writeInt(this.memcount);
        dest.writeString(this.createtime);
        dest.writeString(this.gradedesc);
        dest.writeString(this.tribeid);
        dest.writeInt(this.homeworkcount);
        dest.writeInt(this.studentnum);
        dest.writeString(this.createflag);
        dest.writeString(this.mgrflag);
        dest.writeString(this.subjectdesc);
        dest.writeString(this.username);
        dest.writeString(this.cltype);
        dest.writeInt(this.videonum);
        dest.writeInt(this.resourcenum);
        // These three come last, so the last three reads in the constructor must keep this order.
        dest.writeString(this.validflag);
        dest.writeString(this.invitationqrcode);
        dest.writeString(this.invitationurl);
    }

    /**
     * Rebuilds an instance from a Parcel written by writeToParcel. A null string written there
     * reads back as null, not empty.
     */
    protected SimpleClassInfo(Parcel in) {
        this.clsid = in.readInt();
        this.classid = in.readString();
        this.classname = in.readString();
        this.thumbsmall = in.readString();
        this.memcount = in.readInt();
        this.createtime = in.readString();
        this.gradedesc = in.readString();
        this.tribeid = in.readString();
        this.homeworkcount = in.readInt();
        this.studentnum = in.readInt();
        this.createflag = in.readString();
        this.mgrflag = in.readString();
        this.subjectdesc = in.readString();
        this.username = in.readString();
        this.cltype = in.readString();
        this.videonum = in.readInt();
        this.resourcenum = in.readInt();
        this.validflag = in.readString();
        this.invitationqrcode = in.readString();
        this.invitationurl = in.readString();
    }

    /**
     * Android finds this static CREATOR by name when unparceling. createFromParcel delegates to
     * the protected constructor, and newArray allocates an array of nulls of the given size.
     */
    public static final Parcelable.Creator<SimpleClassInfo> CREATOR = new Parcelable.Creator<SimpleClassInfo>() {
        @Override
        public SimpleClassInfo createFromParcel(Parcel source) {
            return new SimpleClassInfo(source);
        }

        @Override
        public SimpleClassInfo[] newArray(int size) {
            return new SimpleClassInfo[size];
        }
    };
}
