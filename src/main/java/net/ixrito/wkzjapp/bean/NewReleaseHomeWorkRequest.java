/*
 * Write-only request body for publishing homework: title, description, start and end times as
 * Strings, a list of NewItemData items and a list of SelectStudentBean students. The lists are
 * stored by reference, so later edits to them show here.
 */
package net.ixrito.wkzjapp.bean;

import java.util.List;

public class NewReleaseHomeWorkRequest {
    private String description;
    private String endtime;
    private List<NewItemData> itemdata;
    private String starttime;
    private List<SelectStudentBean> student;
    private String title;

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public void setItemdata(List<NewItemData> itemdata) {
        this.itemdata = itemdata;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public void setStudent(List<SelectStudentBean> student) {
        this.student = student;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
