/*
 * Sends video uploads with an .mp4 key suffix, while the file part is typed multipart/form-data.
 */
package net.ixrito.wkzjapp.upload.upload;

/**
 * 视频上传类
 *
 */
public class VideoUploader extends SingleUploader {

    @Override
    protected String getFileSuffix() {
        return ".mp4";
    }

    @Override
    protected String getContentType() {
        return "multipart/form-data";
    }


}
