/*
 * Holds twenty-three values about a resource and related activity. They are user id and avatar,
 * resource id, thumbnail, title, subject, grade and booklet descriptions, homework id, start and
 * end times, two class ids and a class name, creation time, visit count, extension, resource type,
 * user name, type, audit info, question id and task id. Some getters implement IExtra and
 * IResource. writeToParcel writes every field, the protected Parcel constructor reads them back in
 * the same order, and CREATOR is the entry point for rebuilding. getCreateflag, getActiontype and
 * getLiveid return fixed values instead of stored fields.
 */
package net.ixrito.wkzjapp.bean;

import android.os.Parcel;
import android.os.Parcelable;

import net.ixrito.wkzjapp.bean.base.IResource;
import net.ixrito.wkzjapp.bean.interf.IExtra;

public class TrendsExtra implements IExtra,IResource {

    /**
     * userid is a String here and is parcelled with writeString, unlike TinyClassInfo, where
     * userid is an int.
     */
    private String userid;
    private String useravatar;
    private int resid;
    private String thumbsmall;
    private String title;
    private String subjectdesc;
    private String gradedesc;
    private String bookletdesc; //版本
    private int hwid;
    private String starttime;
    private String endtime;
    /**
     * clsid and classid are separate String fields with separate accessors. Only getClsid is part
     * of the interfaces, so code that reads through IExtra or IResource sees clsid, not classid.
     */
    private String clsid;

    private String classname;

    private String classid;
    private String createtime;
    private int visitnum;
    //扩展
    private String extension;

    private String restype;

    private String username;

    private String type;
    private String auditinfo;


    /**
     * No createflag field exists, so every instance reports null through the interface.
     */
    @Override
    public String getCreateflag() {
        return null;
    }

    private int questionid; //提问的(问题id)
    private int taskid;

    public int getTaskid() {
        return taskid;
    }

    public void setTaskid(int taskid) {
        this.taskid = taskid;
    }

    @Override
    public int getQuestionid() {
        return questionid;
    }

    /**
     * Returns the same taskid as getTaskid, so both names always agree, and setTaskid updates the
     * value seen through either.
     */
    @Override
    public int getTaskId() {
        return taskid;
    }

    public void setQuestionid(int questionid) {
        this.questionid = questionid;
    }

    public String getAuditinfo() {
        return auditinfo;
    }

    public void setAuditinfo(String auditinfo) {
        this.auditinfo = auditinfo;
    }

    @Override
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }


    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public void setVisitnum(int visitnum) {
        this.visitnum = visitnum;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    @Override
    public String getUseravatar() {
        return useravatar;
    }

    @Override
    public void setUseravatar(String useravatar) {
        this.useravatar = useravatar;
    }

    @Override
    public int getResid() {
        return resid;
    }

    public void setResid(int resid) {
        this.resid = resid;
    }

    public String getThumbsmall() {
        return thumbsmall;
    }

    public void setThumbsmall(String thumbsmall) {
        this.thumbsmall = thumbsmall;
    }

    @Override
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getSubjectdesc() {
        return subjectdesc;
    }

    public void setSubjectdesc(String subjectdesc) {
        this.subjectdesc = subjectdesc;
    }

    @Override
    public String getGradedesc() {
        return gradedesc;
    }

    public void setGradedesc(String gradedesc) {
        this.gradedesc = gradedesc;
    }

    @Override
    public String getBookletdesc() {
        return bookletdesc;
    }

    @Override
    public String getCreatetime() {
        return createtime;
    }

    @Override
    public int getVisitnum() {
        return visitnum;
    }

    @Override
    public String getUsername() {
        return username;
    }

    @Override
    public void setUsername(String username) {
        this.username = username;
    }

    public void setBookletdesc(String bookletdesc) {
        this.bookletdesc = bookletdesc;
    }

    public int getHwid() {
        return hwid;
    }

    public void setHwid(int hwid) {
        this.hwid = hwid;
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

    public TrendsExtra() {
    }

    /**
     * Always 0, whatever data was set or parcelled.
     */
    @Override
    public int getActiontype() {
        return 0;
    }

    @Override
    public String getClsid() {
        return clsid;
    }

    /**
     * Always null, because no live id is stored.
     */
    @Override
    public String getLiveid() {
        return null;
    }

    public void setClsid(String clsid) {
        this.clsid = clsid;
    }

    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public String getClassid() {
        return classid;
    }

    public void setClassid(String classid) {
        this.classid = classid;
    }

    @Override
    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    @Override
    public String getRestype() {
        return restype;
    }

    public void setRestype(String restype) {
        this.restype = restype;
    }

    /**
     * Reads in exactly the order writeToParcel writes, with strings and ints interleaved. For
     * example, resid is the third value and an int, so reading it as a string would shift every
     * later field.
     */
    protected TrendsExtra(Parcel in) {
        userid = in.readString();
        useravatar = in.readString();
        resid = in.readInt();
        thumbsmall = in.readString();
        title = in.readString();
        subjectdesc = in.readString();
        gradedesc = in.readString();
        bookletdesc = in.readString();
        hwid = in.readInt();
        starttime = in.readString();
        endtime = in.readString();
        clsid = in.readString();
        classname = in.readString();
        classid = in.readString();
        createtime = in.readString();
        visitnum = in.readInt();
        extension = in.readString();
        restype = in.readString();
        username = in.readString();
        type = in.readString();
        auditinfo = in.readString();
        questionid = in.readInt();
        taskid = in.readInt();
    }

    public static final Parcelable.Creator<TrendsExtra> CREATOR = new Parcelable.Creator<TrendsExtra>() {
        @Override
        public TrendsExtra createFromParcel(Parcel in) {
            return new TrendsExtra(in);
        }

        @Override
        public TrendsExtra[] newArray(int size) {
            return new TrendsExtra[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Defines the Parcel layout shared with the constructor, ending with questionid and then
     * taskid. A new field must be added at the same position in both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userid);
        dest.writeString(useravatar);
        dest.writeInt(resid);
        dest.writeString(thumbsmall);
        dest.writeString(title);
        dest.writeString(subjectdesc);
        dest.writeString(gradedesc);
        dest.writeString(bookletdesc);
        dest.writeInt(hwid);
        dest.writeString(starttime);
        dest.writeString(endtime);
        dest.writeString(clsid);
        dest.writeString(classname);
        dest.writeString(classid);
        dest.writeString(createtime);
        dest.writeInt(visitnum);
        dest.writeString(extension);
        dest.writeString(restype);
        dest.writeString(username);
        dest.writeString(type);
        dest.writeString(auditinfo);
        dest.writeInt(questionid);
        dest.writeInt(taskid);
    }
}
