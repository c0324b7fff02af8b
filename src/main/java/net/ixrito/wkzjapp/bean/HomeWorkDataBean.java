/*
 * Holds two lists of MediaPicOrVoice, one for audios and one for images, both null until set.
 */
package net.ixrito.wkzjapp.bean;

import java.util.List;

import net.ixrito.wkzjapp.bean.media.MediaPicOrVoice;

public class HomeWorkDataBean {
    /**
     * The setters keep the passed list objects rather than copying them.
     */
    private List<MediaPicOrVoice> audios;
    private List<MediaPicOrVoice> images;

    public List<MediaPicOrVoice> getAudios() {
        return audios;
    }

    public void setAudios(List<MediaPicOrVoice> audios) {
        this.audios = audios;
    }

    public List<MediaPicOrVoice> getImages() {
        return images;
    }

    public void setImages(List<MediaPicOrVoice> images) {
        this.images = images;
    }
}
