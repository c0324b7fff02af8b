package net.ixrito.wkzjapp.upload.upload;

/**
 * 文件上传类
 *
 */
public class FileUploader extends SingleUploader {

    @Override
    protected String getFileSuffix() {
        return ".mp3";
    }

    /**
     * Sent as the Content-Type of the file part in the upload form.
     */
    @Override
    protected String getContentType() {
        return "multipart/form-data";
    }

}
