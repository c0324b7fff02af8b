package net.ixrito.wkzjapp.bean;

import java.util.List;

/**
 * A user's space: the classes the user is in and the latest visitors.
 */
public class MySpaceClass {
    private List<ClassInfo> classes;
    private List<VisitorInfo> visitors;

    public List<ClassInfo> getClasses() {
        return classes;
    }

    public List<VisitorInfo> getVisitors() {
        return visitors;
    }

}
