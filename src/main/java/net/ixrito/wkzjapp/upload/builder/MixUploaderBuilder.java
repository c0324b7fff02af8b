/*
 * Collects file paths, a per-file type array, an array of signature URLs and a listener, then
 * hands them all to a new MixUploader in build. Every setter returns the builder for chaining.
 * They can be called in any order, except that setAllFileType sizes its type array from the paths
 * already set and throws if none are.
 */
package net.ixrito.wkzjapp.upload.builder;

import java.util.List;

import net.ixrito.wkzjapp.upload.FileType;
import net.ixrito.wkzjapp.upload.upload.IUpload;
import net.ixrito.wkzjapp.upload.upload.MixUploader;

public class MixUploaderBuilder {
    MixUploader uploader;
    private String[] filePathArray;
    private FileType[] fileTypeArray;
    private IUpload.OnUploadListener onUploadListener;
    private String[] signatureUrl;

    public MixUploaderBuilder setSignatureUrlArr(String[] urls) {
        signatureUrl = urls;
        return this;
    }

    public MixUploaderBuilder setFilePathArr(String[] pathArr) {
        this.filePathArray = pathArr;
        return this;
    }

    /**
     * Copies the list into a new array, so later changes to the list do not reach the builder.
     */
    public MixUploaderBuilder setFilePathList(List<String> pathList) {
        filePathArray = new String[pathList.size()];
        for (int i = 0; i < pathList.size(); i++) {
            filePathArray[i] = pathList.get(i);
        }
        return this;
    }

    /**
     * Gives every current path the same type; three paths give three copies of fileType. Setting
     * new paths afterwards does not resize this array.
     */
    public MixUploaderBuilder setAllFileType(FileType fileType) {
        if (filePathArray == null) {
            throw new RuntimeException("setAllFileType方法调用前必须先调用setFilePathArr或者setFilePathList");
        }
        fileTypeArray = new FileType[filePathArray.length];
        for (int i = 0; i < fileTypeArray.length; i++) {
            fileTypeArray[i] = fileType;
        }
        return this;
    }

    public MixUploaderBuilder setFileTypeArr(FileType[] typeArr) {
        this.fileTypeArray = typeArr;
        return this;
    }

    public MixUploaderBuilder setOnUploadListener(IUpload.OnUploadListener listener) {
        onUploadListener = listener;
        return this;
    }

    /**
     * Each call creates a fresh MixUploader, and the uploader field holds only the most recent
     * one.
     */
    public IUpload build() {
        uploader = new MixUploader();
        uploader.setOnUploadListener(onUploadListener);
        uploader.setSignatureUrl(signatureUrl);
        uploader.setFilePathList(filePathArray);
        uploader.setFileTypeList(fileTypeArray);
        return uploader;
    }
}
