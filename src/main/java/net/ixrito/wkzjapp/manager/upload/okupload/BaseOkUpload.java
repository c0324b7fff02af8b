/*
 * Base of the upload handlers: subclasses drive the upload and call the notify methods. Each
 * notify method wraps a listener call in a Runnable and passes it to post, so listeners always run
 * on the main thread. The listener is read when the Runnable runs, not when it is created.
 */
package net.ixrito.wkzjapp.manager.upload.okupload;

import android.os.Handler;
import android.os.Looper;

/**
 * Holds the listener of an upload handler and hands each step to it on the main thread.
 */
public abstract class BaseOkUpload implements IOkUpload {

    protected OnUploadListener onUploadListener;

    /**
     * Bound to the main looper explicitly, so an instance may be created on any thread.
     */
    private Handler mDelivery = new Handler(Looper.getMainLooper());

    @Override
    public void setOnUploadListener(OnUploadListener onUploadListener) {
        this.onUploadListener = onUploadListener;
    }

    protected void post(Runnable runnable) {
        // On the main thread the callback runs at once, inside the caller. From any other thread
        // it is queued, and queued callbacks run in the order they were posted.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mDelivery.post(runnable);
        }
    }

    protected void notifyGetSignature() {
        post(new Runnable() {
            @Override
            public void run() {
                // Checked inside the Runnable, so clearing the listener before a queued step runs
                // turns that step into a no-op instead of a NullPointerException.
                if (onUploadListener != null)
                    onUploadListener.onGetSignature();
            }
        });
    }

    protected void notifyUploading() {
        post(new Runnable() {
            @Override
            public void run() {
                if (onUploadListener != null)
                    onUploadListener.onUploading();
            }
        });
    }

    protected void notifyProgress(final long bytesWritten, final long contentLength, final float progress, final long networkSpeed) {
        post(new Runnable() {
            @Override
            public void run() {
                if (onUploadListener != null)
                    onUploadListener.onProgress(bytesWritten, contentLength, progress, networkSpeed);
            }
        });
    }

    protected void notifySaveFile() {
        post(new Runnable() {
            @Override
            public void run() {
                if (onUploadListener != null)
                    onUploadListener.onSaveFile();
            }
        });
    }

    protected void notifyFail(final Exception e) {
        post(new Runnable() {
            @Override
            public void run() {
                if (onUploadListener != null)
                    onUploadListener.onUploaFail(e);
            }
        });
    }

    /**
     * The file is sent and saved: hands the saved record on.
     */
    protected void allFinished(final ISaveSuccessCallback successCallback, final FileType fileType) {
        // Reports through onSingleFinished, with the arguments swapped into the listener's order.
        post(new Runnable() {
            @Override
            public void run() {
                if (onUploadListener != null)
                    onUploadListener.onSingleFinished(fileType, successCallback);
            }
        });
    }

    public interface OnUploadListener {

        /**
         * 获取上传凭证
         */
        void onGetSignature();

        /**
         * 正在上传文件
         */
        void onUploading();

        void onProgress(long bytesWritten, long contentLength, float progress, long networkSpeed);

        /**
         * 保存文件记录
         */
        void onSaveFile();

        /**
         * 单个文件上传并保存完成
         */
        void onSingleFinished(FileType type, ISaveSuccessCallback successCallback);

        /**
         * Receives every failure of a step; BaseThreeStepOkUpload wraps non-Exception throwables
         * before calling it.
         */
        void onUploaFail(Exception e);
    }
}
