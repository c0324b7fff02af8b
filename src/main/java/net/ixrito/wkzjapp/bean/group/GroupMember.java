package net.ixrito.wkzjapp.bean.group;

/**
 * One group member: user id, name, avatar, and createflag, a string flag stored as text rather
 * than a boolean.
 */
public class GroupMember {
    private int userid;
    private String username;
    private String useravatar;
    private String createflag;

    public int getUserid() {
        return userid;
    }

    public String getUsername() {
        return username;
    }

    public String getUseravatar() {
        return useravatar;
    }

    public String getCreateflag() {
        return createflag;
    }
}
