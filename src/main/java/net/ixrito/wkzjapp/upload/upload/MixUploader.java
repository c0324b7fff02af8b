/*
 * Uploads several files strictly one after another, each under its own signature URL, by building
 * a fresh single-file uploader for the current index and starting the next one from that
 * uploader's finish callback. uploadIndex is the cursor shared by the chain, the forwarded events
 * and resumeUpload. It advances only when a file finishes, so an error halts the run at the
 * failing file.
 */
package net.ixrito.wkzjapp.upload.upload;

import com.socks.library.KLog;

import net.ixrito.common.baserx.ApiException;
import net.ixrito.wkzjapp.upload.FileType;
import net.ixrito.wkzjapp.upload.SimpleUploadListener;
import net.ixrito.wkzjapp.upload.builder.SingleUploaderBuilder;

public class MixUploader implements IUpload{

    private String[] filePathList;
    private FileType[] fileTypeList;
    /**
     * One URL per file, read by the same index as filePathList and fileTypeList, so each array
     * needs an entry at every path index.
     */
    private String[] signatureUrl;
    private int uploadIndex = 0;

    /**
     * The uploader for the file now in flight; cancelUpload stops only this one.
     */
    private IUpload curUploader;

    private OnUploadListener onUploadListener;
    private boolean isCancel = false;

    public void setFilePathList(String[] filePathList) {
        this.filePathList = filePathList;
    }

    public void setFileTypeList(FileType[] fileTypeList) {
        this.fileTypeList = fileTypeList;
    }

    public void setSignatureUrl(String[] signatureUrl) {
        this.signatureUrl = signatureUrl;
    }

    public void setOnUploadListener(OnUploadListener onUploadListener) {
        this.onUploadListener = onUploadListener;
    }

    @Override
    public void upload() {
        // When either list is missing or empty the call only logs; the listener receives nothing,
        // not even onUploadStart.
        if (null == filePathList || filePathList.length == 0){
            KLog.i("缺少 filePathList");
            return;
        }
         if (null == fileTypeList || fileTypeList.length == 0){
            KLog.i("缺少 fileTypeList");
            return;
        }
        if (null != onUploadListener){
            onUploadListener.onUploadStart();
        }
        isCancel = false;
        uploadOneByOne();
    }

    private void uploadOneByOne(){
        // Reached when the cursor passes the last file or when the cancel flag is set, so
        // onUploadFinish alone does not prove every file was sent.
        if (uploadIndex >= filePathList.length || isCancel){
            if (null != onUploadListener){
                onUploadListener.onUploadFinish();
            }
            KLog.i("全部上传完成");
            return;
        }
        curUploader = new SingleUploaderBuilder()
                .setFilePath(filePathList[uploadIndex])
                .setFileType(fileTypeList[uploadIndex])
                .setSignatureUrl(signatureUrl[uploadIndex])
                .setOnUploadListener(new SimpleUploadListener(){
                    @Override
                    public void onUploadSingleStart(IUpload uploader, int index, int total, FileType fileType) {
                        super.onUploadSingleStart(uploader, index, total, fileType);
                        if (null != onUploadListener){
                            // Single uploaders always report index 0 of 1, so the cursor and list
                            // length replace them; for two files the second reports index 1 of 2.
                            onUploadListener.onUploadSingleStart(MixUploader.this, uploadIndex, filePathList.length, fileType);
                        }
                    }

                    @Override
                    public void onUploadProgress(int index, int total, long bytesWritten, long contentLength, float progress, long networkSpeed) {
                        super.onUploadProgress(uploadIndex, filePathList.length, bytesWritten, contentLength, progress, networkSpeed);
                        if (null != onUploadListener){
                            onUploadListener.onUploadProgress(uploadIndex, filePathList.length, bytesWritten, contentLength, progress, networkSpeed);
                        }
                    }

                    @Override
                    public void onUploadSingleFinish(int index, FileType fileType, String uploadResultJson) {
                        super.onUploadSingleFinish(index, fileType, uploadResultJson);
                        if (null != onUploadListener){
                            onUploadListener.onUploadSingleFinish(uploadIndex, fileType, uploadResultJson);
                        }
                        KLog.i("第"+uploadIndex+"上传完成");
                        // Advancing before the recursive call is what moves the chain on; the next
                        // file starts from inside this callback.
                        uploadIndex++;
                        uploadOneByOne();
                    }

                    @Override
                    public void onUploadError(ApiException error) {
                        super.onUploadError(error);
                        if (null != onUploadListener){
                            onUploadListener.onUploadError(error);
                        }
                    }
                })
                .build();

        curUploader.upload();

    }

    @Override
    public void cancelUpload() {
        if (null != curUploader){
            curUploader.cancelUpload();
        }
        // isCancel is cleared again when a later upload or resume starts.
        isCancel = true;
    }

    @Override
    public void resumeUpload(boolean reupload) {
        // true rewinds to the first file; false continues from the file that failed or was
        // cancelled, or finishes at once if all were already sent.
        if (reupload){
            uploadIndex = 0;
            upload();
        }else {
            upload();
        }
    }
}
