package net.ixrito.wkzjapp.bean.comment;

import java.util.List;

public class CommentWithData {
    private String averagescore;
    private String allowcomment;
    private String allowcommentmsg;
    private List<Comment> commentlist;

    public String getAveragescore() {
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
