/*
 * Holds a single folder id, which is 0 until set.
 */
package net.ixrito.wkzjapp.bean;

/**
 * 微课精华
 */

public class MicroLessonHighLight {
    private int folderid ;

    public int getFolderid() {
        return folderid;
    }

    public void setFolderid(int folderid) {
        this.folderid = folderid;
    }
}
