package net.ixrito.wkzjapp.upload;

import net.ixrito.common.baserx.ApiException;
import net.ixrito.wkzjapp.upload.upload.IUpload;

/**
 * Gives empty bodies for every upload callback, so a subclass only overrides the ones it needs.
 */
public class SimpleUploadListener implements IUpload.OnUploadListener {
    @Override
    public void onUploadStart() {
    }

    /**
     *
     * @param index       哪个文件开始上传了
     * @param total     总文件数
     */
    @Override
    public void onUploadSingleStart(IUpload uploader, int index, int total, FileType fileType) {
    }

    /**
     *上传进度
     *
     * @param index             第几个文件在上传
     * @param total             总文件数
     * @param bytesWritten      第index个文件已上传的大小
     * @param contentLength     第index个文件的大小
     * @param networkSpeed      网络速率
     */
    @Override
    public void onUploadProgress(int index, int total, long bytesWritten, long contentLength, float percent, long networkSpeed) {
    }

    /**
     * 某文件上传完成
     */
    @Override
    public void onUploadSingleFinish(int index, FileType fileType, String url) {
    }

    @Override
    public void onUploadFinish() {

    }

    @Override
    public void onUploadError(ApiException error) {
    }
}
