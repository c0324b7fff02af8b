/*
 * Holds one group's summary: its id, name, member count, three content counts kept as strings, a
 * creator flag, a tribe id and a local selection flag. The @Override getters serve the IGroupData
 * contract, and the setters let a parser or caller fill the fields. An instance can be passed
 * between Android components as a Parcel. writeToParcel writes each field in a fixed order, the
 * protected Parcel constructor reads them back in that same order, and CREATOR hands that
 * constructor to the platform.
 */
package net.ixrito.wkzjapp.bean.group;

import android.os.Parcel;
import android.os.Parcelable;

import net.ixrito.wkzjapp.bean.interf.IGroupData;

public class Group implements IGroupData {

    private String tgid;
    private String groupname;
    private int memnum;
    private String videonum;
    private String resourcenum;
    private String questionnum;
    private String createflag;
    /**
     * Selection flag toggled through setChoose, and it is parcelled as one byte so a chosen group
     * stays chosen after transfer.
     */
    private boolean isChoose;
    private String tribeid;

    public boolean isChoose() {
        return isChoose;
    }

    public void setChoose(boolean choose) {
        isChoose = choose;
    }

    @Override
    public String getTgid() {
        return tgid;
    }

    public void setTgid(String tgid) {
        this.tgid = tgid;
    }

    @Override
    public String getGroupname() {
        return groupname;
    }

    public void setGroupname(String groupname) {
        this.groupname = groupname;
    }

    @Override
    public int getMemnum() {
        return memnum;
    }

    public void setMemnum(int memnum) {
        this.memnum = memnum;
    }

    @Override
    public String getVideonum() {
        return videonum;
    }

    public void setVideonum(String videonum) {
        this.videonum = videonum;
    }

    @Override
    public String getResourcenum() {
        return resourcenum;
    }

    public void setResourcenum(String resourcenum) {
        this.resourcenum = resourcenum;
    }

    @Override
    public String getQuestionnum() {
        return questionnum;
    }

    public void setQuestionnum(String questionnum) {
        this.questionnum = questionnum;
    }

    @Override
    public String getCreateflag() {
        return createflag;
    }

    public void setCreateflag(String createflag) {
        this.createflag = createflag;
    }

    /**
     * No-argument constructor for filling the fields through setters; the Parcel constructor below
     * is the other way an instance is built.
     */
    public Group() {
    }

    @Override
    public String getTribeid() {
        return tribeid;
    }

    public void setTribeid(String tribeid) {
        this.tribeid = tribeid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.tgid);
        dest.writeString(this.groupname);
        dest.writeInt(this.memnum);
        dest.writeString(this.videonum);
        dest.writeString(this.resourcenum);
        dest.writeString(this.questionnum);
        dest.writeString(this.createflag);
        // The boolean goes out as byte 1 for true and 0 for false, and the constructor maps any
        // non-zero byte back to true.
        dest.writeByte(this.isChoose ? (byte) 1 : (byte) 0);
        dest.writeString(this.tribeid);
    }

    protected Group(Parcel in) {
        this.tgid = in.readString();
        this.groupname = in.readString();
        this.memnum = in.readInt();
        this.videonum = in.readString();
        this.resourcenum = in.readString();
        this.questionnum = in.readString();
        this.createflag = in.readString();
        this.isChoose = in.readByte() != 0;
        this.tribeid = in.readString();
    }

    public static final Parcelable.Creator<Group> CREATOR = new Parcelable.Creator<Group>() {
        @Override
        public Group createFromParcel(Parcel source) {
            return new Group(source);
        }

        @Override
        public Group[] newArray(int size) {
            return new Group[size];
        }
    };
}
