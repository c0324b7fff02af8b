package net.ixrito.wkzjapp.bean;

import java.util.List;

/**
 * Classes part of a personal space: the user's classes and the space's visitors.
 */
public class MySpaceClass {
    private List<ClassInfo> classes;
    private List<VisitorInfo> visitors;

    public List<ClassInfo> getClasses() {
        return classes;
    }

    public void setClasses(List<ClassInfo> classes) {
        this.classes = classes;
    }

    public List<VisitorInfo> getVisitors() {
        return visitors;
    }

    public void setVisitors(List<VisitorInfo> visitors) {
        this.visitors = visitors;
    }

}
