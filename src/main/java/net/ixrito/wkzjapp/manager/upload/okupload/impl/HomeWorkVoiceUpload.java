/*
 * Homework voice uploader: it requests the homework audio signature, names the file uuid.mp3 and
 * sends it as audio/mpeg. After the upload it posts the same voice-file save request as the answer
 * audio uploader and reports the returned SaveFile through allFinished. It overrides no cancel of
 * its own, so cancel here is the base class's.
 */
package net.ixrito.wkzjapp.manager.upload.okupload.impl;

import android.content.Context;

import java.io.File;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.ApiService;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.SaveFile;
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

public class HomeWorkVoiceUpload extends BaseThreeStepOkUpload {

    /**
     * Assigned each time a save request is subscribed.
     */
    private Subscription saveFileSubscribe;

    public HomeWorkVoiceUpload() {
    }

    @Override
    protected RequestBody getRequestBody(File file) {
        // The content type is always audio/mpeg, with no detection from the file.
        return RequestBody.create(MediaType.parse("audio/mpeg"), file);
    }

    @Override
    protected String getUploadFileName(IUpload upLoadSignature) {
        // The remote name is the signature's uuid plus .mp3; for example, a uuid of abc gives
        // abc.mp3.
        return upLoadSignature.getUuid() + ".mp3";
    }

    @Override
    protected Observable<BaseRespose<UpLoadSignature>> getUploadObservable(ApiService apiService) {
        return apiService.getHomeworkaudiosignature();
    }

    @Override
    public void uploadFinishedNotifySave(Context context, final UpLoadCallBack upLoadCallBack, File file, final FileType fileType) {
        // getFileSaveRequestBody is inherited and builds the save request from the upload callback
        // and the local file.
        RequestBody requestBody = getFileSaveRequestBody(upLoadCallBack, file);
        saveFileSubscribe = Api.getDefault(1000).tempsavefileVoice(requestBody)
                .compose(RxSchedulers.<BaseRespose<SaveFile>>io_main())
                .map(new Func1<BaseRespose<SaveFile>, SaveFile>() {
                    @Override
                    public SaveFile call(BaseRespose<SaveFile> saveFileBaseRespose) {
                        // Only the data part of the response reaches the subscriber.
                        return saveFileBaseRespose.getData();
                    }
                }).subscribe(new RxSubscriber<SaveFile>(context, false) {
                    @Override
                    protected void _onNext(SaveFile saveFile) {
                        allFinished(saveFile, fileType);
                    }
                });
    }

}
