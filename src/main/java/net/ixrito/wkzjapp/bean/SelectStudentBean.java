/*
 * Plain holder for a class id, a list of member ids and a select-all string. Only getSelectAll
 * turns null into an empty string. getMember returns the list as stored, which may be null.
 */
package net.ixrito.wkzjapp.bean;

import java.util.List;

public class SelectStudentBean {

    private int clsid;
    private List<Integer> member;
    private String selectAll;

    public int getClsid() {
        return clsid;
    }

    public void setClsid(int clsid) {
        this.clsid = clsid;
    }

    public String getSelectAll() {
        return selectAll == null ? "" : selectAll;
    }

    public void setSelectAll(String selectAll) {
        this.selectAll = selectAll;
    }

    public List<Integer> getMember() {
        return member;
    }

    public void setMember(List<Integer> member) {
        this.member = member;
    }
}
