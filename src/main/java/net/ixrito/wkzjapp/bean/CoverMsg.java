package net.ixrito.wkzjapp.bean;

/**
 * Cover frame taken from a video before upload: the frame's image file and its time in the video
 * (ms).
 */
public class CoverMsg {
    private String path;
    private long thumbtime;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getThumbtime() {
        return thumbtime;
    }

    public void setThumbtime(long thumbtime) {
        this.thumbtime = thumbtime;
    }

}
