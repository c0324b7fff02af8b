/*
 * Holds a user's username, sex, mobile, email, introduce text, schname, addr with addrp, addrc and
 * addrs, and lists of grades and subjects. All fields are read-only here and start null, so
 * callers must expect null for any value that was never filled, including both lists.
 */
package net.ixrito.wkzjapp.bean;

import java.util.List;

public class UserDetail {
    private String username;
    private String sex;
    private String mobile;
    private String email;
    private String introduce;
    private String schname;
    private String addr;
    private String addrp;
    private String addrc;
    private String addrs;
    private List<String> grades;
    private List<String> subjects;

    public String getUsername() {
        return username;
    }

    public String getSex() {
        return sex;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEmail() {
        return email;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getSchname() {
        return schname;
    }

    public String getAddr() {
        return addr;
    }

    public String getAddrp() {
        return addrp;
    }

    public String getAddrc() {
        return addrc;
    }

    public String getAddrs() {
        return addrs;
    }

    public List<String> getGrades() {
        return grades;
    }

    public List<String> getSubjects() {
        return subjects;
    }
}
