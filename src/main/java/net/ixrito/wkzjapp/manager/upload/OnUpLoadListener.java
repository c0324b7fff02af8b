package net.ixrito.wkzjapp.manager.upload;

import java.io.File;
import java.io.IOException;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.bean.UpLoadCallBack;
import net.ixrito.wkzjapp.manager.upload.okupload.FileType;
import net.ixrito.wkzjapp.manager.upload.okupload.ISaveSuccessCallback;

/**
 * What UploadManager reports while it sends a file: progress (on the main thread), the storage's
 * answer, the saved record and, for documents, the end of transcoding.
 */
public interface OnUpLoadListener {

    void onRequestProgress(long bytesWritten, long contentLength, float progress, long networkSpeed);

    void onSuccess(BaseRespose<UpLoadCallBack> upLoadCallBackBaseRespose, File file, FileType fileType);

    void onSaveSuccess(FileType fileType, ISaveSuccessCallback iSaveSuccessCallback);

    void onTransCodingSuccess(FileType fileType, ISaveSuccessCallback iSaveSuccessCallback);

    void onGetUpLoadParamsFailed(Throwable e, FileType fileType);

    /** The file could not be sent. */
    void onFailed(IOException e, File file, FileType fileType);

    /** The sent file's record could not be saved. */
    void onSaveFailed();
}
