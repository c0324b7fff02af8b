/*
 * Holds one invitable member's id, name and avatar, together with a check flag for the picked
 * state that starts false.
 */
package net.ixrito.wkzjapp.bean;

/**
 * Member who can be invited to answer a class question; check marks a picked row.
 */
public class InviteAnswerBean {
    private int userid;
    private String username;
    private String useravatar;
    /**
     * Plain boolean, so a new or unset row counts as not picked.
     */
    private boolean check;

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUseravatar() {
        return useravatar;
    }

    public void setUseravatar(String useravatar) {
        this.useravatar = useravatar;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

}
