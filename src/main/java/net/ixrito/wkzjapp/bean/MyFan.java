/*
 * Follower record with getters and setters for id, name, small thumbnail, school name, address and
 * follow-back state; each field is independent and the String fields stay null until set.
 */
package net.ixrito.wkzjapp.bean;

/**
 * A follower of the user. concernstate "0" means the user does not follow back.
 */
public class MyFan {
    private int userid;
    private String username;
    private String thumbsmall;
    private String schname;
    private String address;
    /**
     * Stored as text, so comparing it needs String.equals, since == compares references.
     */
    private String concernstate;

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

    public String getThumbsmall() {
        return thumbsmall;
    }

    public void setThumbsmall(String thumbsmall) {
        this.thumbsmall = thumbsmall;
    }

    public String getSchname() {
        return schname;
    }

    public void setSchname(String schname) {
        this.schname = schname;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getConcernstate() {
        return concernstate;
    }

    public void setConcernstate(String concernstate) {
        this.concernstate = concernstate;
    }

}
