/*
 * Groups a live id, a needaddress string and a list of CourseChildNode resources for one update
 * request. It has no logic; liveid is 0 and the other two are null until set.
 */
package net.ixrito.wkzjapp.bean;

import java.util.List;

/**
 * 修改教学直播直播简介资料
 */

public class ModifyLiveResRequest {
    private String needaddress;
    private List<CourseChildNode> resource;
    private int liveid;

    public String getNeedaddress() {
        return needaddress;
    }

    public void setNeedaddress(String needaddress) {
        this.needaddress = needaddress;
    }

    public List<CourseChildNode> getResource() {
        return resource;
    }

    public void setResource(List<CourseChildNode> resource) {
        this.resource = resource;
    }

    public int getLiveid() {
        return liveid;
    }

    public void setLiveid(int liveid) {
        this.liveid = liveid;
    }
}
