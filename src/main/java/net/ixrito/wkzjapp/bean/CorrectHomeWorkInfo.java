/*
 * Carries a teacher's review text, attached media, praise count and a tinyclasscount value, and
 * exposes the first three under getText, getData and getStar rather than under the field names.
 */
package net.ixrito.wkzjapp.bean;

import java.util.List;

import net.ixrito.wkzjapp.bean.base.IMedia;

public class CorrectHomeWorkInfo {

    /*
    "audittext":"老师评语",//老师评语
    "auditdata":[IMedia…],//老师评语
    "praise":3//点赞结果
    */
    private String audittext;
    /**
     * Typed as IMedia, unlike the Media list in CorrectHomeWork, so elements can be any IMedia
     * implementation.
     */
    private List<IMedia> auditdata;
    private int praise;
    private int tinyclasscount;

    public int getTinyclasscount() {
        return tinyclasscount;
    }

    public void setTinyclasscount(int tinyclasscount) {
        this.tinyclasscount = tinyclasscount;
    }

    public String getText() {
        return audittext;
    }

    public void setText(String text) {
        this.audittext = text;
    }

    public List<IMedia> getData() {
        return auditdata;
    }

    public void setData(List<IMedia> data) {
        this.auditdata = data;
    }

    public int getStar() {
        return praise;
    }

    public void setStar(int star) {
        this.praise = star;
    }
}
