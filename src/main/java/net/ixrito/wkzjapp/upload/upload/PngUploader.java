/*
 * Sends image uploads with a .png key suffix and the image/png content type.
 */
package net.ixrito.wkzjapp.upload.upload;

/**
 * 图片上传类
 *
 */
public class PngUploader extends SingleUploader {

    @Override
    public String getFileSuffix() {
        return ".png";
    }

    @Override
    public String getContentType() {
        return "image/png";
    }
}
