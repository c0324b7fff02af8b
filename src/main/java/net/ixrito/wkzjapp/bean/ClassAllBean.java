/*
 * Flat, mutable holder that gathers in one type the fields of several kinds of class-feed entry.
 * These include homework and exams (hwid, start and end times, commit and correction figures),
 * subjective tasks, questions and answers, rankings, six PersonalBean section summaries, class
 * header rows and live-class rows. The class does not enforce which subset of fields applies to an
 * instance. datatype and headerTag are only stored values, and headerTag is meant to hold one of
 * the CLASS_* constants declared partway down the class. Only getClassname and getHeaderDesc
 * replace null. Every other getter returns the raw field, so unset Strings and lists come back
 * null and unset ints come back 0.
 */
package net.ixrito.wkzjapp.bean;

import java.util.List;

import net.ixrito.wkzjapp.bean.media.MediaPic;

public class ClassAllBean {

    private String datatype;//数据类型
    private int hwid;//作业ID
    private String hwtype;//作业类型
    private String title;//标题
    private String starttime;//开始时间(作业/测验/考试)
    private String endtime;//截止时间(作业/测验/考试)
    /**
     * commitnum and appointnum are Strings, unlike the int correctrate. Numeric use needs parsing,
     * and Integer.parseInt throws NumberFormatException for null or non-numeric text.
     */
    private String commitnum;//提交数
    private String appointnum;//指定数
    private String publishflag;//发布标志
    private int correctrate;//批改率
    private String auditstatus;//审核状态
    private String correctdisplay;//批改显示
    private String auditdisplay;//审核显示
    private int taskid; //主观题ID
    private String description; //主观题内容
    private String createtime; //创建时间
    private int userid; //用户ID
    private String username; //用户名称
    private String useravatar; //用户头像
    private String status; //主观题状态
    private String shareurl; //分享URL
    private String subjectdesc; //科目类型描述
    /**
     * The setter stores the caller's list reference and the getter returns that same list, so a
     * change made through either side shows up on the other.
     */
    private List<MediaPic> images; //图片列表
    private int questionid; //问题ID
    private String type; //问题类型
    private String usertype; //用户类型
    private int points; //抢答采纳后积分
    private int answernum; //抢答数量
    private String gender; //性别标志
    private String isanonymous; //是否匿名
    private String resolved; //是否解决标识
    private int rankid; //排行榜ID

    /**
     * These six sections share the PersonalBean type but are independent fields. Each stays null
     * until its setter is called.
     */
    private PersonalBean personal;
    private PersonalBean group;
    private PersonalBean participation;
    private PersonalBean question;
    private PersonalBean answer;
    private PersonalBean microspeach;


    private int clsid;//班级id
    private String liveid;//'我的班级'列表 未开始的课堂id
    /**
     * Kept as the raw String it arrives as; nothing in this class parses it or compares it with
     * starttime or endtime.
     */
    private String servertime;//服务器当前时间
    private String classname;//班级名称
    private String headerDesc;//班级头的描述
    private String isStarted;//是否开课


    //巩固作业字段
    private String duration;//巩固作业学习时长
    /**
     * A String id, while clsid is an int; the two are not linked here.
     */
    private String groupid;//班级圈id


    public String getDatatype() {
        return datatype;
    }

    public void setDatatype(String datatype) {
        this.datatype = datatype;
    }

    public int getHwid() {
        return hwid;
    }

    public void setHwid(int hwid) {
        this.hwid = hwid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getCommitnum() {
        return commitnum;
    }

    public void setCommitnum(String commitnum) {
        this.commitnum = commitnum;
    }

    public String getAppointnum() {
        return appointnum;
    }

    public void setAppointnum(String appointnum) {
        this.appointnum = appointnum;
    }

    public String getPublishflag() {
        return publishflag;
    }

    public void setPublishflag(String publishflag) {
        this.publishflag = publishflag;
    }

    public int getCorrectrate() {
        return correctrate;
    }

    public void setCorrectrate(int correctrate) {
        this.correctrate = correctrate;
    }

    public String getAuditstatus() {
        return auditstatus;
    }

    public void setAuditstatus(String auditstatus) {
        this.auditstatus = auditstatus;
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

    public int getTaskid() {
        return taskid;
    }

    public void setTaskid(int taskid) {
        this.taskid = taskid;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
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

    public String getUseravatar() {
        return useravatar;
    }

    public void setUseravatar(String useravatar) {
        this.useravatar = useravatar;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public String getSubjectdesc() {
        return subjectdesc;
    }

    public void setSubjectdesc(String subjectdesc) {
        this.subjectdesc = subjectdesc;
    }

    public List<MediaPic> getImages() {
        return images;
    }

    public void setImages(List<MediaPic> images) {
        this.images = images;
    }

    public int getQuestionid() {
        return questionid;
    }

    public void setQuestionid(int questionid) {
        this.questionid = questionid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUsertype() {
        return usertype;
    }

    public void setUsertype(String usertype) {
        this.usertype = usertype;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public int getAnswernum() {
        return answernum;
    }

    public void setAnswernum(int answernum) {
        this.answernum = answernum;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getIsanonymous() {
        return isanonymous;
    }

    public void setIsanonymous(String isanonymous) {
        this.isanonymous = isanonymous;
    }

    public String getResolved() {
        return resolved;
    }

    public void setResolved(String resolved) {
        this.resolved = resolved;
    }

    public String getHwtype() {
        return hwtype;
    }

    public void setHwtype(String hwtype) {
        this.hwtype = hwtype;
    }

    /**
     * The id field is declared further down, which Java allows. It is a separate value from hwid,
     * taskid, questionid and rankid.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }


    public int getClsid() {
        return clsid;
    }

    public void setClsid(int clsid) {
        this.clsid = clsid;
    }

    /**
     * Returns "" instead of null, so the result can go straight into text without a null check.
     * getHeaderDesc does the same; no other getter in this class does.
     */
    public String getClassname() {
        return classname == null ? "" : classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public String getHeaderDesc() {
        return headerDesc == null ? "" : headerDesc;
    }

    public void setHeaderDesc(String headerDesc) {
        this.headerDesc = headerDesc;
    }


    private int id;

    public int getHeaderTag() {
        return headerTag;
    }

    public void setHeaderTag(int headerTag) {


        this.headerTag = headerTag;
    }

    /**
     * Tag values for headerTag. 100 marks a header row, as the headerTag field comment notes, and
     * the section values run from 10 to 60 in steps of 10. Nothing in this class checks that
     * headerTag holds one of them.
     */
    public final static int CLASS_HEARD_TAG = 100;
    public final static int CLASS_WORK = 10;
    public final static int CLASS_SPEAK = 20;
    public final static int CLASS_QUESTION = 30;
    public final static int CLASS_RANKING = 40;//排行
    public final static int CLASS_WEEKLY = 50;//周报
    public final static int CLASS_LIVE = 60;//直播

    /**
     * Defaults to 0, which matches none of the CLASS_* constants, until setHeaderTag is called.
     */
    private int headerTag;//title类型 100


    public int getRankid() {
        return rankid;
    }

    public void setRankid(int rankid) {
        this.rankid = rankid;
    }

    public PersonalBean getPersonal() {
        return personal;
    }

    public void setPersonal(PersonalBean personal) {
        this.personal = personal;
    }

    public PersonalBean getGroup() {
        return group;
    }

    public void setGroup(PersonalBean group) {
        this.group = group;
    }

    public PersonalBean getParticipation() {
        return participation;
    }

    public void setParticipation(PersonalBean participation) {
        this.participation = participation;
    }

    public PersonalBean getQuestion() {
        return question;
    }

    public void setQuestion(PersonalBean question) {
        this.question = question;
    }

    public PersonalBean getAnswer() {
        return answer;
    }

    public void setAnswer(PersonalBean answer) {
        this.answer = answer;
    }

    public PersonalBean getMicrospeach() {
        return microspeach;
    }

    public void setMicrospeach(PersonalBean microspeach) {
        this.microspeach = microspeach;
    }

    public String getLiveid() {
        return liveid;
    }

    public void setLiveid(String liveid) {
        this.liveid = liveid;
    }

    public String getServertime() {
        return servertime;
    }

    public void setServertime(String servertime) {
        this.servertime = servertime;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public String getIsStarted() {
        return isStarted;
    }

    public void setIsStarted(String isStarted) {
        this.isStarted = isStarted;
    }

    /**
     * Prints the fields from datatype through microspeach. clsid, liveid, servertime, classname,
     * headerDesc, isStarted, duration, groupid, id and headerTag are left out, so header and live
     * data never appear in this output. Null fields print as the text null.
     */
    @Override
    public String toString() {
        return "ClassAllBean{" +
                "datatype='" + datatype + '\'' +
                ", hwid=" + hwid +
                ", hwtype=" + hwtype +
                ", title='" + title + '\'' +
                ", starttime='" + starttime + '\'' +
                ", endtime='" + endtime + '\'' +
                ", commitnum='" + commitnum + '\'' +
                ", appointnum='" + appointnum + '\'' +
                ", publishflag='" + publishflag + '\'' +
                ", correctrate=" + correctrate +
                ", auditstatus='" + auditstatus + '\'' +
                ", correctdisplay='" + correctdisplay + '\'' +
                ", auditdisplay='" + auditdisplay + '\'' +
                ", taskid=" + taskid +
                ", description='" + description + '\'' +
                ", createtime='" + createtime + '\'' +
                ", userid=" + userid +
                ", username='" + username + '\'' +
                ", useravatar='" + useravatar + '\'' +
                ", status='" + status + '\'' +
                ", shareurl='" + shareurl + '\'' +
                ", subjectdesc='" + subjectdesc + '\'' +
                ", images=" + images +
                ", questionid=" + questionid +
                ", type='" + type + '\'' +
                ", usertype='" + usertype + '\'' +
                ", points=" + points +
                ", answernum=" + answernum +
                ", gender='" + gender + '\'' +
                ", isanonymous='" + isanonymous + '\'' +
                ", resolved='" + resolved + '\'' +
                ", rankid=" + rankid +
                ", personal=" + personal +
                ", group=" + group +
                ", participation=" + participation +
                ", question=" + question +
                ", answer=" + answer +
                ", microspeach=" + microspeach +
                '}';
    }
}
