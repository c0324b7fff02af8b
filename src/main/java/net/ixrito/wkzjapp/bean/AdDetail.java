package net.ixrito.wkzjapp.bean;

/**
 * Advertising of a detail page: the picture shown before and the one shown after the video.
 */
public class AdDetail {
    private AdImg start;
    private AdImg end;

    public AdImg getStart() {
        return start;
    }

    public void setStart(AdImg start) {
        this.start = start;
    }

    public AdImg getEnd() {
        return end;
    }

    public void setEnd(AdImg end) {
        this.end = end;
    }

}
