package net.ixrito.wkzjapp.bean;

/**
 * Live lesson of the live calendar: its id, title and start time.
 */
public class LiveCalender {
    private int liveid;
    private String title;
    private String starttime;

    public int getLiveid() {
        return liveid;
    }

    public void setLiveid(int liveid) {
        this.liveid = liveid;
    }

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

}
