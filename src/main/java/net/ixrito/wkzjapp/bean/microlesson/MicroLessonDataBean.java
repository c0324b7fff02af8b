/*
 * Carries a micro lesson's uri together with its list of MediaPic images, and offers getters only.
 */
package net.ixrito.wkzjapp.bean.microlesson;

import java.util.List;
import net.ixrito.wkzjapp.bean.media.MediaPic;

public class MicroLessonDataBean {
    private String uri;
    private List<MediaPic> images;

    public String getUri() {
        return uri;
    }

    public List<MediaPic> getImages() {
        return images;
    }
}
