/*
 * A selectable user for ISelectInterface, with id, clsid, name, avatar, an int type and
 * needconcern. isSelect carries the selection state on the object.
 */
package net.ixrito.wkzjapp.bean.newlive;

public class UserBean implements ISelectInterface {
    private String id;
    private String clsid;
    private String name;
    private String avatar;
    private int type;
    private int needconcern;
    private boolean isSelect;

    public String getId() {
        return id;
    }

    public String getClsid() {
        return clsid;
    }

    /**
     * clsid, name and type have setters, so they can be changed after the entry is filled in,
     * while id, avatar and needconcern cannot.
     */
    public void setClsid(String clsid) {
        this.clsid = clsid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getNeedconcern() {
        return needconcern;
    }

    public boolean isSelect() {
        return isSelect;
    }

    /**
     * Selection is kept apart from the user data and stays false until it is set.
     */
    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }
}
