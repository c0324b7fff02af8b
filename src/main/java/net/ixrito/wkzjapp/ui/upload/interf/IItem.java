/*
 * Describes an item with a title, content text and a media list; the media list is replaced
 * through setMedias and read through getImages.
 */
package net.ixrito.wkzjapp.ui.upload.interf;

import java.util.List;

import net.ixrito.wkzjapp.bean.base.IMedia;

public interface IItem {
    String getTitle();
    String getContent();
    List<IMedia> getImages();
    void setTitle(String s);
    void setContent(String s);
    void setMedias(List<IMedia> medias);

}
