/*
 * Pairs a name with a clsid. Both are set in the constructor, and the class offers no setters.
 */
package net.ixrito.wkzjapp.bean;

public class UpdateClassNameEven {
    private String name;
    private int clsid;

    public UpdateClassNameEven(String name, int clsid) {
        this.name = name;
        this.clsid = clsid;
    }

    public String getName() {
        return name;
    }

    public int getClsid() {
        return clsid;
    }
}
