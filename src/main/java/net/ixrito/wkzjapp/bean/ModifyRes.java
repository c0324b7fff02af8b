/*
 * Groups the same three values as ModifyLiveResRequest (liveid, needaddress and a CourseChildNode
 * list) with plain accessors and no behaviour. An unset list stays null.
 */
package net.ixrito.wkzjapp.bean;

import java.util.List;

public class ModifyRes {
    private int liveid;
    private String needaddress;
    private List<CourseChildNode> resource;

    public int getLiveid() {
        return liveid;
    }

    public void setLiveid(int liveid) {
        this.liveid = liveid;
    }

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
}
