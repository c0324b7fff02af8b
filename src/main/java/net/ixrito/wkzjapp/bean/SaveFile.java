/*
 * A saved file's file id, path and big and small thumbnail strings, readable through getters; it
 * implements ISaveSuccessCallback without defining any method of its own for it.
 */
package net.ixrito.wkzjapp.bean;

import net.ixrito.wkzjapp.manager.upload.okupload.ISaveSuccessCallback;

public class SaveFile implements ISaveSuccessCallback {
    private String fileid;
    private String path;
    private String thumb_big;
    private String thumb_small;

    public String getFileid() {
        return fileid;
    }

    public String getPath() {
        return path;
    }

    public String getThumb_big() {
        return thumb_big;
    }

    public String getThumb_small() {
        return thumb_small;
    }
}
