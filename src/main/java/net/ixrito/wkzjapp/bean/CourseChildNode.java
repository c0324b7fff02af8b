package net.ixrito.wkzjapp.bean;

/**
 * Section (a resource) of a course or live request: the resource id and its title.
 */
public class CourseChildNode {
    private int resid;
    private String title;

    public int getResid() {
        return resid;
    }

    public void setResid(int resid) {
        this.resid = resid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
