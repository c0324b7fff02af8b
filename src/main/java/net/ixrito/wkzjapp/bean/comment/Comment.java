/*
 * Holds one comment as plain fields: who wrote it, its text and creation time, its id, type and
 * float score, the resource it refers to by id and title, and a single CommentReply. It has no
 * Parcel or Serializable support and no logic, and every getter returns its field exactly as set,
 * null included.
 */
package net.ixrito.wkzjapp.bean.comment;

public class Comment {

    private String useravatar;
    /**
     * userid is a String here, while Members and CommentWithReply keep it as an int.
     */
    private String userid;
    private String username;
    private String content;
    /**
     * Only one reply is held here, unlike CommentWithReply, which keeps a list of them.
     */
    private CommentReply reply;

    public CommentReply getReply() {
        return reply;
    }

    public void setReply(CommentReply reply) {
        this.reply = reply;
    }

    private int cmtid;
    private String commenttype;
    /**
     * Score is a float here, whereas CommentWithReply stores it as an int.
     */
    private float score;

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

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public void setUseravatar(String useravatar) {
        this.useravatar = useravatar;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    private String createtime;

    public String getUseravatar() {
        return useravatar;
    }

    public String getUserid() {
        return userid;
    }

    public String getUsername() {
        return username;
    }

    public String getContent() {
        return content;
    }

    public String getCreatetime() {
        return createtime;
    }

    private int resid;
    private String restitle;

    public int getResid() {
        return resid;
    }

    public void setResid(int resid) {
        this.resid = resid;
    }

    public String getRestitle() {
        return restitle;
    }

    public void setRestitle(String restitle) {
        this.restitle = restitle;
    }
}
