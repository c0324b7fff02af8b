/*
 * Describes one followed user as a row in a selection list, mapping its own fields onto
 * ISelectInterface. getId turns the numeric userid into a string, getAvatar and getName return
 * thumbsmall and username, and isSelect reports the flag set by setSelect. It has no class id, so
 * getClsid returns null and callers need to handle that.
 */
package net.ixrito.wkzjapp.bean;

import net.ixrito.wkzjapp.bean.newlive.ISelectInterface;

public class MyFollow implements ISelectInterface{

    protected int userid;
    protected String username;
    protected String thumbsmall;
    private String createtime;
    private String schname;
    private String address;
    private boolean isSelect;

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getThumbsmall() {
        return thumbsmall;
    }

    public void setThumbsmall(String thumbsmall) {
        this.thumbsmall = thumbsmall;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getSchname() {
        return schname;
    }

    public void setSchname(String schname) {
        this.schname = schname;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    /**
     * String concatenation converts the int, so userid 42 gives "42" and an unset userid gives
     * "0".
     */
    @Override
    public String getId() {
        return userid + "";
    }

    @Override
    public String getAvatar() {
        return thumbsmall;
    }

    @Override
    public String getName() {
        return username;
    }

    @Override
    public boolean isSelect() {
        return isSelect;
    }

    @Override
    public String getClsid() {
        return null;
    }
}
