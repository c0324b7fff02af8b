/*
 * Uploads one file in two network steps: it first fetches a signed upload policy from
 * signatureUrl, then posts the file as a multipart form to the host the policy names, reporting
 * progress through a wrapping request body. For AUDIO the host's reply is parsed and a second
 * request records the saved file before the finish events fire; other types report the raw reply
 * as their result. Subclasses supply only the key suffix and the file part's content type.
 * cancelUpload detaches the listener, so later callbacks of that run are dropped.
 */
package net.ixrito.wkzjapp.upload.upload;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.socks.library.KLog;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

import net.ixrito.common.baseapp.BaseApplication;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.ApiException;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.security.Md5Security;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.RequestSaveFile;
import net.ixrito.wkzjapp.bean.SaveFile;
import net.ixrito.wkzjapp.manager.upload.okupload.ProgressRequestBody;
import net.ixrito.wkzjapp.manager.upload.okupload.bean.UpLoadSignature;
import net.ixrito.wkzjapp.upload.FileType;
import net.ixrito.wkzjapp.upload.bean.UploadedAudio;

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

public abstract class SingleUploader implements IUpload {
    private static final String TAG = "SingleUploader";
    /**
     * The file to send may come from file, filePath or uri; checkAndGenerateFile tries them in
     * that order.
     */
    private String filePath;
    private Uri uri;
    private File file;
    private String signatureUrl;
    private FileType fileType;

    private OnUploadListener onUploadListener;
    /**
     * Kept so cancelUpload can cancel the post while it is in flight.
     */
    private Call uploadCall;
    /**
     * Kept so cancelUpload can drop the policy request before realUpload is reached.
     */
    private Subscription getSignatureSubscribe;

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public void setSignatureUrl(String signatureUrl) {
        this.signatureUrl = signatureUrl;
    }

    public void setFileType(FileType fileType) {
        this.fileType = fileType;
    }

    public void setOnUploadListener(OnUploadListener onUploadListener) {
        this.onUploadListener = onUploadListener;
    }

    public void upload() {
        // Without a signature URL the call returns before any listener event, so a caller sees
        // neither a start nor an error.
        if (TextUtils.isEmpty(signatureUrl)) {
            KLog.d("signatureUrl为空");
            return;
        }
        if (null != onUploadListener){
            onUploadListener.onUploadStart();
        }
        if (null != onUploadListener){
            // Always index 0 of 1, because a single uploader knows nothing of a batch; MixUploader
            // and MultiUploader substitute their own cursor.
            onUploadListener.onUploadSingleStart(this, 0, 1, fileType);
        }

        getSignature();

    }

    /**
     * 获取上传凭证
     */
    private void getSignature() {
        // The response is unwrapped to its data through RxSchedulers.io_main, and the subscription
        // handle is stored for cancellation.
        Observable<BaseRespose<UpLoadSignature>> uploadObservable = Api.getDefault(1000)
                .getUploadObservable(signatureUrl);
        getSignatureSubscribe = uploadObservable
                .compose(RxSchedulers.<BaseRespose<UpLoadSignature>>io_main())
                .map(new Func1<BaseRespose<UpLoadSignature>, UpLoadSignature>() {
                    @Override
                    public UpLoadSignature call(BaseRespose<UpLoadSignature> commImgUpLoadBaseRespose) {
                        return commImgUpLoadBaseRespose.getData();
                    }
                })
                .subscribe(new RxSubscriber<UpLoadSignature>(BaseApplication.getAppContext(), false) {
                    @Override
                    protected void _onNext(UpLoadSignature commImgUpLoad) {
                        // A policy response without data is reported as an error with code -1
                        // rather than uploaded.
                        if (commImgUpLoad == null) {
                            if (null != onUploadListener){
                                onUploadListener.onUploadError(new ApiException(new Throwable("上传凭证为空"), -1));
                            }
                        } else {
                            realUpload(commImgUpLoad);
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        // Failures while fetching the policy reach the listener as the
                        // ApiException the subscriber receives.
                        if (null != onUploadListener){
                            onUploadListener.onUploadError(e);
                        }
                    }
                });

    }

    private void realUpload(UpLoadSignature uploadSignature){
        // With no file, path or uri set, the upload ends here and no listener event follows.
        final File file = checkAndGenerateFile();
        if (file == null){
            return;
        }

        // Example: policy dir "x", a random UUID u and JpgUploader give the key "x/u.jpg"; the
        // form's file part still carries the local file name.
        final String uploadFileName = getFileName(uploadSignature) + getFileSuffix();

        RequestBody fileBody = RequestBody.create(
                MediaType.parse(getContentType()),
                checkAndGenerateFile());

        // The signed fields are copied from the policy response unchanged; only key is built here,
        // from the policy's directory and the generated file name.
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("OSSAccessKeyId", uploadSignature.getAccessid())
                .addFormDataPart("Signature", uploadSignature.getSignature())
                .addFormDataPart("policy", uploadSignature.getPolicy())
                .addFormDataPart("key", String.format("%s/%s", uploadSignature.getDir(), uploadFileName))
                .addFormDataPart("success_action_status", "200")
                .addFormDataPart("callback", uploadSignature.getCallback())
                .addFormDataPart("file", file.getName(), fileBody)
                .build();
        // Wrapping the finished body lets progress be reported while OkHttp writes it; see
        // wrapRequestBody.
        requestBody=wrapRequestBody(requestBody);
        Request request = new Request.Builder()
                .url(uploadSignature.getHost())
                .post(requestBody)
                .build();

        // A new client with default settings is built for each upload; the call is kept in
        // uploadCall for cancelUpload.
        OkHttpClient okHttpClient = new OkHttpClient.Builder().build();
        uploadCall = okHttpClient.newCall(request);
        // OkHttp runs these callbacks on its own background thread, so listener code runs off the
        // main thread here.
        uploadCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The field is read once so a cancelUpload on another thread cannot clear it
                // between the null check and the call.
                final OnUploadListener onUploadListener = SingleUploader.this.onUploadListener;
                if (null != onUploadListener){
                    onUploadListener.onUploadError(new ApiException(e, 1002));
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final OnUploadListener onUploadListener = SingleUploader.this.onUploadListener;
                try {
                if (null != onUploadListener){
                    // AUDIO needs a second request to record the file, so its finish events come
                    // from uploadFinishedNotifySave rather than from here.
                    if (fileType == FileType.AUDIO){
                        if (response.isSuccessful()){
                            String string = response.body().string();
                            Gson gson = new Gson();
                            UploadedAudio data = null;
                            try {
                                BaseRespose<UploadedAudio> baseResponse = gson.fromJson(string, new TypeToken<BaseRespose<UploadedAudio>>(){}.getType());
                                // A reply that parses to null, carries no data or fails to parse
                                // all end as the same upload error with code 1002.
                                data = null == baseResponse ? null : baseResponse.getData();
                            } catch (JsonParseException e) {
                                KLog.e(TAG, e.getMessage());
                            }
                            if (null == data){
                                onUploadListener.onUploadError(new ApiException(new Throwable("上传异常"), 1002));
                            } else {
                                uploadFinishedNotifySave(BaseApplication.getAppContext(), data, file, fileType);
                            }
                        }else {
                            response.body().close();
                            onUploadListener.onUploadError(new ApiException(new Throwable("上传异常"), 1002));
                        }
                    }else {
                        if (response.isSuccessful()){
                            String string = response.body().string();
                            // Other types report the host's reply text as the result and then
                            // finish, since one file makes up the whole run.
                            onUploadListener.onUploadSingleFinish(0, fileType, string);
                            onUploadListener.onUploadFinish();
                            KLog.i(TAG, string);
                        }else {
                            response.body().close();
                            onUploadListener.onUploadError(new ApiException(new Throwable("上传异常"), 1002));
                        }
                    }
                }
                } finally {
                    // Closing in finally releases the body on every path, including when the
                    // listener was cleared or a callback throws.
                    response.body().close();
                }
            }
        });

    }

    /**
     * Builds the JSON record of an uploaded audio file: the user id from AppApplication with 0 as
     * the default, the MD5 of the local file, and name, signature, size and MIME type from the
     * host's reply; db and thumb are fixed strings.
     */
    protected RequestBody getFileSaveRequestBody(UploadedAudio uploadedAudio, File file){
        RequestSaveFile requestSaveFile = new RequestSaveFile();
        requestSaveFile.setUserid(AppApplication.get("user.userid", 0));
        requestSaveFile.setDb("1");
        requestSaveFile.setMd5(Md5Security.getFileMd5(file));
        requestSaveFile.setThumb("0");
        requestSaveFile.setFilename(uploadedAudio.getFilename());
        requestSaveFile.setSignature(uploadedAudio.getSignature());
        requestSaveFile.setSize(uploadedAudio.getSize());
        requestSaveFile.setMimeType(uploadedAudio.getMimeType());
        Gson gson = new Gson();
        String json = gson.toJson(requestSaveFile);
        return RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
    }


    /**
     * On success the saved record is serialized back to JSON and delivered as this file's result,
     * then onUploadFinish; any error becomes a network error with code 1002, and the server
     * message is not passed to the listener.
     */
    public void uploadFinishedNotifySave(Context context, UploadedAudio uploadedAudio, File file, final FileType fileType){
        RequestBody body = getFileSaveRequestBody(uploadedAudio, file);
        Api.getDefault(1000)
                .tempsavefileVoice(body)
                .compose(RxSchedulers.<BaseRespose<SaveFile>>io_main())
                .map(new Func1<BaseRespose<SaveFile>, SaveFile>() {
                    @Override
                    public SaveFile call(BaseRespose<SaveFile> saveFileBaseRespose) {
                        return saveFileBaseRespose.getData();
                    }
                })
                .subscribe(new RxSubscriber<SaveFile>(context, false) {
                    @Override
                    protected void _onNext(SaveFile saveFile) {
                        if (null != onUploadListener){
                            Gson gson = new Gson();
                            String json = gson.toJson(saveFile);
                            onUploadListener.onUploadSingleFinish(0, fileType, json);
                            onUploadListener.onUploadFinish();
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        super._onError(message);
                        if (null != onUploadListener){
                            onUploadListener.onUploadError(new ApiException(new Throwable("网络异常"), 1002));
                        }
                    }
                });
    }

    /**
     * Progress is always reported as index 0 of 1, and the listener is read once per event so that
     * cancelUpload stops further reports.
     */
    private RequestBody wrapRequestBody(RequestBody requestBody) {
        ProgressRequestBody requestProgressBody = new ProgressRequestBody(requestBody);
        requestProgressBody.setListener(new ProgressRequestBody.Listener() {
            @Override
            public void onRequestProgress(long bytesWritten, long contentLength, float progress, long networkSpeed) {
                KLog.d(""+bytesWritten);
                final OnUploadListener onUploadListener = SingleUploader.this.onUploadListener;
                if (null != onUploadListener){
                    onUploadListener.onUploadProgress(0, 1, bytesWritten, contentLength, progress, networkSpeed);
                }

            }
        });

        return requestProgressBody;
    }

    /**
     * An empty filePath counts as unset, and the uri is used only through its path; null is
     * returned when no source is set.
     */
    protected File checkAndGenerateFile(){
        if (null != file){
            return file;
        }
        if (!TextUtils.isEmpty(filePath)){
            return new File(filePath);
        }
        if (null != uri){
            return new File(uri.getPath());
        }
        return null;
    }

    /**
     * The suffix ends the storage key and the content type labels the file part; FileUploader
     * derives its suffix from the file, while the other subclasses return fixed values.
     */
    protected abstract String getFileSuffix();
    protected abstract String getContentType();

    /**
     * A new random UUID on each call, so every retry uploads under a new key; the policy is unused
     * here but is passed so subclasses can build names from it.
     */
    protected String getFileName(UpLoadSignature uploadSignature) {
        return "" + UUID.randomUUID();
    }

    @Override
    public void cancelUpload() {
        // Stops whichever step is active, either the policy request or the file post.
        if (null != getSignatureSubscribe && !getSignatureSubscribe.isUnsubscribed()){
            getSignatureSubscribe.unsubscribe();
        }
        if (null != uploadCall){
            uploadCall.cancel();
        }
        // Later callbacks of this run are dropped, and a resumed upload stays silent unless a
        // listener is set again.
        onUploadListener = null;
    }

    @Override
    public void resumeUpload(boolean reupload) {
        // A file cannot continue partway, so both values of reupload start over with a new policy
        // and a new key.
        upload();
    }


}
