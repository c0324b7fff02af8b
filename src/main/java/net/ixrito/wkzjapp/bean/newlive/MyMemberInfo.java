/*
 * A member entry for ISelectInterface: getAvatar returns thumbsmall and getName returns username.
 * isSelect is the only field that can be written.
 */
package net.ixrito.wkzjapp.bean.newlive;

public class MyMemberInfo implements ISelectInterface {
    private String id;
    private String clsid;
    private String username;
    private String thumbsmall;
    private boolean isSelect;

    public String getId() {
        return id;
    }

    public String getClsid() {
        return clsid;
    }

    public String getUsername() {
        return username;
    }

    public String getThumbsmall() {
        return thumbsmall;
    }

    public boolean isSelect() {
        return isSelect;
    }

    /**
     * The selection lives on this object, apart from the member data, and stays false until it is
     * set.
     */
    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    @Override
    public String getAvatar() {
        return thumbsmall;
    }

    @Override
    public String getName() {
        return username;
    }
}
