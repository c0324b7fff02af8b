/*
 * Describes the author and content of one answer: user id, name, avatar, user type, an anonymity
 * flag, description text, creation time and a list of Media items.
 */
package net.ixrito.wkzjapp.bean.anstoques;

import java.util.List;
import net.ixrito.wkzjapp.bean.media.Media;

public class AnswerInfo {
    private int userid;
    private String username;
    private String useravatar;
    private String usertype;
    /**
     * isanonymous is a String, not a boolean, so checks against it are string comparisons.
     */
    private String isanonymous;
    private String description;
    private String createtime;
    private List<Media> data;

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

    public String getIsanonymous() {
        return isanonymous;
    }

    public String getDescription() {
        return description;
    }

    public String getCreatetime() {
        return createtime;
    }

    public List<Media> getData() {
        return data;
    }
}
