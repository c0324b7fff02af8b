/*
 * Groups one comment with the item it concerns. Commentinfo holds the comment, its author and a
 * CommentReply, while CourseInfo, Videoinfo and LiveInfo describe the commented item. Each part is
 * a plain field with a getter and setter, is stored by reference and is null until set. Nothing
 * ties the parts to each other or to commenttype, so code that reads a holder must check each part
 * for null before use. The nested classes are static and keep no reference to the outer object.
 */
package net.ixrito.wkzjapp.bean;

import java.util.List;
import net.ixrito.wkzjapp.bean.comment.CommentReply;

/**
 * A comment with what it is about: a course, a live or a micro lesson (commentinfo.commenttype
 * "1x", "2x" ...).
 */
public class MyComment {
    /**
     * Null until setCommentinfo is called; the getter hands back the same object, so edits made
     * through it show in this holder.
     */
    private Commentinfo commentinfo;
    /**
     * The three item fields are independent: setting one leaves the others as they were, so a
     * holder may have none, one or more of them set.
     */
    private CourseInfo courseinfo;
    private LiveInfo liveinfo;
    private Videoinfo videoinfo;

    public Commentinfo getCommentinfo() {
        return commentinfo;
    }

    public void setCommentinfo(Commentinfo commentinfo) {
        this.commentinfo = commentinfo;
    }

    public CourseInfo getCourseinfo() {
        return courseinfo;
    }

    public void setCourseinfo(CourseInfo courseinfo) {
        this.courseinfo = courseinfo;
    }

    public LiveInfo getLiveinfo() {
        return liveinfo;
    }

    public void setLiveinfo(LiveInfo liveinfo) {
        this.liveinfo = liveinfo;
    }

    public Videoinfo getVideoinfo() {
        return videoinfo;
    }

    public void setVideoinfo(Videoinfo videoinfo) {
        this.videoinfo = videoinfo;
    }


    /**
     * The comment itself and the teacher's reply to it.
     */
    public static class Commentinfo {
        /**
         * Numeric ids here default to 0 when unset, which cannot be told apart from a real id of
         * 0.
         */
        private int cmtid;
        private String commenttype;
        private String content;
        /**
         * Kept as text with no parsing or format check, so sorting by it compares the strings
         * character by character.
         */
        private String createtime;
        /**
         * These user fields belong to Commentinfo and are separate from the same-named fields in
         * CourseInfo and Videoinfo; setting one does not touch the others.
         */
        private int userid;
        private String username;
        private String useravatar;
        /**
         * Null when no reply has been set; getReply returns the stored object, not a copy.
         */
        private CommentReply reply;

        public int getCmtid() {
            return cmtid;
        }

        public void setCmtid(int cmtid) {
            this.cmtid = cmtid;
        }

        public String getCommenttype() {
            return commenttype;
        }

        public void setCommenttype(String commenttype) {
            this.commenttype = commenttype;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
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

        public CommentReply getReply() {
            return reply;
        }

        public void setReply(CommentReply reply) {
            this.reply = reply;
        }

    }

    /**
     * Course that was commented on.
     */
    public static class CourseInfo {
        /**
         * courseid is an int while Videoinfo's resid is a String, so the two item kinds cannot
         * share one id field.
         */
        private int courseid;
        private String title;
        private String subjectdesc;
        /**
         * A list of strings here, whereas Videoinfo keeps gradedesc as a single String, so code
         * that shows both kinds must handle each shape.
         */
        private List<String> gradedesc;
        /**
         * A plain int with no bound, 0 when unset.
         */
        private int visitnum;
        private int userid;
        private String username;
        private String useravatar;

        public int getCourseid() {
            return courseid;
        }

        public void setCourseid(int courseid) {
            this.courseid = courseid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSubjectdesc() {
            return subjectdesc;
        }

        public void setSubjectdesc(String subjectdesc) {
            this.subjectdesc = subjectdesc;
        }

        /**
         * Returns the stored list itself, so changes made through it change this CourseInfo; it is
         * null until set.
         */
        public List<String> getGradedesc() {
            return gradedesc;
        }

        public void setGradedesc(List<String> gradedesc) {
            this.gradedesc = gradedesc;
        }

        public int getVisitnum() {
            return visitnum;
        }

        public void setVisitnum(int visitnum) {
            this.visitnum = visitnum;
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

    }

    /**
     * Micro lesson that was commented on; deleteflag "0" means it still exists.
     */
    public static class Videoinfo {
        /**
         * resid keeps whatever text it is given; no numeric check is made.
         */
        private String resid;
        private String title;
        private String subjectdesc;
        private String gradedesc;
        private String bookletdesc;
        private int visitnum;
        /**
         * Kept as a String and not interpreted in this class; testing its value needs
         * String.equals rather than ==.
         */
        private String deleteflag;
        private int userid;
        private String username;
        private String useravatar;

        public String getResid() {
            return resid;
        }

        public void setResid(String resid) {
            this.resid = resid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSubjectdesc() {
            return subjectdesc;
        }

        public void setSubjectdesc(String subjectdesc) {
            this.subjectdesc = subjectdesc;
        }

        public String getGradedesc() {
            return gradedesc;
        }

        public void setGradedesc(String gradedesc) {
            this.gradedesc = gradedesc;
        }

        public String getBookletdesc() {
            return bookletdesc;
        }

        public void setBookletdesc(String bookletdesc) {
            this.bookletdesc = bookletdesc;
        }

        public int getVisitnum() {
            return visitnum;
        }

        public void setVisitnum(int visitnum) {
            this.visitnum = visitnum;
        }

        public String getDeleteflag() {
            return deleteflag;
        }

        public void setDeleteflag(String deleteflag) {
            this.deleteflag = deleteflag;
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

    }
}
