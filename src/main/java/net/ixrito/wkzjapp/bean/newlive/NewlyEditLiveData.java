/*
 * Read-only holder for a newly edited live: title, starttime, a float duration, description, type,
 * needNotice as text and the clsid values as Integers.
 */
package net.ixrito.wkzjapp.bean.newlive;

import java.util.ArrayList;

public class NewlyEditLiveData {
    private String title;
    private String starttime;
    private float duration;
    private String description;
    private String type;
    private String needNotice;
    private ArrayList<Integer> clsid;

    public String getTitle() {
        return title;
    }

    public String getStarttime() {
        return starttime;
    }

    public float getDuration() {
        return duration;
    }

    public String getDescription() {
        return description;
    }

    public String getType() {
        return type;
    }

    public String getNeedNotice() {
        return needNotice;
    }

    /**
     * This returns the stored ArrayList itself, so changes made through it change this object. It
     * is null if the list was never filled.
     */
    public ArrayList<Integer> getClsid() {
        return clsid;
    }
}
