package net.ixrito.wkzjapp.bean;

/**
 * Audio attached to a homework. length is in seconds, as text.
 */
public class AudioInfo {
    private String url;
    private String length;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLength() {
        return length;
    }

    public void setLength(String length) {
        this.length = length;
    }

}
