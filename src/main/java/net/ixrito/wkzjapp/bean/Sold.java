/*
 * Holds one sold item's type, resid, courseid, liveid, livetype, title, sellnum and totalincome.
 * Nothing in the class assigns the fields, so a plain new instance holds nulls and zeros.
 */
package net.ixrito.wkzjapp.bean;

public class Sold {
    private String type;
    private int resid;
    private int courseid;
    private int liveid;
    private String livetype;
    private String title;
    private int sellnum;
    private float totalincome;

    public String getType() {
        return type;
    }

    public int getResid() {
        return resid;
    }

    public int getCourseid() {
        return courseid;
    }

    public int getLiveid() {
        return liveid;
    }

    public String getLivetype() {
        return livetype;
    }

    public String getTitle() {
        return title;
    }

    public int getSellnum() {
        return sellnum;
    }

    public float getTotalincome() {
        return totalincome;
    }
}
