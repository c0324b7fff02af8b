package net.ixrito.wkzjapp.bean;

public class TinyClassSummary {
    private String title;
    private String content;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
