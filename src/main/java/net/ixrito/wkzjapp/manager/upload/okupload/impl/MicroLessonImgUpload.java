package net.ixrito.wkzjapp.manager.upload.okupload.impl;

import android.content.Context;

import com.google.gson.Gson;

import java.io.File;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.security.Md5Security;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.ApiService;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.RequestSaveImg;
import net.ixrito.wkzjapp.bean.SaveImg;
import net.ixrito.wkzjapp.bean.UpLoadCallBack;
import net.ixrito.wkzjapp.manager.upload.okupload.BaseThreeStepOkUpload;
import net.ixrito.wkzjapp.manager.upload.okupload.FileType;
import net.ixrito.wkzjapp.manager.upload.okupload.bean.IUpload;
import net.ixrito.wkzjapp.manager.upload.okupload.bean.UpLoadSignature;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscription;
import rx.functions.Func1;

public class MicroLessonImgUpload extends BaseThreeStepOkUpload {

    /**
     * Kept so cancel can unsubscribe the save request; it stays null until the first save.
     */
    private Subscription saveImgSubscribe;

    public MicroLessonImgUpload() {
    }

    @Override
    protected RequestBody getRequestBody(File file) {
        return RequestBody.create(MediaType.parse("image/*"), file);
    }

    @Override
    protected String getUploadFileName(IUpload upLoadSignature) {
        return upLoadSignature.getUuid() + ".jpg";
    }

    @Override
    protected Observable<BaseRespose<UpLoadSignature>> getUploadObservable(ApiService apiService) {
        return apiService.getMicroLessonImgUpLoadSignature();
    }


    @Override
    public void uploadFinishedNotifySave(Context context, final UpLoadCallBack upLoadCallBack, File file, final FileType fileType) {
        // Every field comes from the upload callback except the MD5, so the save request describes
        // the upload that has just finished.
        RequestSaveImg requestSaveImg = new RequestSaveImg();
        requestSaveImg.setFilename(upLoadCallBack.getFilename());
        requestSaveImg.setSignature(upLoadCallBack.getSignature());
        // Width and height arrive as strings; Integer.valueOf throws NumberFormatException if
        // either is not numeric, and the save is then never sent.
        requestSaveImg.setWidth(Integer.valueOf(upLoadCallBack.getWidth()));
        requestSaveImg.setHeight(Integer.valueOf(upLoadCallBack.getHeight()));
        // The hash is taken from the local file at save time, after the upload, so the file is
        // read a second time.
        requestSaveImg.setMd5(Md5Security.getFileMd5(file));
        requestSaveImg.setSize(upLoadCallBack.getSize());
        requestSaveImg.setMimeType(upLoadCallBack.getMimeType());

        // Gson serializes the bean's fields by name, so renaming a RequestSaveImg field changes
        // the JSON key the server receives.
        String json = new Gson().toJson(requestSaveImg);

        // Sent as UTF-8 JSON, matching the string Gson produced.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);

        // The subscription is stored so cancel can stop a save still in flight.
        saveImgSubscribe = Api.getDefault(1000).saveTempImg(body)
                .compose(RxSchedulers.<BaseRespose<SaveImg>>io_main())
                .map(new Func1<BaseRespose<SaveImg>, SaveImg>() {
                    @Override
                    public SaveImg call(BaseRespose<SaveImg> saveImgBaseRespose) {
                        return saveImgBaseRespose.getData();
                    }
                }).subscribe(new RxSubscriber<SaveImg>(context, false) {
                    @Override
                    protected void _onNext(SaveImg saveImg) {
                        // The dimensions from the callback overwrite whatever the save response
                        // carried.
                        saveImg.setWidth(Integer.valueOf(upLoadCallBack.getWidth()));
                        saveImg.setHeight(Integer.valueOf(upLoadCallBack.getHeight()));
                        // The uri repeats the server's path, so both fields hold the saved
                        // location.
                        saveImg.setUri(saveImg.getPath());
                        allFinished(saveImg, fileType);
                    }
                });
    }

    @Override
    public void cancel() {
        // The base class's cancel runs first, then any pending save is unsubscribed.
        super.cancel();

        if (saveImgSubscribe != null)
            saveImgSubscribe.unsubscribe();
    }
}
