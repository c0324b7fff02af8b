package net.ixrito.wkzjapp.bean;

/**
 * One live lesson of the teacher's calendar.
 */
public class LiveCalender {
    private int liveid;
    private String title;
    private String starttime;

    public int getLiveid() {
        return liveid;
    }

    public String getTitle() {
        return title;
    }

    public String getStarttime() {
        return starttime;
    }

}
