package net.ixrito.wkzjapp.bean;

/**
 * Cover frame taken from a video before upload. Filled by the upload helpers
 * (UploadFileUtils.getCaptureCover): the frame saved as a picture and its time in the video.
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

    /**
     * Milliseconds from the start of the video.
     */
    public long getThumbtime() {
        return thumbtime;
    }

    public void setThumbtime(long thumbtime) {
        this.thumbtime = thumbtime;
    }
}
