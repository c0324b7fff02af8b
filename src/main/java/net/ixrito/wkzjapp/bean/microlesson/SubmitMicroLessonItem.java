/*
 * Holds one submission: who submitted it (id, name, avatar, type), its datatype, thumbnail,
 * addtime, highlight, praise count and score, plus the submitted Media elements.
 */
package net.ixrito.wkzjapp.bean.microlesson;

import java.util.List;
import net.ixrito.wkzjapp.bean.media.Media;

public class SubmitMicroLessonItem {
    private int msid;
    private int userid;
    private String username;
    private String useravatar;
    private String usertype;
    private String datatype;
    private String thumbnail;
    private String addtime;
    private String highlight;
    private int praisenum;
    private int score;
    /**
     * getData returns this list itself, so changes made through it change the item. The list stays
     * null if it was never filled.
     */
    private List<Media> data;

    public int getMsid() {
        return msid;
    }

    public int getUserid() {
        return userid;
    }

    public String getUsername() {
        return username;
    }

    public String getUseravatar() {
        return useravatar;
    }

    public String getUsertype() {
        return usertype;
    }

    public String getDatatype() {
        return datatype;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getAddtime() {
        return addtime;
    }

    public String getHighlight() {
        return highlight;
    }

    /**
     * highlight is the only field with a setter, so it is the one value that can change after the
     * item is filled in.
     */
    public void setHighlight(String highlight) {
        this.highlight = highlight;
    }

    public int getPraisenum() {
        return praisenum;
    }

    public int getScore() {
        return score;
    }

    public List<Media> getData() {
        return data;
    }
}
