/*
 * Plain chapter holder with a getter and setter per field and no parcel support, unlike
 * CourseSetParentNode, which also carries a chapter id and an audition flag.
 */
package net.ixrito.wkzjapp.bean;

import java.util.List;

/**
 * Chapter of a course request: its title, type, resource and sections.
 */
public class CourseParentNode {
    private String title;
    private String type;
    private int resid;
    /**
     * Sections of the chapter; null until set.
     */
    private List<CourseChildNode> children;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getResid() {
        return resid;
    }

    public void setResid(int resid) {
        this.resid = resid;
    }

    public List<CourseChildNode> getChildren() {
        return children;
    }

    public void setChildren(List<CourseChildNode> children) {
        this.children = children;
    }

}
