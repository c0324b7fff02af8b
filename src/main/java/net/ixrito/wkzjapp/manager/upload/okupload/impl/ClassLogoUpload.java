/*
 * Uploader for a class picture that needs no save request. Once the file is sent, it builds the
 * SaveImg result directly from the callback's width, height and path and reports it through
 * allFinished. The remote name comes from the class id given to the constructor, so every upload
 * for one class uses the same name.
 */
package net.ixrito.wkzjapp.manager.upload.okupload.impl;

import android.content.Context;

import java.io.File;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.api.ApiService;
import net.ixrito.wkzjapp.bean.SaveImg;
import net.ixrito.wkzjapp.bean.UpLoadCallBack;
import net.ixrito.wkzjapp.manager.upload.okupload.BaseThreeStepOkUpload;
import net.ixrito.wkzjapp.manager.upload.okupload.FileType;
import net.ixrito.wkzjapp.manager.upload.okupload.bean.IUpload;
import net.ixrito.wkzjapp.manager.upload.okupload.bean.UpLoadSignature;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;

public class ClassLogoUpload extends BaseThreeStepOkUpload {

    private int clsid;

    public ClassLogoUpload(int clsid) {
        this.clsid = clsid;
    }

    /**
     * 修改班级头像
     */
    @Override
    public void uploadFinishedNotifySave(Context context, UpLoadCallBack upLoadCallBack, File file, final FileType fileType) {
        SaveImg saveImg = new SaveImg();
        // Width and height arrive as strings; Integer.parseInt throws NumberFormatException if
        // either is null or not a number.
        saveImg.setHeight(Integer.parseInt(upLoadCallBack.getHeight()));
        saveImg.setWidth(Integer.parseInt(upLoadCallBack.getWidth()));
        saveImg.setUri(upLoadCallBack.getPath());
        allFinished(saveImg, fileType);
    }

    @Override
    protected RequestBody getRequestBody(File file) {
        return RequestBody.create(MediaType.parse("image/*"), file);
    }

    @Override
    protected String getUploadFileName(IUpload iUpload) {
        // With clsid 42 the remote name is 42.jpg; the uuid in the signature is not used.
        return clsid + ".jpg";
    }

    @Override
    protected Observable<BaseRespose<UpLoadSignature>> getUploadObservable(ApiService apiService) {
        return apiService.classThumbSignature();
    }

    @Override
    public void cancel() {
        super.cancel();
    }

}
