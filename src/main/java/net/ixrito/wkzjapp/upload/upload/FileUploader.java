package net.ixrito.wkzjapp.upload.upload;

import net.ixrito.wkzjapp.manager.upload.UploadFileUtils;

/**
 * 文件上传类
 *
 */
public class FileUploader extends SingleUploader {

    /**
     * The file's own extension, so the storage key keeps its type.
     */
    @Override
    protected String getFileSuffix() {
        String extension = UploadFileUtils.getFileExtension(checkAndGenerateFile());
        return extension.isEmpty() ? "" : "." + extension;
    }

    /**
     * Sent as the Content-Type of the file part in the upload form.
     */
    @Override
    protected String getContentType() {
        return "multipart/form-data";
    }

}
