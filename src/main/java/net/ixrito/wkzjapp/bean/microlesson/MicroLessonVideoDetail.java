/*
 * Plain data holder for a micro-lesson video's detail: author fields, an add time, counters,
 * per-viewer states, a nested video info and teacher comment, plus a datatype and data block.
 * Every accessor returns or stores its field unchanged, except getDatatype, which turns null into
 * an empty string. Values are kept as set, and nothing ties praisestate to praisenum or favstate
 * to collectnum.
 */
package net.ixrito.wkzjapp.bean.microlesson;

public class MicroLessonVideoDetail {
    private String usertype;
    private String addtime;
    private String allowcomment;
    private String allowcommentmsg;
    /**
     * The counts here are ints, while visitnum and score are Strings, so callers must parse those
     * themselves before doing arithmetic.
     */
    private int collectnum;
    private String favstate;
    private int praisenum;
    private String praisestate;
    private String score;
    private String shareurl;
    /**
     * The nested beans stay null until set, and their getters return them as they are, null
     * included.
     */
    private MicroLessonVideoTeaComment teachercomment;
    private String thumbnail;
    private String title;
    private String userid;
    private String useravatar;
    private String username;
    private MicroLessonVideoInfo video;
    private String visitnum;

    private String datatype;//添加数据类型
    private MicroLessonDataBean data;//信息列表

    public String getUsertype() {
        return usertype;
    }

    public void setUsertype(String usertype) {
        this.usertype = usertype;
    }

    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public String getFavstate() {
        return favstate;
    }

    public void setFavstate(String favstate) {
        this.favstate = favstate;
    }

    public String getPraisestate() {
        return praisestate;
    }

    public void setPraisestate(String praisestate) {
        this.praisestate = praisestate;
    }

    /**
     * Int getters give 0 when the value was never set, while the String getters give null.
     */
    public int getPraisenum() {
        return praisenum;
    }

    public void setPraisenum(int praisenum) {
        this.praisenum = praisenum;
    }

    public int getCollectnum() {
        return collectnum;
    }

    public void setCollectnum(int collectnum) {
        this.collectnum = collectnum;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public MicroLessonVideoTeaComment getTeachercomment() {
        return teachercomment;
    }

    public void setTeachercomment(MicroLessonVideoTeaComment teachercomment) {
        this.teachercomment = teachercomment;
    }

    public MicroLessonVideoInfo getVideo() {
        return video;
    }

    public void setVideo(MicroLessonVideoInfo video) {
        this.video = video;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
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

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getVisitnum() {
        return visitnum;
    }

    public void setVisitnum(String visitnum) {
        this.visitnum = visitnum;
    }

    public String getAllowcomment() {
        return allowcomment;
    }

    public void setAllowcomment(String allowcomment) {
        this.allowcomment = allowcomment;
    }

    public String getAllowcommentmsg() {
        return allowcommentmsg;
    }

    public void setAllowcommentmsg(String allowcommentmsg) {
        this.allowcommentmsg = allowcommentmsg;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    /**
     * Returns "" instead of null, so callers can use equals or switch on the result without a null
     * check. The stored field itself stays null.
     */
    public String getDatatype() {
        return datatype == null ? "" : datatype;
    }

    public void setDatatype(String datatype) {
        this.datatype = datatype;
    }

    public MicroLessonDataBean getData() {
        return data;
    }

    public void setData(MicroLessonDataBean data) {
        this.data = data;
    }
}
