/*
 * Holds an uploaded file's filename, path, mimeType, size, signature, width and height. Every one
 * is a String, so size and dimensions must be parsed before any arithmetic, and any of them may be
 * null.
 */
package net.ixrito.wkzjapp.bean;

public class UpLoadCallBack {
    private String filename;
    private String path;
    private String mimeType;
    private String size;
    private String signature;
    private String width;
    private String height;

    public String getFilename() {
        return filename;
    }

    public String getPath() {
        return path;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getSize() {
        return size;
    }

    public String getSignature() {
        return signature;
    }

    public String getWidth() {
        return width;
    }

    public String getHeight() {
        return height;
    }
}
