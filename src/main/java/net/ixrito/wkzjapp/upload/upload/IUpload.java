/*
 * Contract shared by the single and multi-file uploaders, whose progress, results and errors flow
 * back through OnUploadListener.
 */
package net.ixrito.wkzjapp.upload.upload;

import net.ixrito.common.baserx.ApiException;
import net.ixrito.wkzjapp.upload.FileType;

public interface IUpload {
    void upload();

    void cancelUpload();

    /**
     * Multi-file uploaders restart from the first file when reupload is true; single uploaders
     * ignore it.
     */
    void resumeUpload(boolean reupload);

    interface OnUploadListener{
        void onUploadStart();
        void onUploadSingleStart(IUpload uploader, int index, int total, FileType fileType);
        void onUploadProgress(int index, int total, long bytesWritten, long contentLength, float progress, long networkSpeed);
        void onUploadSingleFinish(int index, FileType fileType, String uploadResultJson);
        void onUploadError(ApiException error);
        void onUploadFinish();
    }
}
