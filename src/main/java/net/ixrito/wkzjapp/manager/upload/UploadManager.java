/*
 * Uploads a local file to a storage host in three network steps: fetch a per-type signature, post
 * the file as a signed multipart form, then register the stored file with the app's API. upload()
 * picks the signature request from the FileType; each signature response calls uploadAfter, which
 * either compresses an image first or goes straight to upLoadFile, and upLoadByType then picks the
 * save step. All uploads share one singleton, so they share one listener field and one stored
 * upload subscription. Progress callbacks are re-posted to the main thread through a Handler on
 * the main looper.
 */
package net.ixrito.wkzjapp.manager.upload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.socks.library.KLog;

import java.io.File;
import java.io.FileInputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.RequestSaveFile;
import net.ixrito.wkzjapp.bean.RequestSaveImg;
import net.ixrito.wkzjapp.bean.SaveFile;
import net.ixrito.wkzjapp.bean.SaveImg;
import net.ixrito.wkzjapp.bean.UpLoadCallBack;
import net.ixrito.wkzjapp.manager.upload.okupload.FileType;
import net.ixrito.wkzjapp.manager.upload.okupload.ISaveSuccessCallback;
import net.ixrito.wkzjapp.manager.upload.okupload.ProgressRequestBody;
import net.ixrito.wkzjapp.manager.upload.okupload.bean.CommImgUpLoad;
import net.ixrito.wkzjapp.manager.upload.okupload.bean.IUpload;
import net.ixrito.wkzjapp.manager.upload.okupload.bean.UpLoadSignature;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Subscription;
import rx.functions.Func1;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Process-wide singleton, so every caller shares the listener and the cancellable subscription
 * below; a second concurrent upload replaces the first one's stored subscription.
 */
public class UploadManager {

    /**
     * Replaces any listener set earlier by another caller. Most callbacks read this field when
     * they fire, so a listener swapped mid-upload gets the remaining callbacks. Progress is the
     * exception: wrapRequestBody captures the listener when the body is built.
     */
    public void setUpLoadListener(OnUpLoadListener onUpLoadListener) {
        this.onOnUpLoadListener = onUpLoadListener;
    }

    private static final String TAG = "UploadManager";

    /**
     * Created lazily by getInstance and never cleared.
     */
    private static UploadManager upLoadManager;

    /**
     * Only the last multipart upload started by upLoadByType is stored here. Signature,
     * compression, save and transcoding requests are not kept.
     */
    private Subscription upLoadSubscription;

    /**
     * Null is allowed; every callback site checks it before calling.
     */
    private OnUpLoadListener onOnUpLoadListener;

    /**
     * Bound to the main looper, so anything posted here runs on the UI thread whatever thread
     * posts it.
     */
    private Handler mDelivery;

    private UploadManager() {
        mDelivery = new Handler(Looper.getMainLooper());
    }


    /**
     * Synchronized, so two threads calling at once cannot each create an instance.
     */
    public static synchronized UploadManager getInstance() {
        if (upLoadManager == null) {
            upLoadManager = new UploadManager();
        }
        return upLoadManager;
    }

    /**
     * Lets other code post work to the same main-thread handler used for progress.
     */
    public Handler getDelivery() {
        return mDelivery;
    }

    //上传文件
    public void upload(final Context context, final String fileName, final FileType iUploadParams, boolean isCompressImg, long thumbtime) {
        // No file work happens here. The signature request runs first, and the actual upload
        // starts only from its success callback. thumbtime is used only when the type is VIDEO_V2.
        getSignatureByType(context, fileName, iUploadParams, isCompressImg, thumbtime);
    }

    private void uploadAfter(Context context, String postUrl, String fileName, IUpload iUpload, FileType iUploadParams, boolean isCompressImg) {
        // The path is wrapped without any existence check. A missing file shows up later, when the
        // request body is built or written.
        File file = new File(fileName);
        uploadAfterByType(context, postUrl, iUpload, iUploadParams, isCompressImg, file);
    }

    //获取压缩文件路径 上传文件
    private void compressImg(final Context context, final String postUrl, final IUpload iUpload, final FileType iUploadParams, final File file) {
        // Writes the compressed copy into the app cache directory. On success the upload continues
        // with that copy, not the original file.
        Luban.with(context)
                .load(file.getPath())
                .setTargetDir(context.getCacheDir().getPath())
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // This file is the compressed output, shadowing the outer parameter. Its
                        // path is what later gets hashed in saveImg and named in the form's file
                        // part.
                        upLoadFile(context, postUrl, iUpload, iUploadParams, file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A compression failure shows a toast and tells the listener. No upload
                        // follows.
                        ToastUitl.showShort(e.getMessage());
                        if (null != onOnUpLoadListener) {
                            onOnUpLoadListener.onGetUpLoadParamsFailed(e, iUploadParams);
                        }
                    }
                }).launch();
    }

    private void upLoadFile(final Context context, final String postUrl, final IUpload iUpload, final FileType iUploadParams, final File file) {

        // The media type is chosen per FileType; see getRequestBodyByType.
        RequestBody requestFile = getRequestBodyByType(iUploadParams, file);
        // When no body is produced, a toast is shown and the method returns. No listener callback
        // fires in that case.
        if (null == requestFile) {
            ToastUitl.showShort(context.getString(R.string.file_error));
            return;
        }

        // The storage key becomes dir/name. For example, dir "v/2024" and uuid "abc" with type
        // VIDEO give key "v/2024/abc.mp4".
        String fileName = getFileNameByType(iUploadParams, iUpload);

        // Fields come straight from the signature response: access id, signature, policy, callback
        // and target directory. success_action_status asks the storage service to answer with
        // status 200. The file part carries the local file name, while the stored name comes from
        // the key field.
        RequestBody requestBodyFile = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("OSSAccessKeyId", iUpload.getAccessid())
                .addFormDataPart("Signature", iUpload.getSignature())
                .addFormDataPart("policy", iUpload.getPolicy())
                .addFormDataPart("key", String.format("%s/%s", iUpload.getDir(), fileName))
                .addFormDataPart("success_action_status", "200")
                .addFormDataPart("callback", iUpload.getCallback())
                .addFormDataPart("file", file.getName(), requestFile)
                .build();
        // The listener is captured at this moment. Progress for this upload keeps going to it even
        // if setUpLoadListener is called later.
        RequestBody wrapRequestBodyFile = wrapRequestBody(requestBodyFile, onOnUpLoadListener);
        // The storage host returned with the signature is used as the base URL for this request.
        upLoadByType(context, postUrl, iUploadParams, file, wrapRequestBodyFile);
    }


    //转码
    private void transCoding(final Context context, final FileType iUploadParams, ISaveSuccessCallback iSaveSuccessCallback) {
        // The cast holds on the path shown: the only caller is saveFileByType, reached from the
        // uploadFile branch whose data is typed SaveFile.
        final SaveFile saveFile = (SaveFile) iSaveSuccessCallback;
        Map<String, Object> map = new HashMap<>();
        map.put("fileid", saveFile.getFileid());
        // Sends a JSON body like {"fileid": 123}, using the id from the earlier save response.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        Api.getDefault(1000).transcoding(body)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(context, false) {

                    @Override
                    protected void _onNext(BaseRespose baseRespose) {

                        if (onOnUpLoadListener != null) {
                            // Only success is reported to the listener. A failed transcoding
                            // request goes to RxSubscriber's own error handling and reaches no
                            // listener method.
                            onOnUpLoadListener.onTransCodingSuccess(iUploadParams, saveFile);
                        }
                    }

                });
    }

    private void saveImg(final Context context, final UpLoadCallBack upLoadCallBack, final String filePath, final FileType iUploadParams) {
        KLog.i("eee","saveImg");
        // Registers an uploaded image. Name, signature, size and MIME type are copied from the
        // storage callback payload, and the MD5 is computed locally.
        RequestSaveImg requestSaveImg = new RequestSaveImg();
        requestSaveImg.setFilename(upLoadCallBack.getFilename());
        requestSaveImg.setSignature(upLoadCallBack.getSignature());
        // Integer.valueOf throws on a value that is not a plain integer. Such a failure stops this
        // save before any request is sent.
        requestSaveImg.setWidth(Integer.valueOf(upLoadCallBack.getWidth()));
        requestSaveImg.setHeight(Integer.valueOf(upLoadCallBack.getHeight()));
        // Hashes the file that was actually uploaded, which is the compressed cache copy when
        // compression ran. The result is null if the path is not a regular file.
        requestSaveImg.setMd5(getFileMD5(new File(filePath)));
        requestSaveImg.setSize(upLoadCallBack.getSize());
        requestSaveImg.setMimeType(upLoadCallBack.getMimeType());
        String jsonParams = new Gson().toJson(requestSaveImg);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonParams);
        Api.getDefault(1000).saveTempImg(body)
                .compose(RxSchedulers.<BaseRespose<SaveImg>>io_main())
                .map(new Func1<BaseRespose<SaveImg>, SaveImg>() {
                    @Override
                    public SaveImg call(BaseRespose<SaveImg> saveImgBaseRespose) {
                        return saveImgBaseRespose.getData();
                    }
                })
                .subscribe(new RxSubscriber<SaveImg>(context, false) {

                    @Override
                    protected void _onNext(SaveImg saveImg) {
                        KLog.i("eee","saveImgSuccess");
                        // Width and height from the upload callback are copied onto the returned
                        // SaveImg before the listener sees it.
                        saveImg.setWidth(Integer.valueOf(upLoadCallBack.getWidth()));
                        saveImg.setHeight(Integer.valueOf(upLoadCallBack.getHeight()));
                        if (onOnUpLoadListener != null) {
                            // The listener is not told about a failed save request; only
                            // RxSubscriber's default error handling sees it.
                            onOnUpLoadListener.onSaveSuccess(iUploadParams, saveImg);
                        }

                    }
                });
    }

    private void saveFile(final Context mContext, UpLoadCallBack upLoadCallBack, final String filePath, final FileType iUploadParams) {
        // Registers an uploaded video or voice file. The user id is read from app storage with
        // default 0, and the db and thumb fields are fixed strings.
        RequestSaveFile requestSaveFile = new RequestSaveFile();
        requestSaveFile.setUserid(AppApplication.get("user.userid", 0));
        requestSaveFile.setDb("1");
        // Reads the whole file again on the calling thread to hash it, so large videos make this
        // call slow.
        requestSaveFile.setMd5(getFileMD5(new File(filePath)));
        requestSaveFile.setThumb("0");
        requestSaveFile.setFilename(upLoadCallBack.getFilename());
        requestSaveFile.setSignature(upLoadCallBack.getSignature());
        requestSaveFile.setSize(upLoadCallBack.getSize());
        requestSaveFile.setMimeType(upLoadCallBack.getMimeType());
        String jsonParams = new Gson().toJson(requestSaveFile);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonParams);
        Api.getDefault(1000).saveTempFile(body)
                .compose(RxSchedulers.<BaseRespose<SaveFile>>io_main())
                .map(new Func1<BaseRespose<SaveFile>, SaveFile>() {
                    @Override
                    public SaveFile call(BaseRespose<SaveFile> saveFileBaseRespose) {
                        return saveFileBaseRespose.getData();
                    }
                })
                .subscribe(new RxSubscriber<SaveFile>(mContext, false) {
                    @Override
                    protected void _onNext(SaveFile saveFile) {
                        if (onOnUpLoadListener != null) {
                            onOnUpLoadListener.onSaveSuccess(iUploadParams, saveFile);
                        }
                    }
                });
    }


    /**
     * Returns a lowercase hex MD5 string, or null when the path is not a regular file or reading
     * fails. The stack trace is printed on failure.
     */
    private String getFileMD5(File file) {
        String value = null;
        if (file.isFile()) {
            byte[] buffer = new byte[1024];
            MessageDigest digest;
            try {
                digest = MessageDigest.getInstance("MD5");
                FileInputStream in = new FileInputStream(file);
                int len;
                // Reads in chunks of at most 1024 bytes until read returns -1. Only the len bytes
                // actually read are fed to the digest, so a short final chunk is hashed correctly.
                while (-1 != (len = in.read(buffer, 0, 1024))) {
                    digest.update(buffer, 0, len);
                }
                in.close();
            } catch (Exception e) {
                e.printStackTrace();
                return value;
            }
            // Padded with leading zeros to the full 32 hex characters.
            value = String.format("%032x", new BigInteger(1, digest.digest()));
        }
        return value;
    }

    /**
     * Decorates the multipart body so write progress reaches the listener. bytesWritten,
     * contentLength, progress and speed are passed through unchanged.
     */
    private RequestBody wrapRequestBody(RequestBody requestBody, final OnUpLoadListener onUpLoadListener) {
        ProgressRequestBody progressRequestBody = new ProgressRequestBody(requestBody);
        progressRequestBody.setListener(new ProgressRequestBody.Listener() {
            @Override
            public void onRequestProgress(final long bytesWritten, final long contentLength, final float progress, final long networkSpeed) {
                // Each progress report is posted as a separate Runnable to the main looper. The
                // listener therefore runs on the UI thread, in the order the reports were posted.
                mDelivery.post(new Runnable() {
                    @Override
                    public void run() {
                        // Checks the captured listener, not the field, so clearing the field does
                        // not stop progress for an upload already built.
                        if (null != onUpLoadListener) {
                            onUpLoadListener.onRequestProgress(bytesWritten, contentLength, progress, networkSpeed);
                        }
                    }
                });
            }
        });
        return progressRequestBody;
    }

    /**
     * Used as the part type for all four image FileTypes. The multipart type is the fallback when
     * no MIME type is found for a file.
     */
    public static final String MEDIA_TYPE_IMG = "image/*";
    public static final String MEDIA_TYPE_MULTIPART = "multipart/form-data";

    /**
     * Unsubscribes only the stored upload request. A signature, compression or save step already
     * under way continues, and a signature that arrives after this call still starts a new upload.
     */
    public void cancelUpLoad() {
        if (null != upLoadSubscription && !upLoadSubscription.isUnsubscribed()) {
            upLoadSubscription.unsubscribe();
        }
    }


    /**
     * Signature request for document, spreadsheet, slide, PDF and MP3 uploads. It takes no body.
     */
    private void getResSignature(final Context context, final String filename, final FileType iUploadParams, final boolean isCompressImg) {
        Api.getDefault(1000).resourceUpLoadSignatureV2()
                .compose(RxSchedulers.<BaseRespose<UpLoadSignature>>io_main())
                .map(new Func1<BaseRespose<UpLoadSignature>, UpLoadSignature>() {
                    @Override
                    public UpLoadSignature call(BaseRespose<UpLoadSignature> videoUpLoadBaseRespose) {
                        return videoUpLoadBaseRespose.getData();
                    }
                })
                .subscribe(new RxSubscriber<UpLoadSignature>(context, false) {
                    @Override
                    protected void _onNext(UpLoadSignature upLoadSignature) {
                        // The response supplies both the post host and the signed form fields;
                        // both go to uploadAfter.
                        uploadAfter(context, upLoadSignature.getHost(), filename, upLoadSignature, iUploadParams, isCompressImg);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base error handling runs first, then the listener gets the throwable
                        // along with the FileType, so it can tell which upload failed.
                        super.onError(e);
                        if (null != onOnUpLoadListener) {
                            onOnUpLoadListener.onGetUpLoadParamsFailed(e, iUploadParams);
                        }
                    }
                });
    }


    /**
     * Sends a JSON body like {"thumbtime": 5} with the caller's value. Otherwise it follows the
     * same success and failure path as the other signature requests.
     */
    private void getVideoSignatureV2(final Context context, final String filename, final FileType iUploadParams, final boolean isCompressImg, long thumbtime) {
        Map<String, Object> map = new HashMap<>();
        map.put("thumbtime", thumbtime);
        KLog.i(TAG,new Gson().toJson(map));
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        Api.getDefault(1000).videoUpLoadSignatureV2(body)
                .compose(RxSchedulers.<BaseRespose<UpLoadSignature>>io_main())
                .map(new Func1<BaseRespose<UpLoadSignature>, UpLoadSignature>() {
                    @Override
                    public UpLoadSignature call(BaseRespose<UpLoadSignature> videoUpLoadBaseRespose) {
                        return videoUpLoadBaseRespose.getData();
                    }
                })
                .subscribe(new RxSubscriber<UpLoadSignature>(context, false) {
                    @Override
                    protected void _onNext(UpLoadSignature upLoadSignature) {
                        uploadAfter(context, upLoadSignature.getHost(), filename, upLoadSignature, iUploadParams, isCompressImg);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (null != onOnUpLoadListener) {
                            onOnUpLoadListener.onGetUpLoadParamsFailed(e, iUploadParams);
                        }
                    }
                });
    }


    //获取视频签名
    private void getVideoSignature(final Context context, final String filename, final FileType iUploadParams, final boolean isCompressImg) {
        // Video signature request with no body. It is used for FileType VIDEO; VIDEO_V2 goes
        // through getVideoSignatureV2.
        Api.getDefault(1000).videoUpLoadSignature()
                .compose(RxSchedulers.<BaseRespose<UpLoadSignature>>io_main())
                .map(new Func1<BaseRespose<UpLoadSignature>, UpLoadSignature>() {
                    @Override
                    public UpLoadSignature call(BaseRespose<UpLoadSignature> videoUpLoadBaseRespose) {
                        return videoUpLoadBaseRespose.getData();
                    }
                })
                .subscribe(new RxSubscriber<UpLoadSignature>(context, false) {
                    @Override
                    protected void _onNext(UpLoadSignature upLoadSignature) {
                        uploadAfter(context, upLoadSignature.getHost(), filename, upLoadSignature, iUploadParams, isCompressImg);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (null != onOnUpLoadListener) {
                            onOnUpLoadListener.onGetUpLoadParamsFailed(e, iUploadParams);
                        }
                    }
                });
    }

    //普通图片获取签名
    private void getImgSignature(final Context context, final String filename, final FileType iUploadParams, final boolean isCompressImg) {
        // The dirid value is sent as the string "201". getPortraitImgSignature calls the same
        // endpoint with a different dirid.
        Map<String, Object> map = new HashMap<>();
        map.put("dirid", "201");
        String param = new Gson().toJson(map);
        KLog.i(TAG,param);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), param);
        Api.getDefault(1000).commonImgUpLoadSignature(body)
                .compose(RxSchedulers.<BaseRespose<UpLoadSignature>>io_main())
                .map(new Func1<BaseRespose<UpLoadSignature>, UpLoadSignature>() {
                    @Override
                    public UpLoadSignature call(BaseRespose<UpLoadSignature> commImgUpLoadBaseRespose) {
                        return commImgUpLoadBaseRespose.getData();
                    }
                })
                .subscribe(new RxSubscriber<UpLoadSignature>(context, false) {
                    @Override
                    protected void _onNext(UpLoadSignature commImgUpLoad) {
                        uploadAfter(context, commImgUpLoad.getHost(), filename, commImgUpLoad, iUploadParams, isCompressImg);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (null != onOnUpLoadListener) {
                            onOnUpLoadListener.onGetUpLoadParamsFailed(e, iUploadParams);
                        }
                    }
                });
    }

    //课程图片获取签名
    private void getImgCourseCoverSignature(final Context context, final String filename, final FileType iUploadParams, final boolean isCompressImg) {
        // Course cover signature. Its response type is CommImgUpLoad rather than UpLoadSignature,
        // and both are used only through the IUpload getters.
        Api.getDefault(1000).getCourseCoverSignature()
                .compose(RxSchedulers.<BaseRespose<CommImgUpLoad>>io_main())
                .map(new Func1<BaseRespose<CommImgUpLoad>, CommImgUpLoad>() {
                    @Override
                    public CommImgUpLoad call(BaseRespose<CommImgUpLoad> commImgUpLoadBaseRespose) {
                        return commImgUpLoadBaseRespose.getData();
                    }
                })
                .subscribe(new RxSubscriber<CommImgUpLoad>(context, false) {
                    @Override
                    protected void _onNext(CommImgUpLoad commImgUpLoad) {
                        uploadAfter(context, commImgUpLoad.getHost(), filename, commImgUpLoad, iUploadParams, isCompressImg);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (null != onOnUpLoadListener) {
                            onOnUpLoadListener.onGetUpLoadParamsFailed(e, iUploadParams);
                        }
                    }
                });
    }

    //直播图片获取签名
    private void getImgLiveCoverSignature(final Context context, final String filename, final FileType iUploadParams, final boolean isCompressImg) {
        // Same flow as the course cover request, against the live cover endpoint.
        Api.getDefault(1000).getLiveCoverSignature()
                .compose(RxSchedulers.<BaseRespose<CommImgUpLoad>>io_main())
                .map(new Func1<BaseRespose<CommImgUpLoad>, CommImgUpLoad>() {
                    @Override
                    public CommImgUpLoad call(BaseRespose<CommImgUpLoad> commImgUpLoadBaseRespose) {
                        return commImgUpLoadBaseRespose.getData();
                    }
                })
                .subscribe(new RxSubscriber<CommImgUpLoad>(context, false) {
                    @Override
                    protected void _onNext(CommImgUpLoad commImgUpLoad) {
                        uploadAfter(context, commImgUpLoad.getHost(), filename, commImgUpLoad, iUploadParams, isCompressImg);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (null != onOnUpLoadListener) {
                            onOnUpLoadListener.onGetUpLoadParamsFailed(e, iUploadParams);
                        }
                    }
                });
    }

    /**
     * Entry point for the signature step. Each listed FileType maps to exactly one signature
     * request.
     */
    private void getSignatureByType(Context context, String filename, FileType iUploadParams, boolean isCompressImg, long thumbtime) {
        switch (iUploadParams) {
            case IMG:
                getImgSignature(context, filename, iUploadParams, isCompressImg);
                break;
            case PORTRAIT_IMG:
                getPortraitImgSignature(context, filename, iUploadParams, isCompressImg);
                break;
            case IMG_COURSE_COVER:
                getImgCourseCoverSignature(context, filename, iUploadParams, isCompressImg);
                break;
            case IMG_LIVE_COVER:
                getImgLiveCoverSignature(context, filename, iUploadParams, isCompressImg);
                break;
            case VIDEO:
                getVideoSignature(context, filename, iUploadParams, isCompressImg);
                break;
            case VIDEO_V2:
                getVideoSignatureV2(context, filename, iUploadParams, isCompressImg, thumbtime);
                break;
            case VOICE:
                getVoiceSignature(context, filename, iUploadParams, isCompressImg);
                break;
            case DOC:
            case DOCX:
            case PPT:
            case PPTX:
            case XLS:
            case XLSX:
            case PDF:
            case MP3:
                getResSignature(context, filename, iUploadParams, isCompressImg);
                break;
            // Any FileType not listed sends no request and calls no listener method, so the upload
            // silently ends here.
            default:
                break;
        }
    }

    /**
     * Voice signature request with no body. Voice files later get the ".aac" name and the
     * "audio/mpeg" part type.
     */
    private void getVoiceSignature(final Context context, final String filename, final FileType iUploadParams, final boolean isCompressImg) {
        Api.getDefault(1000).getHomeworkaudiosignature()
                .compose(RxSchedulers.<BaseRespose<UpLoadSignature>>io_main())
                .map(new Func1<BaseRespose<UpLoadSignature>, UpLoadSignature>() {
                    @Override
                    public UpLoadSignature call(BaseRespose<UpLoadSignature> commImgUpLoadBaseRespose) {
                        return commImgUpLoadBaseRespose.getData();
                    }
                })
                .subscribe(new RxSubscriber<UpLoadSignature>(context, false) {
                    @Override
                    protected void _onNext(UpLoadSignature commImgUpLoad) {
                        uploadAfter(context, commImgUpLoad.getHost(), filename, commImgUpLoad, iUploadParams, isCompressImg);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (null != onOnUpLoadListener) {
                            onOnUpLoadListener.onGetUpLoadParamsFailed(e, iUploadParams);
                        }
                    }
                });
    }

    //头像获取签名
    private void getPortraitImgSignature(final Context context, final String filename, final FileType iUploadParams, final boolean isCompressImg) {
        // Same endpoint as getImgSignature, but with dirid "301"; the stored name is built from
        // the user id instead of a uuid.
        Map<String, Object> map = new HashMap<>();
        map.put("dirid", "301");
        String param = new Gson().toJson(map);
        KLog.i(TAG,param);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), param);
        Api.getDefault(1000).commonImgUpLoadSignature(body)
                .compose(RxSchedulers.<BaseRespose<UpLoadSignature>>io_main())
                .map(new Func1<BaseRespose<UpLoadSignature>, UpLoadSignature>() {
                    @Override
                    public UpLoadSignature call(BaseRespose<UpLoadSignature> commImgUpLoadBaseRespose) {
                        return commImgUpLoadBaseRespose.getData();
                    }
                })
                .subscribe(new RxSubscriber<UpLoadSignature>(context, false) {
                    @Override
                    protected void _onNext(UpLoadSignature commImgUpLoad) {
                        uploadAfter(context, commImgUpLoad.getHost(), filename, commImgUpLoad, iUploadParams, isCompressImg);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (null != onOnUpLoadListener) {
                            onOnUpLoadListener.onGetUpLoadParamsFailed(e, iUploadParams);
                        }
                    }
                });
    }


    /**
     * Only the four image types honour isCompressImg. Every other listed type uploads the original
     * file unchanged even when the flag is true.
     */
    private void uploadAfterByType(Context context, String postUrl, IUpload iUpload, FileType iUploadParams, boolean isCompressImg, File file) {
        switch (iUploadParams) {
            case IMG:
            case PORTRAIT_IMG:
            case IMG_COURSE_COVER:
            case IMG_LIVE_COVER:
                // With compression the upload starts from the compression callback, not from this
                // call, so it can finish after this method returns.
                if (isCompressImg) {
                    compressImg(context, postUrl, iUpload, iUploadParams, file);
                } else {
                    upLoadFile(context, postUrl, iUpload, iUploadParams, file);
                }
                break;
            case VIDEO:
            case VIDEO_V2:
            case VOICE:
            case DOC:
            case DOCX:
            case PPT:
            case PPTX:
            case XLS:
            case XLSX:
            case PDF:
            case MP3:
                upLoadFile(context, postUrl, iUpload, iUploadParams, file);
                break;
            default:
                break;
        }
    }

    /**
     * Builds the stored file name: the signature's uuid plus an extension fixed by type. For
     * example, uuid "f1" with PDF gives "f1.pdf", and VIDEO and VIDEO_V2 both give ".mp4".
     */
    public String getFileNameByType(FileType iUploadParams, IUpload iUpload) {
        String fileName = "";
        switch (iUploadParams) {
            case IMG:
                fileName = iUpload.getUuid() + ".jpg";
                break;
            case IMG_COURSE_COVER:
                fileName = iUpload.getUuid() + ".jpg";
                break;
            case IMG_LIVE_COVER:
                fileName = iUpload.getUuid() + ".jpg";
                break;
            case VIDEO:
            case VIDEO_V2:
                fileName = iUpload.getUuid() + ".mp4";
                break;
            case DOC:
                fileName = iUpload.getUuid() + ".doc";
                break;
            case DOCX:
                fileName = iUpload.getUuid() + ".docx";
                break;
            case PPT:
                fileName = iUpload.getUuid() + ".ppt";
                break;
            case PPTX:
                fileName = iUpload.getUuid() + ".pptx";
                break;
            case XLS:
                fileName = iUpload.getUuid() + ".xls";
                break;
            case XLSX:
                fileName = iUpload.getUuid() + ".xlsx";
                break;
            case PDF:
                fileName = iUpload.getUuid() + ".pdf";
                break;
            case MP3:
                fileName = iUpload.getUuid() + ".mp3";
                break;
            case VOICE:
                fileName = iUpload.getUuid() + ".aac";
                break;
            case PORTRAIT_IMG:
                // Portrait uploads are named after the logged-in user's id, so repeated portrait
                // uploads by one user use the same key under the same directory. This needs a
                // logged-in user bean.
                fileName = AppApplication.getLoginUserBean().getUserid() + ".jpg";
                break;
            // Unlisted types keep the empty name, which makes the storage key the directory
            // followed by a slash.
            default:
                break;
        }

        return fileName;
    }


    /**
     * Sends the signed form to the post host and chooses the save step. The subscription is stored
     * so cancelUpLoad can stop it.
     */
    private void upLoadByType(final Context context, String postUrl, final FileType iUploadParams, final File file, RequestBody wrapRequestBodyFile) {
        KLog.i("eee","upLoadByType");
        switch (iUploadParams) {
            case IMG:
            case PORTRAIT_IMG:
            case IMG_COURSE_COVER:
            case IMG_LIVE_COVER:
                // Image uploads use the uploadImage endpoint and expect an UpLoadCallBack payload
                // with name, signature, size, MIME type and dimensions.
                upLoadSubscription = Api.getDefault(1001, postUrl).uploadImage(wrapRequestBodyFile)
                        .compose(RxSchedulers.<BaseRespose<UpLoadCallBack>>io_main())
                        .subscribe(new RxSubscriber<BaseRespose<UpLoadCallBack>>(context, false) {
                            @Override
                            protected void _onNext(BaseRespose<UpLoadCallBack> uploadCallbackBaseRespose) {
                                KLog.i("eee","upLoadByTypeSuccess");
                                if (null != onOnUpLoadListener) {
                                    onOnUpLoadListener.onSuccess(uploadCallbackBaseRespose, file, iUploadParams);
                                }
                                // The listener hears onSuccess first; onSaveSuccess follows only
                                // after the separate saveImg request completes. An error from
                                // either request does not reach the listener.
                                saveImg(context, uploadCallbackBaseRespose.getData(), file.getPath(), iUploadParams);
                            }
                        });
                break;
            case VIDEO:
            case VOICE:
                // Video and voice use the same endpoint as images, but register through saveFile,
                // which records no dimensions.
                upLoadSubscription = Api.getDefault(1001, postUrl).uploadImage(wrapRequestBodyFile)
                        .compose(RxSchedulers.<BaseRespose<UpLoadCallBack>>io_main())
                        .subscribe(new RxSubscriber<BaseRespose<UpLoadCallBack>>(context, false) {
                            @Override
                            protected void _onNext(BaseRespose<UpLoadCallBack> uploadCallbackBaseRespose) {
                                if (null != onOnUpLoadListener) {
                                    onOnUpLoadListener.onSuccess(uploadCallbackBaseRespose, file, iUploadParams);
                                }
                                saveFile(context, uploadCallbackBaseRespose.getData(), file.getPath(), iUploadParams);
                            }
                        });
                break;
            default:
                // All other types use uploadFile, whose response is already a SaveFile. This
                // branch skips onSuccess and goes straight to saveFileByType.
                upLoadSubscription = Api.getDefault(1001, postUrl).uploadFile(wrapRequestBodyFile)
                        .compose(RxSchedulers.<BaseRespose<SaveFile>>io_main())
                        .subscribe(new RxSubscriber<BaseRespose<SaveFile>>(context, false) {
                            @Override
                            protected void _onNext(BaseRespose<SaveFile> baseRespose) {
                                KLog.i(TAG,new Gson().toJson(baseRespose));
                                // The response is logged as JSON before its data is handed on.
                                saveFileByType(baseRespose.getData(), iUploadParams, file, context);

                            }

                        });
                break;
        }
    }

    /**
     * Final step for uploads whose storage response is already a saved-file record. For listed
     * types it reports onSaveSuccess; office formats also trigger transcoding.
     */
    private void saveFileByType(ISaveSuccessCallback iSaveSuccessCallback, FileType iUploadParams, File file, Context context) {

        switch (iUploadParams) {
            case VIDEO_V2:
            case VOICE:
                if (null != onOnUpLoadListener) {
                    onOnUpLoadListener.onSaveSuccess(iUploadParams, iSaveSuccessCallback);
                }
                break;
            case DOC:
            case DOCX:
            case PPT:
            case PPTX:
            case XLS:
            case XLSX:
                if (null != onOnUpLoadListener) {
                    onOnUpLoadListener.onSaveSuccess(iUploadParams, iSaveSuccessCallback);
                }
                // onSaveSuccess fires before transcoding is requested. The listener later gets
                // onTransCodingSuccess for the same SaveFile once that second request succeeds.
                transCoding(context, iUploadParams, iSaveSuccessCallback);

                break;
            case PDF:
            case MP3:
                if (null != onOnUpLoadListener) {
                    onOnUpLoadListener.onSaveSuccess(iUploadParams, iSaveSuccessCallback);
                }
                break;
            default:
                break;
        }

    }

    @NonNull
    private RequestBody getRequestBodyByType(FileType iUploadParams, File file) {
        String strMediaType;
        switch (iUploadParams) {
            case IMG:
            case PORTRAIT_IMG:
            case IMG_COURSE_COVER:
            case IMG_LIVE_COVER:
                strMediaType = MEDIA_TYPE_IMG;
                break;
            case VOICE:
                strMediaType = "audio/mpeg";
                break;
            default:
                // A null or empty lookup result falls back to "multipart/form-data", so the form
                // part always gets a non-empty type string.
                strMediaType = UploadFileUtils.getFileMimeType(file);
                strMediaType = TextUtils.isEmpty(strMediaType) ? MEDIA_TYPE_MULTIPART : strMediaType;
                break;
        }

        // The body streams from the file when the request is written, so the file must still exist
        // at that point.
        return RequestBody.create(MediaType.parse(strMediaType), file);
    }

}
