/*
 * Holds one homework entry for preview lists: ids for the homework, its task and class, title,
 * subject and teacher labels, timing strings, status and audit codes, and commit, appointment,
 * item and correct-rate counts. Values are set through setters, some of which return this for
 * chaining, and are read through plain getters. Only getUsername turns a null into an empty
 * string. Instances cross Android components as a Parcelable, and writeToParcel and the Parcel
 * constructor must visit all 24 fields in the same order, with matching int or string calls.
 */
package net.ixrito.wkzjapp.bean.classes;

import android.os.Parcel;
import android.os.Parcelable;

public class HomeworkPreview implements Parcelable {
    /**
     * userid和username是批改列表的老师信息
     */
    private String userid;
    private String username;

    /**
     * Unlike the other getters, this one maps a null name to "", so callers can show it without a
     * null check; userid gets no such default.
     */
    public String getUsername() {
        return username==null?"":username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    private int taskid;

    public int getTaskid() {
        return taskid;
    }

    public void setTaskid(int taskid) {
        this.taskid = taskid;
    }

    /**
     * The fields are declared in scattered places, and declaration order has no effect on
     * serialization; only the sequence in writeToParcel and the Parcel constructor fixes the
     * layout.
     */
    private String status;
    private String committime;
    private String overdueflag;
    private String subjectdesc;
    private String teachername;
    private String classname;
    private int clsid;
    private String hwtype;
    private String correctdisplay;
    private String auditdisplay;


    /**
     * 获得作业的状态
     * 0 新建中 01 已确认  02 作业提交中 03 作业已提交 04 部分批改中 05 已完成
     *
     * @return
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }


    public String getCommittime() {
        return committime;
    }

    public void setCommittime(String committime) {
        this.committime = committime;
    }

    public String getOverdueflag() {
        return overdueflag;
    }

    public void setOverdueflag(String overdueflag) {
        this.overdueflag = overdueflag;
    }

    public String getSubjectdesc() {
        return subjectdesc;
    }

    public void setSubjectdesc(String subjectdesc) {
        this.subjectdesc = subjectdesc;
    }

    public String getTeachername() {
        return teachername;
    }

    public void setTeachername(String teachername) {
        this.teachername = teachername;
    }

    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public int getClsid() {
        return clsid;
    }

    public void setClsid(int clsid) {
        this.clsid = clsid;
    }

    public String getHwtype() {
        return hwtype;
    }

    public void setHwtype(String hwtype) {
        this.hwtype = hwtype;
    }

    public String getCorrectdisplay() {
        return correctdisplay;
    }

    public void setCorrectdisplay(String correctdisplay) {
        this.correctdisplay = correctdisplay;
    }

    public String getAuditdisplay() {
        return auditdisplay;
    }

    public void setAuditdisplay(String auditdisplay) {
        this.auditdisplay = auditdisplay;
    }

    public String getAuditstatus() {
        return auditstatus;
    }

    public void setAuditstatus(String auditstatus) {
        this.auditstatus = auditstatus;
    }

    private String auditstatus;
    /**
     * viewtype is parceled like the other ints, so a view type set before the object is passed is
     * still there on the receiving side.
     */
    private int viewtype;

    public int getViewtype() {
        return viewtype;
    }

    public void setViewtype(int viewtype) {
        this.viewtype = viewtype;
    }

    private int hwid;
    private String title;
    private String starttime;
    private String endtime;
    private String publishflag;
    private int commitnum;
    private int appointnum;
    private int itemnum;
    /**
     * correctrate is stored as a plain int; the class neither scales it nor checks its range.
     */
    private int correctrate;

    public int getHwid() {
        return hwid;
    }

    /**
     * Setters from here through setAppointnum return this so calls can be chained, for example new
     * HomeworkPreview().setHwid(12).setTitle("Unit 3").setCommitnum(5). setItemnum,
     * setCorrectrate, setUserid and every setter above return void and end such a chain.
     */
    public HomeworkPreview setHwid(int hwid) {
        this.hwid = hwid;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public HomeworkPreview setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getStarttime() {
        return starttime;
    }

    public HomeworkPreview setStarttime(String starttime) {
        this.starttime = starttime;
        return this;
    }

    public String getEndtime() {
        return endtime;
    }

    public HomeworkPreview setEndtime(String endtime) {
        this.endtime = endtime;
        return this;
    }

    public String getPublishflag() {
        return publishflag;
    }

    public HomeworkPreview setPublishflag(String publishflag) {
        this.publishflag = publishflag;
        return this;
    }

    public int getCommitnum() {
        return commitnum;
    }

    public HomeworkPreview setCommitnum(int commitnum) {
        this.commitnum = commitnum;
        return this;
    }

    public int getAppointnum() {
        return appointnum;
    }

    public HomeworkPreview setAppointnum(int appointnum) {
        this.appointnum = appointnum;
        return this;
    }

    public int getItemnum() {
        return itemnum;
    }

    public void setItemnum(int itemnum) {
        this.itemnum = itemnum;
    }

    public int getCorrectrate() {
        return correctrate;
    }

    public void setCorrectrate(int correctrate) {
        this.correctrate = correctrate;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    /**
     * Leaves every int at 0 and every string at null, so getUsername returns "" and the other
     * string getters return null until they are set.
     */
    public HomeworkPreview() {
    }

    /**
     * Returns 0 because every field is an int or a String, and none is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Values go out in a fixed sequence, with taskid first and username last. Strings may be
        // null, since writeString records a null and readString returns it.
        dest.writeInt(this.taskid);
        dest.writeString(this.status);
        dest.writeString(this.committime);
        dest.writeString(this.overdueflag);
        dest.writeString(this.subjectdesc);
        dest.writeString(this.teachername);
        dest.writeString(this.classname);
        dest.writeInt(this.clsid);
        dest.writeInt(this.hwid);
        dest.writeString(this.title);
        dest.writeString(this.starttime);
        dest.writeString(this.endtime);
        dest.writeString(this.publishflag);
        dest.writeInt(this.commitnum);
        dest.writeInt(this.appointnum);
        dest.writeInt(this.viewtype);
        dest.writeInt(this.itemnum);
        dest.writeInt(this.correctrate);
        dest.writeString(this.auditstatus);
        dest.writeString(this.correctdisplay);
        dest.writeString(this.auditdisplay);
        dest.writeString(this.hwtype);
        dest.writeString(this.userid);
        dest.writeString(this.username);
    }

    /**
     * Reads in exactly the order writeToParcel wrote. Swapping two string reads would silently put
     * committime into status, for example, and mixing up an int read with a string read would
     * misalign every field after it.
     */
    protected HomeworkPreview(Parcel in) {
        this.taskid = in.readInt();
        this.status = in.readString();
        this.committime = in.readString();
        this.overdueflag = in.readString();
        this.subjectdesc = in.readString();
        this.teachername = in.readString();
        this.classname = in.readString();
        this.clsid = in.readInt();
        this.hwid = in.readInt();
        this.title = in.readString();
        this.starttime = in.readString();
        this.endtime = in.readString();
        this.publishflag = in.readString();
        this.commitnum = in.readInt();
        this.appointnum = in.readInt();
        this.viewtype = in.readInt();
        this.itemnum = in.readInt();
        this.correctrate = in.readInt();
        this.auditstatus = in.readString();
        this.correctdisplay = in.readString();
        this.auditdisplay = in.readString();
        this.hwtype = in.readString();
        this.userid = in.readString();
        this.username = in.readString();
    }

    /**
     * Android uses this to rebuild instances from a Parcel through the protected constructor;
     * newArray returns a null-filled array of the requested size.
     */
    public static final Parcelable.Creator<HomeworkPreview> CREATOR = new Parcelable.Creator<HomeworkPreview>() {
        @Override
        public HomeworkPreview createFromParcel(Parcel source) {
            return new HomeworkPreview(source);
        }

        @Override
        public HomeworkPreview[] newArray(int size) {
            return new HomeworkPreview[size];
        }
    };
}
