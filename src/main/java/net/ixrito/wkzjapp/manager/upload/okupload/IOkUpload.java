package net.ixrito.wkzjapp.manager.upload.okupload;

import android.content.Context;

import java.io.File;

/**
 * One upload handler: sends a file and reports its steps to the listener.
 */
public interface IOkUpload {

    void setOnUploadListener(BaseOkUpload.OnUploadListener onUploadListener);

    void upload(Context context, File file, FileType fileType);

    void cancel();
}
