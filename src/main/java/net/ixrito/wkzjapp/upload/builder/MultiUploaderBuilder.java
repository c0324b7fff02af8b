/*
 * Gathers file paths, per-file types, one signature URL shared by all files and a listener, then
 * passes them to a new MultiUploader in build. Every setter returns the builder for chaining.
 * setAllFileType must follow a path setter because it sizes the type array from the paths and
 * throws when none are set.
 */
package net.ixrito.wkzjapp.upload.builder;

import java.util.List;

import net.ixrito.wkzjapp.upload.FileType;
import net.ixrito.wkzjapp.upload.upload.IUpload;
import net.ixrito.wkzjapp.upload.upload.MultiUploader;

public class MultiUploaderBuilder {
    MultiUploader uploader;
    private String[] filePathArray;
    private FileType[] fileTypeArray;
    private IUpload.OnUploadListener onUploadListener;
    private String signatureUrl;
    private FileType allFileType;

    public MultiUploaderBuilder setSignatureUrl(String url) {
        signatureUrl = url;
        return this;
    }

    public MultiUploaderBuilder setFilePathArr(String[] pathArr) {
        this.filePathArray = pathArr;
        return this;
    }

    /**
     * Copies the list into a new array, so later changes to the list do not reach the builder.
     */
    public MultiUploaderBuilder setFilePathList(List<String> pathList) {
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
    public MultiUploaderBuilder setAllFileType(FileType fileType) {
        if (filePathArray == null) {
            throw new RuntimeException("setAllFileType方法调用前必须先调用setFilePathArr或者setFilePathList");
        }
        fileTypeArray = new FileType[filePathArray.length];
        for (int i = 0; i < fileTypeArray.length; i++) {
            fileTypeArray[i] = fileType;
        }
        return this;
    }

    public MultiUploaderBuilder setFileTypeArr(FileType[] typeArr) {
        this.fileTypeArray = typeArr;
        return this;
    }

    public MultiUploaderBuilder setOnUploadListener(IUpload.OnUploadListener listener) {
        onUploadListener = listener;
        return this;
    }

    /**
     * Each call creates a fresh MultiUploader, and the uploader field holds only the most recent
     * one.
     */
    public IUpload build() {
        uploader = new MultiUploader();
        uploader.setOnUploadListener(onUploadListener);
        uploader.setSignatureUrl(signatureUrl);
        uploader.setFilePathList(filePathArray);
        uploader.setFileTypeList(fileTypeArray);
        return uploader;
    }
}
