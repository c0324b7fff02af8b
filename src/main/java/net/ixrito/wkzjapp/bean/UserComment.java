/*
 * Pairs an AverageScore with a list of Comment objects; either is null if never filled.
 */
package net.ixrito.wkzjapp.bean;

import java.util.List;
import net.ixrito.wkzjapp.bean.comment.Comment;

public class UserComment {
    private AverageScore score;
    private List<Comment> commentlist;

    public AverageScore getScore() {
        return score;
    }

    public List<Comment> getCommentlist() {
        return commentlist;
    }
}
