package net.ixrito.wkzjapp.bean;

/**
 * File waiting for upload in picture correction. type 0 is audio, 1 video; url and fileid are set
 * once the upload is saved.
 */
public class FileElement {
    private int type;
    private String path;
    private String url;
    private int tag;
    private String fileid;

    public FileElement(int type, String path, String url, int tag) {
        this.type = type;
        this.path = path;
        this.url = url;
        this.tag = tag;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public String getFileid() {
        return fileid;
    }

    public void setFileid(String fileid) {
        this.fileid = fileid;
    }

}
