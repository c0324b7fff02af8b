/*
 * Extends BaseRespose with homework summary fields alongside its payload T: hwid, title, start and
 * end times, appointnum, commitnum, num and correctrate. All setters come before the getters, and
 * each accessor only reads or writes one field.
 */
package net.ixrito.wkzjapp.bean;

import net.ixrito.common.basebean.BaseRespose;

public class HomeWorkGeneralResponse<T> extends BaseRespose<T> {

    private int hwid;
    private String title;
    /**
     * starttime and endtime are plain strings. No date format is parsed or checked here.
     */
    private String starttime;
    private String endtime;
    /**
     * appointnum, commitnum and correctrate are strings, unlike hwid and num, so arithmetic on
     * them needs parsing first. correctrate is stored as given, not computed from the two counts.
     */
    private String appointnum;
    private String commitnum;
    private int num;
    private String correctrate;


    public void setHwid(int hwid) {
        this.hwid = hwid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public void setAppointnum(String appointnum) {
        this.appointnum = appointnum;
    }

    public void setCommitnum(String commitnum) {
        this.commitnum = commitnum;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setCorrectrate(String correctrate) {
        this.correctrate = correctrate;
    }

    public int getHwid() {
        return hwid;
    }

    public String getTitle() {
        return title;
    }

    public String getStarttime() {
        return starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public String getAppointnum() {
        return appointnum;
    }

    public String getCommitnum() {
        return commitnum;
    }

    public int getNum() {
        return num;
    }

    public String getCorrectrate() {
        return correctrate;
    }
}
