package net.ixrito.wkzjapp.bean;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.wkzjapp.bean.base.IMedia;
import net.ixrito.wkzjapp.ui.upload.interf.IItem;

/**
 * One part of a tiny class's summary on the upload pages: a title, a text and its pictures.
 */
public class TinyClassSummary implements IItem {
    private String title;
    private String content;
    private List<IMedia> medias = new ArrayList<>();

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public List<IMedia> getImages() {
        return medias;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public void setMedias(List<IMedia> medias) {
        this.medias = medias;
    }
}
