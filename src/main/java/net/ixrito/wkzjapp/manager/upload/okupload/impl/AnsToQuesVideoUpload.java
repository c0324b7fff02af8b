/*
 * Fills in the hooks of BaseThreeStepOkUpload for a video: the request body for the file, the
 * stored file name taken from the signature's uuid, and the signature request. After the file is
 * sent, uploadFinishedNotifySave posts saveTempFile, unwraps the saved SaveFile record and passes
 * it to allFinished with the file type. cancel stops the base steps and then the save request.
 * MicroLessonLocalVideoUpload reuses all of this and replaces only the signature request.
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

/**
 * Video of a question answer (ans-to-ques): signature, send, then saveTempFile; the saved file
 * record is handed on.
 */
public class AnsToQuesVideoUpload extends BaseThreeStepOkUpload {

    /**
     * The latest save request, kept so that cancel can stop it. Each call to
     * uploadFinishedNotifySave overwrites it.
     */
    private Subscription saveFileSubscribe;

    public AnsToQuesVideoUpload() {
    }

    @Override
    protected RequestBody getRequestBody(File file) {
        String mimeType = UploadFileUtils.getFileMimeType(file);

        // If UploadFileUtils finds no mime type (null or empty), the body is sent as video/mp4.
        if (TextUtils.isEmpty(mimeType))
            mimeType = "video/mp4";

        return RequestBody.create(MediaType.parse(mimeType), file);
    }

    @Override
    protected String getUploadFileName(IUpload upLoadSignature) {
        // Always the uuid plus ".mp4", whatever the local file's extension is.
        return upLoadSignature.getUuid() + ".mp4";
    }

    @Override
    protected Observable<BaseRespose<UpLoadSignature>> getUploadObservable(ApiService apiService) {
        return apiService.ansQuesvideoUpLoadSignature();
    }

    @Override
    public void uploadFinishedNotifySave(Context context, final UpLoadCallBack upLoadCallBack, File file, final FileType fileType) {
        RequestBody requestBody = getFileSaveRequestBody(upLoadCallBack, file);
        // The save body is built by the base class from the upload callback and the file. The
        // reply's data is unwrapped before it reaches _onNext, so allFinished receives the
        // SaveFile itself.
        saveFileSubscribe = Api.getDefault(1000).saveTempFile(requestBody)
                .compose(RxSchedulers.<BaseRespose<SaveFile>>io_main())
                .map(new Func1<BaseRespose<SaveFile>, SaveFile>() {
                    @Override
                    public SaveFile call(BaseRespose<SaveFile> saveFileBaseRespose) {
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
        // The base steps are cancelled first. Then the save subscription is dropped, so
        // allFinished does not run after a cancel.
        super.cancel();

        // The subscription is null when cancel comes before the save step has started.
        if (saveFileSubscribe != null)
            saveFileSubscribe.unsubscribe();
    }
}
