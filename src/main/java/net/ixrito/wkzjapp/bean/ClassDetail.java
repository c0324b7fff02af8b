package net.ixrito.wkzjapp.bean;

/**
 * Reply of creating or reading a class.
 */
public class ClassDetail {
    private String classid;

    public String getClassid() {
        return classid;
    }

    public void setClassid(String classid) {
        this.classid = classid;
    }

}
