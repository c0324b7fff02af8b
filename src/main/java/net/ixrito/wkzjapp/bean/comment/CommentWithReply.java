/*
 * Holds a comment together with its reply count and a list of CommentReply objects, and can pass
 * between components as a Parcel. writeToParcel and the protected Parcel constructor move the ten
 * scalar fields in one matching order, and CREATOR feeds each source Parcel to that constructor.
 * The reply list is set and read only through setReply and getReply and is not among the Parcel
 * fields, so an instance rebuilt from a Parcel has a null list.
 */
package net.ixrito.wkzjapp.bean.comment;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CommentWithReply implements Parcelable {

    private String usertype;
    /**
     * cmtid is a String here but an int in Comment, so converting between the two types needs a
     * parse or format step.
     */
    private String cmtid;
    private String useravatar;
    private int userid;
    private String username;
    private String content;
    private String createtime;
    private String commenttype;
    private int score;
    /**
     * Reply count as stored; nothing in this class keeps it in step with the size of the reply
     * list.
     */
    private int replynum;

    private List<CommentReply> reply;

    public String getUsertype() {
        return usertype;
    }

    public void setUsertype(String usertype) {
        this.usertype = usertype;
    }

    public String getCmtid() {
        return cmtid;
    }

    public void setCmtid(String cmtid) {
        this.cmtid = cmtid;
    }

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

    public String getCommenttype() {
        return commenttype;
    }

    public void setCommenttype(String commenttype) {
        this.commenttype = commenttype;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getReplynum() {
        return replynum;
    }

    public void setReplynum(int replynum) {
        this.replynum = replynum;
    }

    public List<CommentReply> getReply() {
        return reply;
    }

    public void setReply(List<CommentReply> reply) {
        this.reply = reply;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is the Parcel format. The Parcel constructor below must read in exactly this
     * order: usertype, cmtid, useravatar, userid, username, content, createtime, commenttype,
     * score, replynum.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.usertype);
        dest.writeString(this.cmtid);
        dest.writeString(this.useravatar);
        dest.writeInt(this.userid);
        dest.writeString(this.username);
        dest.writeString(this.content);
        dest.writeString(this.createtime);
        dest.writeString(this.commenttype);
        dest.writeInt(this.score);
        dest.writeInt(this.replynum);
    }

    /**
     * Empty constructor for building instances field by field; reply stays null until setReply is
     * called.
     */
    public CommentWithReply() {
    }

    /**
     * Reads the same ten values writeToParcel wrote, in that order; one extra or missing read
     * would shift every later value into the wrong field.
     */
    protected CommentWithReply(Parcel in) {
        this.usertype = in.readString();
        this.cmtid = in.readString();
        this.useravatar = in.readString();
        this.userid = in.readInt();
        this.username = in.readString();
        this.content = in.readString();
        this.createtime = in.readString();
        this.commenttype = in.readString();
        this.score = in.readInt();
        this.replynum = in.readInt();
    }

    /**
     * Framework entry point for unparcelling: createFromParcel delegates to the Parcel
     * constructor, and newArray gives an array of nulls.
     */
    public static final Parcelable.Creator<CommentWithReply> CREATOR = new Parcelable.Creator<CommentWithReply>() {
        @Override
        public CommentWithReply createFromParcel(Parcel source) {
            return new CommentWithReply(source);
        }

        @Override
        public CommentWithReply[] newArray(int size) {
            return new CommentWithReply[size];
        }
    };
}
