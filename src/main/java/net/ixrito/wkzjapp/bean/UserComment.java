package net.ixrito.wkzjapp.bean;

import java.util.List;
import net.ixrito.wkzjapp.bean.comment.Comment;

public class UserComment {
    private String score;
    private List<Comment> commentlist;

    public String getScore() {
        return score;
    }

    public List<Comment> getCommentlist() {
        return commentlist;
    }

}
