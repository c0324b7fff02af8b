/*
 * Text plus a list of IMedia entries, both read and written through getters and setters; the list
 * is kept by reference, so edits to it show here.
 */
package net.ixrito.wkzjapp.bean;

import java.util.List;
import net.ixrito.wkzjapp.bean.base.IMedia;

public class RequestQuestAnalysis {
    private String text;
    private List<IMedia> data;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public List<IMedia> getData() {
        return data;
    }

    public void setData(List<IMedia> data) {
        this.data = data;
    }
}
