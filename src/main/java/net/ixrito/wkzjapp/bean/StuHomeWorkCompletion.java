/*
 * Holds one student's homework result: taskid, username, thumbsmall, status, videostatus,
 * correctrate, committime and overdueflag. Apart from taskid every field is a String, so the rate
 * and the flag arrive as text rather than as numbers or booleans.
 */
package net.ixrito.wkzjapp.bean;

public class StuHomeWorkCompletion {
    private int taskid;
    private String username;
    private String thumbsmall;
    private String status;
    private String videostatus;
    private String correctrate;
    private String committime;
    private String overdueflag;

    public int getTaskid() {
        return taskid;
    }

    public String getUsername() {
        return username;
    }

    public String getThumbsmall() {
        return thumbsmall;
    }

    public String getStatus() {
        return status;
    }

    public String getVideostatus() {
        return videostatus;
    }

    public String getCorrectrate() {
        return correctrate;
    }

    public String getCommittime() {
        return committime;
    }

    public String getOverdueflag() {
        return overdueflag;
    }
}
