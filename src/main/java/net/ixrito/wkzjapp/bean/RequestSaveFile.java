/*
 * Write-only record describing a file to save: user id, file name, signature, size, mime type,
 * md5, db and thumb. size is a String, not a number, so it holds whatever text the caller gives;
 * unset Strings stay null and userid 0.
 */
package net.ixrito.wkzjapp.bean;

public class RequestSaveFile {
    private int userid;
    private String filename;
    private String signature;
    private String size;
    private String mimeType;
    private String md5;
    private String db;
    private String thumb;

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public void setSignature(String signature) {
        this.signature = signature;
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

    public void setDb(String db) {
        this.db = db;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }
}
