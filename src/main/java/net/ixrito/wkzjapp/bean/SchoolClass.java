/*
 * A school class with an id and a name, plus a chosen flag that starts false and is the only field
 * a caller can change.
 */
package net.ixrito.wkzjapp.bean;

public class SchoolClass {
    private int clsid;
    private String name;
    private boolean isChoose;

    public int getClsid() {
        return clsid;
    }

    public String getName() {
        return name;
    }

    public boolean isChoose() {
        return isChoose;
    }

    public void setChoose(boolean isChoose) {
        this.isChoose = isChoose;
    }
}
