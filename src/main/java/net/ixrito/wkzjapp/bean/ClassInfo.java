/*
 * Small class summary (id, name, small thumbnail, member count) exposed through ISpaceInfo, with
 * getType fixed at 100.
 */
package net.ixrito.wkzjapp.bean;

import net.ixrito.wkzjapp.bean.interf.ISpaceInfo;

public class ClassInfo implements ISpaceInfo {
    private int classid;
    private String classname;
    private String thumbsmall;
    private String memcount;

    public void setClassid(int classid) {
        this.classid = classid;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public void setThumbsmall(String thumbsmall) {
        this.thumbsmall = thumbsmall;
    }

    /**
     * This memnum setter and getMemnum both work on the String field memcount, despite the
     * different name.
     */
    public void setMemnum(String memnum) {
        this.memcount = memnum;
    }

    public int getClassid() {
        return classid;
    }

    public String getClassname() {
        return classname;
    }

    public String getThumbsmall() {
        return thumbsmall;
    }

    public String getMemnum() {
        return memcount;
    }

    /**
     * Returns the constant 100 whatever the field values are.
     */
    @Override
    public int getType() {
        return 100;
    }
}
