package net.ixrito.wkzjapp.bean.event;

import java.util.List;
import net.ixrito.wkzjapp.bean.media.MediaTinyCls;

/**
 * Event carrying a list of MediaTinyCls; the constructor keeps the caller's list reference, so
 * later changes to that list show through the getter.
 */
public class AddMyFileToAnswerEven {
    private List<MediaTinyCls> mediaTinyCls;

    public AddMyFileToAnswerEven(List<MediaTinyCls> mediaTinyCls) {
        this.mediaTinyCls = mediaTinyCls;
    }

    public List<MediaTinyCls> getMediaTinyCls() {
        return mediaTinyCls;
    }
}
