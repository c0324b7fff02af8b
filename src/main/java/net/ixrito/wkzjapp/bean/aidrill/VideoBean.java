package net.ixrito.wkzjapp.bean.aidrill;

/**
 * Holds one video's title and watch count; AiDrillMamber keeps a list of these.
 */
public class VideoBean {
    private String title;
    private int watchNum;

    public String getTitle() {
        return title;
    }

    public int getWatchNum() {
        return watchNum;
    }
}
