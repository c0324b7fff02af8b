package net.ixrito.wkzjapp.bean.event;

import net.ixrito.wkzjapp.bean.comment.CommentReply;

/**
 * Event pairing a comment id with the CommentReply that goes with it; both are fixed at
 * construction.
 */
public class MicroLessonCommentEven {
    private int cmtid;
    private CommentReply commentReply;

    public MicroLessonCommentEven(int cmtid, CommentReply commentReply) {
        this.cmtid = cmtid;
        this.commentReply = commentReply;
    }

    public int getCmtid() {
        return cmtid;
    }

    public CommentReply getCommentReply() {
        return commentReply;
    }
}
