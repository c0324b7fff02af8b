/*
 * Two lists of subject names, used as LiveModify.subject. Neither list is created here, so each
 * stays null until it is set.
 */
package net.ixrito.wkzjapp.bean;

import java.util.List;

/**
 * Subject choices: the basic subjects and the user's own.
 */
public class LastSelectSubject {
    private List<String> basic;
    private List<String> custom;

    public List<String> getBasic() {
        return basic;
    }

    public void setBasic(List<String> basic) {
        this.basic = basic;
    }

    public List<String> getCustom() {
        return custom;
    }

    public void setCustom(List<String> custom) {
        this.custom = custom;
    }

}
