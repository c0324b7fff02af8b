/*
 * Sends audio uploads with an .mp3 key suffix and the audio/mpeg content type.
 */
package net.ixrito.wkzjapp.upload.upload;

/**
 * 音频上传类
 *
 */
public class AudioUploader extends SingleUploader {

    @Override
    protected String getFileSuffix() {
        return ".mp3";
    }

    @Override
    protected String getContentType() {
        return "audio/mpeg";
    }

}
