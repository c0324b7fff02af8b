/*
 * Pairs two time totals, totalTime and totalUserTime, kept as unparsed Strings with plain getters
 * and setters. Each is null until set.
 */
package net.ixrito.wkzjapp.bean.newlive;

public class TotalBean {
    private String totalTime;
    private String totalUserTime;

    public String getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(String totalTime) {
        this.totalTime = totalTime;
    }

    public String getTotalUserTime() {
        return totalUserTime;
    }

    public void setTotalUserTime(String totalUserTime) {
        this.totalUserTime = totalUserTime;
    }
}
