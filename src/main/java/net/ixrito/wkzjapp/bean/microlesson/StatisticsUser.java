/*
 * Read-only holder for one user row: an int userid, a name, an avatar, and commitflag and
 * committime kept as strings.
 */
package net.ixrito.wkzjapp.bean.microlesson;

public class StatisticsUser {
    private int userid;
    private String username;
    private String useravatar;
    private String commitflag;
    private String committime;

    public int getUserid() {
        return userid;
    }

    public String getUsername() {
        return username;
    }

    public String getUseravatar() {
        return useravatar;
    }

    /**
     * commitflag is a String rather than a boolean, so any test on it has to compare text.
     */
    public String getCommitflag() {
        return commitflag;
    }

    public String getCommittime() {
        return committime;
    }
}
