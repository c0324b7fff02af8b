/*
 * Wraps one list of integer log ids behind a plain getter and setter; the list stays null until
 * set.
 */
package net.ixrito.wkzjapp.bean;

import java.util.List;

public class remarkBean {
    private List<Integer> logid;

    public List<Integer> getLogid() {
        return logid;
    }

    public void setLogid(List<Integer> logid) {
        this.logid = logid;
    }
}
