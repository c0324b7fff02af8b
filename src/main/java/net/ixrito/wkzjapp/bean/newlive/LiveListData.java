/*
 * Read-only row of a live list. Every field is a String, including the ids, the times and
 * isStarted.
 */
package net.ixrito.wkzjapp.bean.newlive;

public class LiveListData {
    /**
     * liveid and userid are strings here, while NewLiveDetail keeps userid as an int.
     */
    private String liveid;
    private String title;
    private String userid;
    private String username;
    private String starttime;
    private String endtime;
    private String servertime;
    private String duration;
    private String status;
    /**
     * isStarted is text, not a boolean, and it is a separate field from status.
     */
    private String isStarted;

    public String getLiveid() {
        return liveid;
    }

    public String getTitle() {
        return title;
    }

    public String getUserid() {
        return userid;
    }

    public String getUsername() {
        return username;
    }

    public String getStarttime() {
        return starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public String getServertime() {
        return servertime;
    }

    public String getDuration() {
        return duration;
    }

    public String getStatus() {
        return status;
    }

    public String getIsStarted() {
        return isStarted;
    }
}
