/*
 * Audio uploader for answers, filling in the hooks of BaseThreeStepOkUpload. It supplies the
 * signature request, the remote file name and the request body. After the file is sent,
 * uploadFinishedNotifySave posts a voice-file save request and reports the returned SaveFile
 * through allFinished. cancel stops the base class's work as well as any save still pending.
 */
package net.ixrito.wkzjapp.manager.upload.okupload.impl;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.ApiService;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.SaveFile;
import net.ixrito.wkzjapp.bean.UpLoadCallBack;
import net.ixrito.wkzjapp.manager.upload.UploadFileUtils;
import net.ixrito.wkzjapp.manager.upload.okupload.BaseThreeStepOkUpload;
import net.ixrito.wkzjapp.manager.upload.okupload.FileType;
import net.ixrito.wkzjapp.manager.upload.okupload.bean.IUpload;
import net.ixrito.wkzjapp.manager.upload.okupload.bean.UpLoadSignature;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscription;
import rx.functions.Func1;

public class AnsToQuesAudioUpload extends BaseThreeStepOkUpload {

    /**
     * Holds the save request so cancel can stop it; it stays null until a save has started.
     */
    private Subscription saveFileSubscribe;

    public AnsToQuesAudioUpload() {
    }

    @Override
    protected RequestBody getRequestBody(File file) {

        // The MIME type is taken from the file where it can be found, and a null or empty result
        // falls back to audio/mpeg.
        String mimeType = UploadFileUtils.getFileMimeType(file);

        if (TextUtils.isEmpty(mimeType))
            mimeType = "audio/mpeg";

        return RequestBody.create(MediaType.parse(mimeType), file);
    }

    @Override
    protected String getUploadFileName(IUpload upLoadSignature) {
        // The remote name is the signature's uuid plus .aac, whatever the local file's extension
        // or detected type.
        return upLoadSignature.getUuid() + ".aac";
    }

    @Override
    protected Observable<BaseRespose<UpLoadSignature>> getUploadObservable(ApiService apiService) {
        return apiService.ansQuesAudioUpLoadSignature();
    }

    @Override
    public void uploadFinishedNotifySave(Context context, final UpLoadCallBack upLoadCallBack, File file, final FileType fileType) {
        RequestBody requestBody = getFileSaveRequestBody(upLoadCallBack, file);
        // The subscription is kept so cancel can unsubscribe a save that is still in flight.
        saveFileSubscribe = Api.getDefault(1000).tempsavefileVoice(requestBody)
                .compose(RxSchedulers.<BaseRespose<SaveFile>>io_main())
                .map(new Func1<BaseRespose<SaveFile>, SaveFile>() {
                    @Override
                    public SaveFile call(BaseRespose<SaveFile> saveFileBaseRespose) {
                        // Only the data part of the response is passed on, so the subscriber
                        // receives a bare SaveFile.
                        return saveFileBaseRespose.getData();
                    }
                }).subscribe(new RxSubscriber<SaveFile>(context, false) {
                    @Override
                    protected void _onNext(SaveFile saveFile) {
                        allFinished(saveFile, fileType);
                    }
                });
    }

    @Override
    public void cancel() {
        // The base class's cancel runs first, then the pending save, if any, is unsubscribed.
        super.cancel();

        if (saveFileSubscribe != null)
            saveFileSubscribe.unsubscribe();

    }
}
