/*
 * Pairs a list of HomeworkPreview items with a logbtn string, through plain accessors.
 */
package net.ixrito.wkzjapp.bean;

import java.util.List;

import net.ixrito.wkzjapp.bean.classes.HomeworkPreview;

public class HomeWorkData {

    private List<HomeworkPreview> data;

    /**
     * logbtn : lesson
     */

    private String logbtn;

    public String getLogbtn() {
        // Returns an empty string when logbtn is null, so callers can compare it without a null
        // check.
        return logbtn==null?"":logbtn;
    }

    public void setLogbtn(String logbtn) {
        this.logbtn = logbtn;
    }

    public List<HomeworkPreview> getData() {
        return data;
    }

    public void setData(List<HomeworkPreview> data) {
        this.data = data;
    }
}
