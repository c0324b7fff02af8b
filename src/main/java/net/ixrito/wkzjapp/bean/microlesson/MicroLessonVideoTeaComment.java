/*
 * Read-only holder for one comment: the author's name and avatar, an int score, the text and its
 * createtime string.
 */
package net.ixrito.wkzjapp.bean.microlesson;

public class MicroLessonVideoTeaComment {
    private String username;
    private String useravatar;
    private int score;
    private String content;
    private String createtime;

    public String getUsername() {
        return username;
    }

    public String getUseravatar() {
        return useravatar;
    }

    /**
     * The score is a plain int, and no range is enforced here.
     */
    public int getScore() {
        return score;
    }

    public String getContent() {
        return content;
    }

    public String getCreatetime() {
        return createtime;
    }
}
