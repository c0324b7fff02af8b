/*
 * Wraps a list of LiveListData entries together with a logbtn string.
 */
package net.ixrito.wkzjapp.bean.newlive;

import java.util.List;

public class LiveItemInfo {

    private String logbtn;
    private List<LiveListData> data;

    public String getLogbtn() {
        // Maps null to "" so callers can use the value without a null check.
        return logbtn ==null?"":logbtn;
    }

    public void setLogbtn(String logbtn) {
        this.logbtn = logbtn;
    }

    public List<LiveListData> getData() {
        return data;
    }

    public void setData(List<LiveListData> data) {
        this.data = data;
    }


}
