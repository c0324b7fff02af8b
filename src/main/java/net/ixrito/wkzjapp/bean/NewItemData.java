/*
 * Write-only holder for one item of a homework request: an id, height, width and length, a type
 * and a url, set only through setters. Unset ints stay 0 and Strings null.
 */
package net.ixrito.wkzjapp.bean;

public class NewItemData {
    private String fileid;
    private int height;
    private int length;
    private int resid;
    private String type;
    private String url;
    private int width;

    public void setFileid(String fileid) {
        this.fileid = fileid;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public void setResid(int resid) {
        this.resid = resid;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
