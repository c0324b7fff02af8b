/*
 * Holds the five strings that the storage returns for an uploaded audio file: name, size, MIME
 * type, signature and path. Each has a getter and a setter. size is kept as a String, so any
 * numeric use must parse it first.
 */
package net.ixrito.wkzjapp.upload.bean;

/**
 * The storage's answer to an audio upload: what the file record is saved with.
 */
public class UploadedAudio implements IUploadedFile {
    private String filename;
    private String size;
    private String mimeType;
    private String signature;
    private String path;

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
