package net.ixrito.wkzjapp.manager.upload.okupload.bean;

import net.ixrito.wkzjapp.manager.upload.okupload.FileType;

/**
 * One entry of OkUploadManager's queue: a local path and the kind of upload.
 */
public interface IUploadFile {
    String getPath();

    FileType getFileType();
}
