/*
 * Runs an upload as a chain in which each step starts the next on success and any failure goes to
 * notifyFail. The steps are the signature request, an OkHttp multipart POST whose progress is
 * relayed, and a subclass hook that records the file. Subclasses supply the signature request, the
 * file part, the stored name and the save step; the two JSON body builders are helpers for that
 * last step. signatureSubscribe and uploadCall hold steps 1 and 2 while they run, so cancel can
 * stop them.
 */
package net.ixrito.wkzjapp.manager.upload.okupload;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.security.Md5Security;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.ApiService;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.RequestSaveFile;
import net.ixrito.wkzjapp.bean.RequestSaveImg;
import net.ixrito.wkzjapp.bean.UpLoadCallBack;
import net.ixrito.wkzjapp.manager.upload.okupload.bean.IUpload;
import net.ixrito.wkzjapp.manager.upload.okupload.bean.UpLoadSignature;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import rx.Observable;
import rx.Subscription;
import rx.functions.Func1;

/**
 * Upload in three steps: 1. ask the backend for a signature (getUploadObservable), 2. post the file
 * as a form to the signature's host with OkHttp, reporting progress, 3. register the sent file
 * (uploadFinishedNotifySave), which ends with allFinished.
 */
public abstract class BaseThreeStepOkUpload extends BaseOkUpload {

    /**
     * One client shared by every instance and subclass, built lazily under the class lock with
     * default settings.
     */
    private static OkHttpClient okHttpClient;

    private Subscription signatureSubscribe;
    private Call uploadCall;

    private static synchronized OkHttpClient getClient() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient.Builder().build();
        }
        return okHttpClient;
    }

    @Override
    public void upload(final Context context, final File file, final FileType fileType) {
        // onGetSignature is reported before the request is even built, so the listener can show
        // the first stage at once.
        notifyGetSignature();
        signatureSubscribe = getUploadObservable(Api.getDefault(1000))
                .compose(RxSchedulers.<BaseRespose<UpLoadSignature>>io_main())
                .map(new Func1<BaseRespose<UpLoadSignature>, UpLoadSignature>() {
                    @Override
                    public UpLoadSignature call(BaseRespose<UpLoadSignature> upLoadSignatureBaseRespose) {
                        // Unwraps the payload. A response without data reaches _onNext as null and
                        // is reported as a failure there.
                        return upLoadSignatureBaseRespose.getData();
                    }
                })
                .subscribe(new RxSubscriber<UpLoadSignature>(context, false) {
                    @Override
                    protected void _onNext(UpLoadSignature upLoadSignature) {
                        if (upLoadSignature == null) {
                            notifyFail(new RuntimeException("上传凭证为空"));
                            return;
                        }
                        uploadFile(context, upLoadSignature, file, fileType);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // super.onError runs first. The listener takes an Exception, so an Error
                        // or other Throwable is wrapped in a RuntimeException.
                        notifyFail(e instanceof Exception ? (Exception) e : new RuntimeException(e));
                    }
                });
    }

    /**
     * Step 2: the form fields of the signature, then the file as the last part.
     */
    private void uploadFile(final Context context, IUpload upLoadSignature, final File file, final FileType fileType) {
        notifyUploading();
        RequestBody fileBody = getRequestBody(file);
        // String.valueOf turns a null field into the text "null" rather than failing. The key
        // joins dir and the subclass's name: dir "res/video" and name "a1.mp4" give
        // "res/video/a1.mp4".
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("OSSAccessKeyId", String.valueOf(upLoadSignature.getAccessid()))
                .addFormDataPart("Signature", String.valueOf(upLoadSignature.getSignature()))
                .addFormDataPart("policy", String.valueOf(upLoadSignature.getPolicy()))
                .addFormDataPart("key", String.format("%s/%s", upLoadSignature.getDir(), getUploadFileName(upLoadSignature)))
                .addFormDataPart("success_action_status", "200")
                .addFormDataPart("callback", String.valueOf(upLoadSignature.getCallback()))
                .addFormDataPart("file", file.getName(), fileBody)
                .build();
        // Wraps the whole multipart body, so bytesWritten and contentLength count the form fields
        // as well as the file.
        ProgressRequestBody progressRequestBody = new ProgressRequestBody(requestBody);
        progressRequestBody.setListener(new ProgressRequestBody.Listener() {
            @Override
            public void onRequestProgress(long bytesWritten, long contentLength, float progress, long networkSpeed) {
                notifyProgress(bytesWritten, contentLength, progress, networkSpeed);
            }
        });
        Request request = new Request.Builder()
                .url(upLoadSignature.getHost())
                .post(progressRequestBody)
                .build();
        uploadCall = getClient().newCall(request);
        // Callbacks arrive on an OkHttp background thread; the notify methods move them to the
        // main thread.
        uploadCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A call stopped by cancel is not reported as a failure, so cancelling produces no
                // onUploaFail from this step.
                if (!call.isCanceled())
                    notifyFail(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    // The body is closed before returning so the connection is released; the
                    // failure message carries the HTTP status, e.g. 403.
                    response.body().close();
                    notifyFail(new IOException("上传失败 " + response.code()));
                    return;
                }
                final BaseRespose<UpLoadCallBack> callBackBaseRespose;
                try {
                    // The anonymous TypeToken keeps the generic type, so Gson fills UpLoadCallBack
                    // rather than a map. Gson's parse errors are RuntimeExceptions and are caught
                    // below.
                    callBackBaseRespose = new Gson().fromJson(response.body().string(),
                            new TypeToken<BaseRespose<UpLoadCallBack>>() {
                            }.getType());
                } catch (RuntimeException e) {
                    notifyFail(e);
                    return;
                }
                if (callBackBaseRespose == null || callBackBaseRespose.getData() == null) {
                    notifyFail(new IOException("上传结果为空"));
                    return;
                }
                // notifySaveFile is posted before the save step, and main-thread posts run in
                // order, so the listener sees onSaveFile before uploadFinishedNotifySave starts.
                notifySaveFile();
                post(new Runnable() {
                    @Override
                    public void run() {
                        uploadFinishedNotifySave(context, callBackBaseRespose.getData(), file, fileType);
                    }
                });
            }
        });
    }

    /**
     * JSON body of tempsavefile for a sent file: db "1", thumb "0", MD5 of the local file.
     */
    protected RequestBody getFileSaveRequestBody(UpLoadCallBack upLoadCallBack, File file) {
        RequestSaveFile requestSaveFile = new RequestSaveFile();
        // The user id comes from the app's stored settings, with 0 when unset; db and thumb are
        // fixed strings. Hashing reads the whole local file on the calling thread.
        requestSaveFile.setUserid(AppApplication.get("user.userid", 0));
        requestSaveFile.setDb("1");
        requestSaveFile.setMd5(Md5Security.getFileMd5(file));
        requestSaveFile.setThumb("0");
        requestSaveFile.setFilename(upLoadCallBack.getFilename());
        requestSaveFile.setSignature(upLoadCallBack.getSignature());
        requestSaveFile.setSize(upLoadCallBack.getSize());
        requestSaveFile.setMimeType(upLoadCallBack.getMimeType());
        return RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(requestSaveFile));
    }

    /**
     * JSON body of saveTempImg for a sent image, with the size that the storage measured.
     */
    protected RequestBody getImageSaveRequestBody(UpLoadCallBack upLoadCallBack, File file) {
        // Unlike the file body, no user id is sent. Width and height come from the storage's
        // answer, not from the local file.
        RequestSaveImg requestSaveImg = new RequestSaveImg();
        requestSaveImg.setFilename(upLoadCallBack.getFilename());
        requestSaveImg.setSignature(upLoadCallBack.getSignature());
        requestSaveImg.setWidth(Integer.valueOf(upLoadCallBack.getWidth()));
        requestSaveImg.setHeight(Integer.valueOf(upLoadCallBack.getHeight()));
        requestSaveImg.setMd5(Md5Security.getFileMd5(file));
        requestSaveImg.setSize(upLoadCallBack.getSize());
        requestSaveImg.setMimeType(upLoadCallBack.getMimeType());
        return RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(requestSaveImg));
    }

    @Override
    public void cancel() {
        // Stops steps 1 and 2 only; once the save step has been posted, cancel does not reach it.
        if (signatureSubscribe != null && !signatureSubscribe.isUnsubscribed())
            signatureSubscribe.unsubscribe();
        if (uploadCall != null)
            uploadCall.cancel();
    }

    /**
     * The file part, with its media type.
     */
    protected abstract RequestBody getRequestBody(File file);

    /**
     * The name under the signature's dir, e.g. "uuid.jpg".
     */
    protected abstract String getUploadFileName(IUpload iUpload);

    /**
     * Step 1: the signature request.
     */
    protected abstract Observable<BaseRespose<UpLoadSignature>> getUploadObservable(ApiService apiService);

    /**
     * Step 3: register the sent file, then call allFinished with the saved record.
     */
    public abstract void uploadFinishedNotifySave(Context context, UpLoadCallBack upLoadCallBack, File file, FileType fileType);
}
