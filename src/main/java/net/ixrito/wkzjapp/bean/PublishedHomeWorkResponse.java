/*
 * Extends BaseRespose with summary fields for one published homework: id, title, start and end
 * times, appointed and submitted counts, a fill-in answer count and a choice correct rate. Fields
 * are only stored and returned; nothing here parses or checks them.
 */
package net.ixrito.wkzjapp.bean;

import net.ixrito.common.basebean.BaseRespose;

/**
 * T is passed straight to BaseRespose; this class adds no use of it.
 */
public class PublishedHomeWorkResponse<T> extends BaseRespose<T> {
    private int hwid;
    private String title;//标题
    private String starttime;//开始时间
    private String endtime;//结束时间
    /**
     * The counts are Strings, so arithmetic on them needs parsing by the caller, which fails on
     * non-numeric text.
     */
    private String appointnum;//指定人数
    private String commitnum;//提交人数
    private int num;//填空题答题数量
    /**
     * Kept as text; nothing here states its format or turns it into a number.
     */
    private String correctrate;//选择题答对率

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
