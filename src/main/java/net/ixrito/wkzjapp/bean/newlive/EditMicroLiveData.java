/*
 * Read-only holder for editing a micro live: title, starttime, duration, description and fee as
 * strings, plus the checked UserBean list.
 */
package net.ixrito.wkzjapp.bean.newlive;

import java.util.List;

public class EditMicroLiveData {
    private String title;
    private String starttime;
    /**
     * Here duration is text, while NewlyEditLiveData keeps its duration as a float.
     */
    private String duration;
    private String description;
    private String fee;
    private List<UserBean> checked;

    public String getTitle() {
        return title;
    }

    public String getStarttime() {
        return starttime;
    }

    public String getDuration() {
        return duration;
    }

    public String getDescription() {
        return description;
    }

    public String getFee() {
        return fee;
    }

    public List<UserBean> getChecked() {
        return checked;
    }
}
