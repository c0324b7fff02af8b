package net.ixrito.wkzjapp.bean.comment;

import net.ixrito.wkzjapp.basewidegt.microlesson.ICommentItem;

/**
 * A reply to a comment, exposed through ICommentItem with the author's id, name, avatar and type,
 * the content and the creation time. Every field except usertype has a setter, so a reply can be
 * built up locally; MicroLessonCommentEven carries one together with a comment id.
 */
public class CommentReply implements ICommentItem {
    private int userid;
    private String username;
    private String useravatar;
    private String usertype;
    private String content;
    private String createtime;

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

    /**
     * usertype has a getter but no setter, so an instance built locally keeps it null.
     */
    public String getUsertype() {
        return usertype;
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
}
