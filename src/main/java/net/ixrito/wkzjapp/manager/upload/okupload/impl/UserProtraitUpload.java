/*
 * Uploads the user's avatar under a name built from the user id rather than the signature's uuid.
 * Once the file is sent, no save request follows: uploadFinishedNotifySave builds a SaveImg from
 * the upload callback's size and path and passes it straight to allFinished.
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

/**
 * User avatar upload, keyed by the user id. The caller saves the returned uri as the avatar
 * (saveAvatar), so no save request is made here.
 */
public class UserProtraitUpload extends BaseThreeStepOkUpload {

    /**
     * Fixed at construction. It is the only input to the stored file name.
     */
    private int userid;

    public UserProtraitUpload(int userid) {
        this.userid = userid;
    }

    @Override
    protected RequestBody getRequestBody(File file) {
        return RequestBody.create(MediaType.parse("image/*"), file);
    }

    @Override
    protected String getUploadFileName(IUpload iUpload) {
        // For example, userid 42 gives "42.jpg", so a second upload by the same user uses the same
        // name.
        return userid + ".jpg";
    }

    @Override
    protected Observable<BaseRespose<UpLoadSignature>> getUploadObservable(ApiService apiService) {
        return apiService.userAvatar();
    }

    @Override
    public void uploadFinishedNotifySave(Context context, UpLoadCallBack upLoadCallBack, File file, FileType fileType) {
        SaveImg saveImg = new SaveImg();
        // getHeight and getWidth must hold decimal integers. If they do not, Integer.parseInt
        // throws NumberFormatException and allFinished is not reached.
        saveImg.setHeight(Integer.parseInt(upLoadCallBack.getHeight()));
        saveImg.setWidth(Integer.parseInt(upLoadCallBack.getWidth()));
        saveImg.setUri(upLoadCallBack.getPath());
        allFinished(saveImg, fileType);
    }
}
