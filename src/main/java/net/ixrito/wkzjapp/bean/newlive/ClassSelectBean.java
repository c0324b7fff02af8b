/*
 * Describes a class by clsid and clsname, with its list of users, so it can appear in a selection
 * list typed as ISelectInterface.
 */
package net.ixrito.wkzjapp.bean.newlive;

import java.util.List;

public class ClassSelectBean implements ISelectInterface{

    private String clsname;
    private String clsid;
    private List<UserBean> info;

    public String getClsname() {
        return clsname;
    }

    public void setClsname(String clsname) {
        this.clsname = clsname;
    }

    @Override
    public String getClsid() {
        return clsid;
    }


    public void setClsid(String clsid) {
        this.clsid = clsid;
    }

    public List<UserBean> getInfo() {
        return info;
    }

    public void setInfo(List<UserBean> info) {
        this.info = info;
    }

    /**
     * The per-user members of ISelectInterface return null or false here. Only getClsid carries
     * data for a class entry.
     */
    @Override
    public String getId() {
        return null;
    }

    @Override
    public String getAvatar() {
        return null;
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public boolean isSelect() {
        return false;
    }
}
