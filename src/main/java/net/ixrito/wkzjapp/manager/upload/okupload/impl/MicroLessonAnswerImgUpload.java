package net.ixrito.wkzjapp.manager.upload.okupload.impl;

import android.content.Context;

import java.io.File;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.ApiService;
import net.ixrito.wkzjapp.api.RxSubscriber;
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

public class MicroLessonAnswerImgUpload extends BaseThreeStepOkUpload {

    /**
     * Kept so cancel can unsubscribe the save request; it stays null until the first save.
     */
    private Subscription saveImgSubscribe;

    public MicroLessonAnswerImgUpload() {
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
        return apiService.getMicroLessonAnswerImgUpLoadSignature();
    }

    @Override
    public void uploadFinishedNotifySave(Context context, final UpLoadCallBack upLoadCallBack, File file, final FileType fileType) {
        // getImageSaveRequestBody is inherited and builds the save request from the upload
        // callback and the file.
        RequestBody requestBody = getImageSaveRequestBody(upLoadCallBack, file);
        saveImgSubscribe = Api.getDefault(1000).saveTempImg(requestBody)
                .compose(RxSchedulers.<BaseRespose<SaveImg>>io_main())
                .map(new Func1<BaseRespose<SaveImg>, SaveImg>() {
                    @Override
                    public SaveImg call(BaseRespose<SaveImg> saveImgBaseRespose) {
                        // Unwraps the response so the subscriber receives a bare SaveImg.
                        return saveImgBaseRespose.getData();
                    }
                }).subscribe(new RxSubscriber<SaveImg>(context, false) {
                    @Override
                    protected void _onNext(SaveImg saveImg) {
                        // The dimensions come from the upload callback rather than the server;
                        // Integer.valueOf throws NumberFormatException on non-numeric strings.
                        saveImg.setWidth(Integer.valueOf(upLoadCallBack.getWidth()));
                        saveImg.setHeight(Integer.valueOf(upLoadCallBack.getHeight()));
                        // The uri repeats the path the server returned, so callers reading either
                        // field get the same location.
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
