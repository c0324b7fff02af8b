package net.ixrito.wkzjapp.basewidegt.microlesson;

/**
 * One reply under a comment, as CommentHideMoreView shows it: "name: content".
 */
public interface ICommentItem {
    String getUsername();

    String getContent();
}
