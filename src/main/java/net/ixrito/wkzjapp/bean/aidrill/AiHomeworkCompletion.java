package net.ixrito.wkzjapp.bean.aidrill;

/**
 * One user's submission record for a task: name, avatar, status text and commit time. taskid is an
 * int here, while AiDrillUser keeps taskid as a String.
 */
public class AiHomeworkCompletion {
    private int taskid;
    private String username;
    private String avatar;
    private String status;
    private String committime;

    public int getTaskid() {
        return taskid;
    }

    public String getUsername() {
        return username;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getStatus() {
        return status;
    }

    public String getCommittime() {
        return committime;
    }
}
