/*
 * Holds a single read-only permitmsg string.
 */
package net.ixrito.wkzjapp.bean.microlesson;

public class MicroLessonVideoInfo {
    private String permitmsg;

    public String getPermitmsg() {
        return permitmsg;
    }
}
