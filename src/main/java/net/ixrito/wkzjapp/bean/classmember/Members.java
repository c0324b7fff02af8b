/*
 * Holds one member record with user, class-group and submission figures, and moves it between
 * Android components either as a Parcel or through Java serialization. The Parcel form is built
 * field by field in one fixed order by writeToParcel and read back in that order by the protected
 * Parcel constructor, and CREATOR hands each source Parcel to that constructor. Two getters, for
 * groupname and logo, turn null into an empty string, while the others return fields exactly as
 * stored.
 */
package net.ixrito.wkzjapp.bean.classmember;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class Members implements Serializable, Parcelable {
    private int userid;
    private String username;
    private int memid;
    private String thumbsmall;
    private String status;
    private int submitrate;
    private int correctrate;
    private String jointime;
    private String usertype;
    private String subjectdesc;
    public static final int TEA = 1;
    public static final int STU = 2;
    public static final int GROUP = 3;
    private String auditinfo;
    private String useravatar;
    private String applyid;
    private int groupid;
    private String groupname;
    private int score;
    private String logo;
    private String notename;
    /**
     * Selection flag, false for a new instance; unlike the other fields it travels through the
     * Parcel as a single byte.
     */
    private boolean isChoose = false;

    public String getUseravatar() {
        return useravatar;
    }

    public void setUseravatar(String useravatar) {
        this.useravatar = useravatar;
    }

    public int getUserid() {
        return userid;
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

    public int getMemid() {
        return memid;
    }

    public void setMemid(int memid) {
        this.memid = memid;
    }

    public String getThumbsmall() {
        return thumbsmall;
    }

    public void setThumbsmall(String thumbsmall) {
        this.thumbsmall = thumbsmall;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getSubmitrate() {
        return submitrate;
    }

    public void setSubmitrate(int submitrate) {
        this.submitrate = submitrate;
    }

    public int getCorrectrate() {
        return correctrate;
    }

    public void setCorrectrate(int correctrate) {
        this.correctrate = correctrate;
    }

    public String getJointime() {
        return jointime;
    }

    public void setJointime(String jointime) {
        this.jointime = jointime;
    }

    public String getUsertype() {
        return usertype;
    }

    public void setUsertype(String usertype) {
        this.usertype = usertype;
    }

    public String getSubjectdesc() {
        return subjectdesc;
    }

    public void setSubjectdesc(String subjectdesc) {
        this.subjectdesc = subjectdesc;
    }

    public String getApplyid() {
        return applyid;
    }

    public void setApplyid(String applyid) {
        this.applyid = applyid;
    }

    public String getAuditinfo() {
        return auditinfo;
    }

    public void setAuditinfo(String auditinfo) {
        this.auditinfo = auditinfo;
    }

    public int getGroupid() {
        return groupid;
    }

    public void setGroupid(int groupid) {
        this.groupid = groupid;
    }

    public String getGroupname() {
        // Returns "" instead of null, so callers can put the name straight into text without a
        // null check; the stored field itself stays null.
        return groupname == null? "": groupname;
    }

    public void setGroupname(String groupname) {
        this.groupname = groupname;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getLogo() {
        // Same null-to-empty rule as getGroupname; a missing logo comes back as "" rather than
        // null.
        return logo == null ? "": logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getNotename() {
        return notename;
    }

    public void setNotename(String notename) {
        this.notename = notename;
    }

    public boolean isChoose() {
        return isChoose;
    }

    public void setChoose(boolean choose) {
        isChoose = choose;
    }

    /**
     * No-argument constructor leaves every int at 0, every string null and isChoose false until
     * setters fill them.
     */
    public Members() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor that would need a special content flag.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the Parcel format, and the Parcel constructor reads in the
        // same sequence. Adding, removing or reordering a field here needs the same change there,
        // or every later value is read into the wrong field.
        dest.writeInt(this.userid);
        dest.writeString(this.username);
        dest.writeInt(this.memid);
        dest.writeString(this.thumbsmall);
        dest.writeString(this.status);
        dest.writeInt(this.submitrate);
        dest.writeInt(this.correctrate);
        dest.writeString(this.jointime);
        dest.writeString(this.usertype);
        dest.writeString(this.subjectdesc);
        dest.writeString(this.auditinfo);
        dest.writeString(this.useravatar);
        dest.writeString(this.applyid);
        dest.writeInt(this.groupid);
        dest.writeString(this.groupname);
        dest.writeInt(this.score);
        dest.writeString(this.logo);
        dest.writeString(this.notename);
        // A boolean is written as byte 1 or 0 and read back as true for any non-zero byte.
        dest.writeByte(this.isChoose ? (byte) 1 : (byte) 0);
    }

    /**
     * Rebuilds a member from a Parcel produced by writeToParcel; each read must match that
     * method's write order and type exactly.
     */
    protected Members(Parcel in) {
        this.userid = in.readInt();
        this.username = in.readString();
        this.memid = in.readInt();
        this.thumbsmall = in.readString();
        this.status = in.readString();
        this.submitrate = in.readInt();
        this.correctrate = in.readInt();
        this.jointime = in.readString();
        this.usertype = in.readString();
        this.subjectdesc = in.readString();
        this.auditinfo = in.readString();
        this.useravatar = in.readString();
        this.applyid = in.readString();
        this.groupid = in.readInt();
        this.groupname = in.readString();
        this.score = in.readInt();
        this.logo = in.readString();
        this.notename = in.readString();
        this.isChoose = in.readByte() != 0;
    }

    /**
     * Used by the Parcelable framework to rebuild single instances and arrays; newArray returns an
     * array of nulls of the requested size.
     */
    public static final Creator<Members> CREATOR = new Creator<Members>() {
        @Override
        public Members createFromParcel(Parcel source) {
            return new Members(source);
        }

        @Override
        public Members[] newArray(int size) {
            return new Members[size];
        }
    };
}
