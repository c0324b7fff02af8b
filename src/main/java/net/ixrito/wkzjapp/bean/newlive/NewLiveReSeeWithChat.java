/*
 * Holds only a list of NewLiveReSee entries under videoinfo, and the list is null until set.
 */
package net.ixrito.wkzjapp.bean.newlive;

import java.util.List;

public class NewLiveReSeeWithChat {

    private List<NewLiveReSee> videoinfo;

    public List<NewLiveReSee> getVideoinfo() {
        return videoinfo;
    }

    public void setVideoinfo(List<NewLiveReSee> videoinfo) {
        this.videoinfo = videoinfo;
    }
}
