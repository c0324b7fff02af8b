package net.ixrito.wkzjapp.bean.event;

/**
 * Mutable event for a new live chapter: a title, starttime and lasttime as long values, and
 * createtime as a String.
 */
public class AddLiveChapterEven {
    private String title;
    /**
     * Times here are mixed: starttime and lasttime are numeric, while createtime is text, so they
     * cannot be compared directly.
     */
    private long starttime;
    private long lasttime;
    private String createtime;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getStarttime() {
        return starttime;
    }

    public void setStarttime(long starttime) {
        this.starttime = starttime;
    }

    public long getLasttime() {
        return lasttime;
    }

    public void setLasttime(long lasttime) {
        this.lasttime = lasttime;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }
}
