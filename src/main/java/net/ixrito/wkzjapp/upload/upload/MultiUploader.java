/*
 * Uploads a list of files one at a time, all under a single signature URL, by building a new
 * single-file uploader for the current index and starting the next from its finish callback. The
 * index field is the cursor shared by the chain, the forwarded events and resumeUpload, and errors
 * leave it where it is. The caller's listener sees one onUploadStart, each file's start, progress,
 * result and error, and onUploadFinish once the cursor passes the end.
 */
package net.ixrito.wkzjapp.upload.upload;

import com.socks.library.KLog;

import net.ixrito.common.baserx.ApiException;
import net.ixrito.wkzjapp.upload.FileType;
import net.ixrito.wkzjapp.upload.SimpleUploadListener;
import net.ixrito.wkzjapp.upload.builder.SingleUploaderBuilder;

public class MultiUploader implements IUpload{

    private String[] filePathList;
    private FileType[] fileTypeList;
    /**
     * Sent to every file's uploader, so one policy endpoint serves the whole list.
     */
    private String signatureUrl;
    private int uploadIndex = 0;

    /**
     * Replaced for each file; cancelUpload reaches only the uploader in flight.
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

    public void setSignatureUrl(String signatureUrl) {
        this.signatureUrl = signatureUrl;
    }

    public void setOnUploadListener(OnUploadListener onUploadListener) {
        this.onUploadListener = onUploadListener;
    }

    @Override
    public void upload() {
        // Missing lists only log; the listener receives nothing, not even onUploadStart.
        if (null == filePathList || filePathList.length == 0){
            KLog.i("缺少 filePathList");
            return;
        }
         if (null == fileTypeList || fileTypeList.length == 0){
            KLog.i("缺少 fileTypeList");
            return;
        }
        // Reset before onUploadStart, so a listener that cancels from inside that callback still
        // stops the run before the first file.
        isCancel = false;
        if (null != onUploadListener){
            onUploadListener.onUploadStart();
        }
        uploadOneByOne();
    }

    private void uploadOneByOne(){
        // With three files the chain ends once index 2 finishes and the cursor becomes 3; this
        // branch then sends onUploadFinish.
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
                .setSignatureUrl(signatureUrl)
                .setOnUploadListener(new SimpleUploadListener(){
                    @Override
                    public void onUploadSingleStart(IUpload uploader, int index, int total, FileType fileType) {
                        super.onUploadSingleStart(uploader, index, total, fileType);
                        if (null != onUploadListener){
                            // Forwarded events carry this uploader as source and the cursor over
                            // the list length, replacing the 0 of 1 the single uploader reports.
                            onUploadListener.onUploadSingleStart(MultiUploader.this, uploadIndex, filePathList.length, fileType);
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
                        // The cursor moves only here, after the listener has the result, so each
                        // result is paired with the index of the file that produced it.
                        uploadIndex++;
                        uploadOneByOne();
                    }

                    @Override
                    public void onUploadError(ApiException error) {
                        // No advance and no next start: the run halts at the failing file, and
                        // resumeUpload(false) sends it again.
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
        // isCancel is cleared when a later upload or resume starts a new run.
        isCancel = true;
    }

    @Override
    public void resumeUpload(boolean reupload) {
        // true re-sends every file from the first; false goes on from the current cursor.
        if (reupload){
            uploadIndex = 0;
            upload();
        }else {
            upload();
        }
    }
}
