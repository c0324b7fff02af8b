package net.ixrito.wkzjapp.bean.comment;

import java.util.List;

/**
 * A comment list with its float average score and the allowcomment flag plus message, as
 * AnswerDetail also carries.
 */
public class CommentWithData {
    private float averagescore;
    private String allowcomment;
    private String allowcommentmsg;
    private List<Comment> commentlist;

    public float getAveragescore() {
        return averagescore;
    }

    public String getAllowcomment() {
        return allowcomment;
    }

    public String getAllowcommentmsg() {
        return allowcommentmsg;
    }

    public List<Comment> getCommentlist() {
        return commentlist;
    }
}
