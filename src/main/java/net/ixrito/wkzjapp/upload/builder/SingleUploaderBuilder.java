/*
 * Builds one single-file uploader. build picks a concrete SingleUploader subclass from the file
 * type, then copies path, File, Uri, type, listener and signature URL into it. The file type is
 * the only required setting. Path, File and Uri are passed on as set, including null, so the
 * builder itself does not check that any file source was given.
 */
package net.ixrito.wkzjapp.upload.builder;

import android.net.Uri;

import java.io.File;

import net.ixrito.wkzjapp.upload.FileType;
import net.ixrito.wkzjapp.upload.upload.AudioUploader;
import net.ixrito.wkzjapp.upload.upload.FileUploader;
import net.ixrito.wkzjapp.upload.upload.IUpload;
import net.ixrito.wkzjapp.upload.upload.JpgUploader;
import net.ixrito.wkzjapp.upload.upload.SingleUploader;
import net.ixrito.wkzjapp.upload.upload.VideoUploader;

public class SingleUploaderBuilder {
    private IUpload.OnUploadListener onUploadListener;
    private FileType fileType;
    private String filePath;
    private Uri uri;
    private File file;
    private String signatureUrl;

    public SingleUploaderBuilder setFilePath(String path) {
        filePath = path;
        return this;
    }

    public SingleUploaderBuilder setUri(Uri uri) {
        this.uri = uri;
        return this;
    }

    public SingleUploaderBuilder setFile(File file) {
        this.file = file;
        return this;
    }

    public SingleUploaderBuilder setFileType(FileType fileType) {
        this.fileType = fileType;
        return this;
    }

    public SingleUploaderBuilder setSignatureUrl(String url) {
        this.signatureUrl = url;
        return this;
    }

    public SingleUploaderBuilder setOnUploadListener(IUpload.OnUploadListener listener) {
        onUploadListener = listener;
        return this;
    }

    public IUpload build() {
        // The type must be known before an uploader class can be chosen, so a missing type fails
        // here at build time.
        if (fileType == null) {
            throw new RuntimeException("必须设置filetype");
        }
        SingleUploader uploader = generateUploader();
        // A null uploader means generateUploader had no case for the given type.
        if (uploader == null) {
            throw new RuntimeException("无法根据filetype生成uploader，请检查传入类型是否有对应的uploader");
        }
        uploader.setFilePath(filePath);
        uploader.setFile(file);
        uploader.setFileType(fileType);
        uploader.setOnUploadListener(onUploadListener);
        uploader.setUri(uri);
        uploader.setSignatureUrl(signatureUrl);
        return uploader;
    }

    /**
     * Each of the four FileType constants maps to its own uploader class. Null is returned only
     * for a constant without a case, and build turns that into an exception.
     */
    private SingleUploader generateUploader() {
        SingleUploader uploader = null;
        switch (fileType) {
            case JPG:
                uploader = new JpgUploader();
                break;
            case AUDIO:
                uploader = new AudioUploader();
                break;
            case VIDEO:
                uploader = new VideoUploader();
                break;
            case FILE:
                uploader = new FileUploader();
                break;
            default:
        }
        return uploader;
    }
}
