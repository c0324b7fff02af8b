/*
 * Plain chapter holder listed in LiveModify.chapters. Unlike LiveChapterChild, it has no id or pin
 * state and is not Parcelable, so these three strings are all it carries.
 */
package net.ixrito.wkzjapp.bean;

/**
 * Chapter of a live request: title and times ("yyyy-MM-dd HH:mm:ss").
 */
public class LiveChapterNode {
    private String title;
    private String starttime;
    private String endtime;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

}
