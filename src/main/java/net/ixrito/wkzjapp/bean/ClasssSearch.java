/*
 * Holds one class search result as five strings set through setters; nothing is validated or
 * derived.
 */
package net.ixrito.wkzjapp.bean;

/**
 * Class found by a class search.
 */
public class ClasssSearch {
    /**
     * classid is text, so it is compared with equals and keeps any leading zeros a numeric id
     * would lose.
     */
    private String classid;
    private String classname;
    private String gradedesc;
    private String username;
    private String thumbsmall;

    public String getClassid() {
        return classid;
    }

    public void setClassid(String classid) {
        this.classid = classid;
    }

    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public String getGradedesc() {
        return gradedesc;
    }

    public void setGradedesc(String gradedesc) {
        this.gradedesc = gradedesc;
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

}
