/*
 * Sends image uploads with a .jpg key suffix and the image/jpeg content type.
 */
package net.ixrito.wkzjapp.upload.upload;

/**
 * 图片上传类
 *
 */
public class JpgUploader extends SingleUploader {

    @Override
    public String getFileSuffix() {
        return ".jpg";
    }

    @Override
    public String getContentType() {
        return "image/jpeg";
    }
}
