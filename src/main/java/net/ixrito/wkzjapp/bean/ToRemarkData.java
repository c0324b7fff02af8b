/*
 * Carries class id, title, operation type, group and source ids, source type, user name and
 * avatar, a list of user ids, type, tag, subject, creation flag, note name, member id and user
 * type across Android components through a Parcel. writeToParcel and the protected Parcel
 * constructor must keep identical field order and types, and CREATOR rebuilds instances from them.
 * A separate className field has its own accessors. getClassName substitutes an empty string when
 * that field is null.
 */
package net.ixrito.wkzjapp.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ToRemarkData implements Parcelable {
    private int clsid;
    private String title;
    private String optype;
    private int groupid;
    private int sourceid;
    private String sourcetype;
    private String username;
    private String useravatar;
    /**
     * This is the only collection field. It is written with the generic writeList, so each element
     * is tagged with its type in the Parcel.
     */
    private ArrayList<Integer> userIdList;
    private int type;
    private int tag;
    private String subjectdesc;
    private String createflag;
    private String notename;
    private int memberid;
    private String usertype;

    public int getClsid() {
        return clsid;
    }

    public void setClsid(int clsid) {
        this.clsid = clsid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getOptype() {
        return optype;
    }

    public void setOptype(String optype) {
        this.optype = optype;
    }

    public int getGroupid() {
        return groupid;
    }

    public void setGroupid(int groupid) {
        this.groupid = groupid;
    }

    public int getSourceid() {
        return sourceid;
    }

    public void setSourceid(int sourceid) {
        this.sourceid = sourceid;
    }

    public String getSourcetype() {
        return sourcetype;
    }

    public void setSourcetype(String sourcetype) {
        this.sourcetype = sourcetype;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUseravatar() {
        return useravatar;
    }

    public void setUseravatar(String useravatar) {
        this.useravatar = useravatar;
    }

    public ArrayList<Integer> getUserIdList() {
        return userIdList;
    }

    public void setUserIdList(ArrayList<Integer> userIdList) {
        this.userIdList = userIdList;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public String getSubjectdesc() {
        return subjectdesc;
    }

    public void setSubjectdesc(String subjectdesc) {
        this.subjectdesc = subjectdesc;
    }

    public String getCreateflag() {
        return createflag;
    }

    public void setCreateflag(String createflag) {
        this.createflag = createflag;
    }

    public String getNotename() {
        return notename;
    }

    public void setNotename(String notename) {
        this.notename = notename;
    }

    public int getMemberid() {
        return memberid;
    }

    public void setMemberid(int memberid) {
        this.memberid = memberid;
    }

    public String getUsertype() {
        return usertype;
    }

    public void setUsertype(String usertype) {
        this.usertype = usertype;
    }

    private String className;

    public String getClassName() {
        // Returns "" when className is null, so display code can use the result without a null
        // check.
        return className == null ? "" : className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public ToRemarkData() {
    }

    /**
     * Prints only clsid through userIdList. type, tag and every later field, including className,
     * do not appear in the output.
     */
    @Override
    public String toString() {
        return "ToRemarkData{" +
                "clsid=" + clsid +
                ", title='" + title + '\'' +
                ", optype='" + optype + '\'' +
                ", groupid=" + groupid +
                ", sourceid=" + sourceid +
                ", sourcetype='" + sourcetype + '\'' +
                ", username='" + username + '\'' +
                ", useravatar='" + useravatar + '\'' +
                ", userIdList=" + userIdList +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.clsid);
        dest.writeString(this.title);
        dest.writeString(this.optype);
        dest.writeInt(this.groupid);
        dest.writeInt(this.sourceid);
        dest.writeString(this.sourcetype);
        dest.writeString(this.username);
        dest.writeString(this.useravatar);
        dest.writeList(this.userIdList);
        dest.writeInt(this.type);
        dest.writeInt(this.tag);
        dest.writeString(this.subjectdesc);
        dest.writeString(this.createflag);
        dest.writeString(this.notename);
        dest.writeInt(this.memberid);
        dest.writeString(this.usertype);
    }

    protected ToRemarkData(Parcel in) {
        this.clsid = in.readInt();
        this.title = in.readString();
        this.optype = in.readString();
        this.groupid = in.readInt();
        this.sourceid = in.readInt();
        this.sourcetype = in.readString();
        this.username = in.readString();
        this.useravatar = in.readString();
        // The list is allocated before readList fills it, so userIdList is never null after
        // unparceling. For example, a list holding 3 and 7 returns as a new ArrayList holding 3
        // and 7.
        this.userIdList = new ArrayList<>();
        in.readList(this.userIdList, Integer.class.getClassLoader());
        this.type = in.readInt();
        this.tag = in.readInt();
        this.subjectdesc = in.readString();
        this.createflag = in.readString();
        this.notename = in.readString();
        this.memberid = in.readInt();
        this.usertype = in.readString();
    }

    /**
     * Android locates this public static final field by name to rebuild ToRemarkData objects from
     * a Parcel.
     */
    public static final Parcelable.Creator<ToRemarkData> CREATOR = new Parcelable.Creator<ToRemarkData>() {
        @Override
        public ToRemarkData createFromParcel(Parcel source) {
            return new ToRemarkData(source);
        }

        @Override
        public ToRemarkData[] newArray(int size) {
            return new ToRemarkData[size];
        }
    };
}
