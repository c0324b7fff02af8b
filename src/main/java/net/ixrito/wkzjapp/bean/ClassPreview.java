/*
 * Summary of one class for a class list, implementing IClass together with the Parcel methods it
 * requires so it can travel between Android components. Most setters return this for chaining, and
 * a few return void. IClass members with no backing field return fixed values, and setValidflag
 * ignores its argument. Besides the data fields, the class carries UI state: the isChoose flag, a
 * selected-member list with two labels, and a fullState marker. writeToParcel and the Parcel
 * constructor must keep the same order. selectList, selectAll and selectDepict are not parcelled,
 * so after a round trip they read as null and their getters fall back to defaults.
 */
package net.ixrito.wkzjapp.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import net.ixrito.wkzjapp.bean.classes.HomeworkPreview;
import net.ixrito.wkzjapp.bean.classmember.Members;
import net.ixrito.wkzjapp.bean.interf.IClass;

/**
 * 我的班级
 */

public class ClassPreview implements IClass {
    /**
     * clsid (int) and classid (String) are separate fields with separate setters; nothing here
     * keeps them consistent.
     */
    private int clsid;
    private String classid;
    private String classname;
    private String gradedesc; //年级desc
    private String thumbsmall;   //班级头像 小
    private String subjectdesc;
    private String createtime;
    private int memcount;
    private int questioncount; //答疑条数
    private int studentnum; //学生数量
    private int homeworkcount;
    private String mgrflag;
    private String createflag;
    private String username; //创建者的用户名
    private String tribeid;
    private ArrayList<HomeworkPreview> homeworks;

    /**
     * Starts false and is parcelled as a single byte.
     */
    private boolean isChoose = false;

    private ArrayList<Members> selectList;
    private String selectAll;
    private String selectDepict;

    @Override
    public String getTribeid() {
        return tribeid;
    }

    public void setTribeid(String tribeid) {
        this.tribeid = tribeid;
    }

    public ClassPreview() {
    }


    public boolean isChoose() {
        return isChoose;
    }

    public void setChoose(boolean choose) {
        isChoose = choose;
    }

    @Override
    public int getClsid() {
        return clsid;
    }

    /**
     * Returns this so calls chain, e.g. new ClassPreview().setClsid(5).setClassname(name).
     * setThumbsmall, setCreatetime, setUsername and the flag setters return void and end such a
     * chain.
     */
    public ClassPreview setClsid(int clsid) {
        this.clsid = clsid;
        return this;
    }

    @Override
    public String getClassid() {
        return classid;
    }

    public ClassPreview setClassid(String classid) {
        this.classid = classid;
        return this;
    }

    @Override
    public String getClassname() {
        return classname;
    }

    public ClassPreview setClassname(String classname) {
        this.classname = classname;
        return this;
    }

    @Override
    public String getGradedesc() {
        return gradedesc;
    }

    public ClassPreview setGradedesc(String gradedesc) {
        this.gradedesc = gradedesc;
        return this;
    }

    @Override
    public String getThumbsmall() {
        return thumbsmall;
    }

    @Override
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
    public int getMemcount() {
        return memcount;
    }

    public ClassPreview setMemcount(int memcount) {
        this.memcount = memcount;
        return this;
    }

    @Override
    public int getHomeworkcount() {
        return homeworkcount;
    }

    public ClassPreview setHomeworkcount(int homeworkcount) {
        this.homeworkcount = homeworkcount;
        return this;
    }

    public int getQuestioncount() {
        return questioncount;
    }

    public ClassPreview setQuestioncount(int questioncount) {
        this.questioncount = questioncount;
        return this;
    }

    public ArrayList<HomeworkPreview> getHomeworks() {
        return homeworks;
    }

    public ClassPreview setHomeworks(ArrayList<HomeworkPreview> homeworks) {
        this.homeworks = homeworks;
        return this;
    }

    @Override
    public String getCreateflag() {
        return createflag;
    }

    public void setCreateflag(String createflag) {
        this.createflag = createflag;
    }

    @Override
    public String getMgrflag() {
        return mgrflag;
    }

    public void setMgrflag(String mgrflag) {
        this.mgrflag = mgrflag;
    }

    @Override
    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Always "10" for every instance; no field or setter lies behind it.
     */
    @Override
    public String getCltype() {
        return "10";
    }

    @Override
    public String getValidflag() {
        return null;
    }


    /**
     * Empty body, so getValidflag stays null whatever value is passed in.
     */
    @Override
    public void setValidflag(String validflag) {

    }

    @Override
    public String getInvitationurl() {
        return null;
    }

    @Override
    public String getSubjectdesc() {
        return subjectdesc;
    }

    public void setSubjectdesc(String subjectdesc) {
        this.subjectdesc = subjectdesc;
    }

    @Override
    public int getStudentnum() {
        return studentnum;
    }

    public void setStudentnum(int studentnum) {
        this.studentnum = studentnum;
    }


    /**
     * Values for fullState. A fresh or default-constructed instance has fullState 0, which is
     * NULL.
     */
    public static final int NULL = 0;
    public static final int HALF = 1;/**半满**/
    public static final int FULL = 2; /**满**/
    private int fullState; /**课程码 是否满之类的**/

    public int getFullState() {
        return fullState;
    }

    public void setFullState(int fullState) {
        this.fullState = fullState;
    }


    public ArrayList<Members> getSelectList() {
        return selectList;
    }

    public void setSelectList(ArrayList<Members> selectList) {
        this.selectList = selectList;
    }

    /**
     * Falls back to a fixed label when the field is null, while getSelectAll falls back to "".
     * Both fallbacks also apply after unparcelling, because neither field is written to the
     * parcel.
     */
    public String getSelectDepict() {
        return selectDepict == null ? "选择成员" : selectDepict;
    }

    public void setSelectDepict(String selectDepict) {
        this.selectDepict = selectDepict;
    }

    public String getSelectAll() {
        return selectAll == null ? "" : selectAll;
    }

    public void setSelectAll(String selectAll) {
        this.selectAll = selectAll;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Parcel constructor must read back exactly this order. Parcel stores no names, so one
     * mismatched position silently shifts every later value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.clsid);
        dest.writeString(this.classid);
        dest.writeString(this.classname);
        dest.writeString(this.gradedesc);
        dest.writeString(this.thumbsmall);
        dest.writeString(this.createtime);
        dest.writeInt(this.memcount);
        dest.writeInt(this.homeworkcount);
        dest.writeInt(this.questioncount);
        dest.writeString(this.createflag);
        dest.writeString(this.mgrflag);
        // Writes a length prefix, or -1 for a null list, then each HomeworkPreview through its own
        // writeToParcel. The constructor reads the list back with HomeworkPreview.CREATOR, which
        // restores a null list as null.
        dest.writeTypedList(this.homeworks);
        dest.writeString(this.tribeid);
        // Stored as 1 for true and 0 for false; the read side treats any non-zero byte as true.
        dest.writeByte(this.isChoose ? (byte) 1 : (byte) 0);
        dest.writeString(this.subjectdesc);
        dest.writeInt(this.studentnum);
        dest.writeString(this.username);
        dest.writeInt(this.fullState);
    }

    protected ClassPreview(Parcel in) {
        this.clsid = in.readInt();
        this.classid = in.readString();
        this.classname = in.readString();
        this.gradedesc = in.readString();
        this.thumbsmall = in.readString();
        this.createtime = in.readString();
        this.memcount = in.readInt();
        this.homeworkcount = in.readInt();
        this.questioncount = in.readInt();
        this.createflag = in.readString();
        this.mgrflag = in.readString();
        this.homeworks = in.createTypedArrayList(HomeworkPreview.CREATOR);
        this.tribeid = in.readString();
        this.isChoose = in.readByte() != 0;
        this.subjectdesc = in.readString();
        this.studentnum = in.readInt();
        this.username = in.readString();
        this.fullState = in.readInt();
    }

    /**
     * Framework entry point for unparcelling. newArray returns an array whose slots are all null.
     */
    public static final Parcelable.Creator<ClassPreview> CREATOR = new Parcelable.Creator<ClassPreview>() {
        @Override
        public ClassPreview createFromParcel(Parcel source) {
            return new ClassPreview(source);
        }

        @Override
        public ClassPreview[] newArray(int size) {
            return new ClassPreview[size];
        }
    };
}
