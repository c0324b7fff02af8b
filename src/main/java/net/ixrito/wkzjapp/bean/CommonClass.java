/*
 * Pairs a class id and name with a selection flag, which starts false, for list entries that can
 * be picked.
 */
package net.ixrito.wkzjapp.bean;

public class CommonClass {
    private boolean isChoose;
    private String classname;
    private int clsid;


    public int getClsid() {
        return clsid;
    }

    public void setClsid(int clsid) {
        this.clsid = clsid;
    }

    public boolean isChoose() {
        return isChoose;
    }

    public void setChoose(boolean choose) {
        isChoose = choose;
    }


    public void setClassname(String classname) {
        this.classname = classname;
    }

    public String getClassname() {
        return classname;
    }
}
