/*
 * A selectable item, through IChoose, that adds only a reskind string with its getter and setter.
 */
package net.ixrito.wkzjapp.bean;

import net.ixrito.wkzjapp.bean.base.IChoose;

public class SearchBean extends IChoose {
    private String reskind;

    public String getReskind() {
        return reskind;
    }

    public void setReskind(String reskind) {
        this.reskind = reskind;
    }
}
