/*
 * Describes one image by file id, local path, uri and pixel size. Each setter returns this, so
 * values can be chained, as in new QImage().setPath(p).setWidth(w).setHeight(h).
 */
package net.ixrito.wkzjapp.bean;

import net.ixrito.wkzjapp.manager.upload.okupload.ISaveSuccessCallback;

/**
 * No methods of ISaveSuccessCallback appear here, so as a non-abstract class it can only implement
 * an interface with no abstract methods left.
 */
public class QImage implements ISaveSuccessCallback {
    /**
     * Package-private, so other classes in this package can read and write these fields directly,
     * bypassing the setters.
     */
    String fileid;
    String path;
    String uri;
    int width;
    int height;

    public String getFileid() {
        return fileid;
    }

    public QImage setFileid(String fileid) {
        this.fileid = fileid;
        return this;
    }

    public String getPath() {
        return path;
    }

    public QImage setPath(String path) {
        this.path = path;
        return this;
    }

    public String getUri() {
        return uri;
    }

    public QImage setUri(String uri) {
        this.uri = uri;
        return this;
    }

    public int getWidth() {
        return width;
    }

    public QImage setWidth(int width) {
        this.width = width;
        return this;
    }

    public int getHeight() {
        return height;
    }

    public QImage setHeight(int height) {
        this.height = height;
        return this;
    }

}
