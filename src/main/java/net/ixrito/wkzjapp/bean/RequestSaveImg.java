/*
 * Write-only record for saving an image: name, signature, int width and height, and size, mime
 * type and md5 as Strings. Unlike width and height, size is text, so the caller decides its form;
 * unset fields stay null or 0.
 */
package net.ixrito.wkzjapp.bean;

public class RequestSaveImg {
    private String filename;
    private String signature;
    private int width;
    private int height;
    private String size;
    private String mimeType;
    private String md5;

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }
}
