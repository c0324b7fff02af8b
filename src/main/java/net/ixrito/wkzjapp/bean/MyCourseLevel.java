package net.ixrito.wkzjapp.bean;

import java.util.List;

/**
 * Holds the sort kinds together with the course list. Either list is null until set.
 */
public class MyCourseLevel {
    private List<Sort> kind;
    private List<Course> courses;

    public List<Sort> getKind() {
        return kind;
    }

    public void setKind(List<Sort> kind) {
        this.kind = kind;
    }

    public List<Course> getCourses() {
        return courses;
    }

    public void setCourses(List<Course> courses) {
        this.courses = courses;
    }

}
