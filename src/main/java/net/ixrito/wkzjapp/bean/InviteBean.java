package net.ixrito.wkzjapp.bean;

import java.util.List;

/**
 * An invitation on a class question: who invited (username), how many, and the invited users.
 */
public class InviteBean {
    private String username;
    private int number;
    private List<InviteBean> inviteuser;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public List<InviteBean> getInviteuser() {
        return inviteuser;
    }

    public void setInviteuser(List<InviteBean> inviteuser) {
        this.inviteuser = inviteuser;
    }

}
