/*
 * Sends a queue of files one at a time. upload sets the queue, realUpload resets the index to
 * zero, and uploadNext asks OkUploadFactory for the uploader matching the current file's type and
 * starts it. When an uploader reports onSingleFinished, the index moves on and the next file
 * starts, or onAllFinished fires once the queue is used up; every other event is passed straight
 * to the registered listener. The manager is a process-wide singleton, so the queue, index,
 * context and listener are shared by all callers, and a new upload call replaces the queue that
 * was running.
 */
package net.ixrito.wkzjapp.manager.upload.okupload.factory;

import android.content.Context;
import android.support.annotation.NonNull;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.ixrito.wkzjapp.manager.upload.okupload.BaseOkUpload;
import net.ixrito.wkzjapp.manager.upload.okupload.FileType;
import net.ixrito.wkzjapp.manager.upload.okupload.IOkUpload;
import net.ixrito.wkzjapp.manager.upload.okupload.ISaveSuccessCallback;
import net.ixrito.wkzjapp.manager.upload.okupload.bean.IUploadFile;

public class OkUploadManager {

    private static OkUploadManager okUploadManager;
    /**
     * Stays null until with is called; whatever is set here is handed to each uploader's upload
     * call.
     */
    private Context context;

    private List<IUploadFile> iUploadFiles = new ArrayList<>();
    /**
     * Position in iUploadFiles of the file being sent; every upload call resets it to 0, and only
     * onSingleFinished advances it.
     */
    private int uploadIndex = 0;
    private OnOkUploadListener onOkUploadListener;

    //当前正在上传的IOkUplaod
    private IOkUpload curIOkUpload;

    /**
     * Lazily creates the single instance; synchronized so two threads cannot each create one.
     */
    public static synchronized OkUploadManager getInstance() {

        if (okUploadManager == null) {
            okUploadManager = new OkUploadManager();
        }

        return okUploadManager;

    }


    /**
     * Returns this so it can be chained with with(...) before calling upload.
     */
    public OkUploadManager setOnOkUploadListener(OnOkUploadListener onOkUploadListener) {
        this.onOkUploadListener = onOkUploadListener;
        return this;
    }

    public OkUploadManager with(Context context) {
        this.context = context;
        return this;
    }

    /**
     * Starts a new queue holding this one file, so files of an earlier upload are not sent again.
     */
    public void upload(final String path, final FileType fileType) {
        iUploadFiles = new ArrayList<>();
        iUploadFiles.add(new IUploadFile() {
            @Override
            public String getPath() {
                return path;
            }

            @Override
            public FileType getFileType() {
                return fileType;
            }
        });

        realUpload();
    }

    /**
     * The caller's list is kept by reference, not copied. A later single-path upload replaces it
     * with a list of its own.
     */
    public void upload(List<IUploadFile> uploadFiles) {
        this.iUploadFiles = uploadFiles;
        realUpload();
    }

    private void realUpload() {
        reset();
        // An empty queue starts no uploader and fires onAllFinished at once.
        if (uploadIndex < iUploadFiles.size()) {
            uploadNext();
        } else {
            if (onOkUploadListener != null)
                onOkUploadListener.onAllFinished();
        }
    }

    @NonNull
    private BaseOkUpload.OnUploadListener getOnUploadListener() {
        // A fresh relay is built for each file and set on the cached uploader, replacing the relay
        // left there by the previous file of the same type.
        return new BaseOkUpload.OnUploadListener() {
            @Override
            public void onGetSignature() {
                if (onOkUploadListener != null)
                    onOkUploadListener.onGetSignature();
            }

            @Override
            public void onUploading() {

                if (onOkUploadListener != null)
                    onOkUploadListener.onUploading();
            }

            @Override
            public void onProgress(long bytesWritten, long contentLength, float progress, long networkSpeed) {
                if (onOkUploadListener != null)
                    onOkUploadListener.onProgress(bytesWritten, contentLength, progress, networkSpeed);
            }

            @Override
            public void onSaveFile() {
                if (onOkUploadListener != null)
                    onOkUploadListener.onSaveFile();
            }

            /**
             * 单个upload完成！并不是所有的都完成了
             */
            @Override
            public void onSingleFinished(FileType type, ISaveSuccessCallback successCallback) {

                if (onOkUploadListener != null)
                    onOkUploadListener.onSingleFinished(type, successCallback);

                // The index is advanced before the size check. With three files, the index becomes
                // 3 after the third finishes, 3 is not below 3, and onAllFinished fires.
                increaseIndex();

                if (uploadIndex < iUploadFiles.size()) {
                    uploadNext();
                } else if (onOkUploadListener != null) {
                    onOkUploadListener.onAllFinished();
                }
            }

            // A failure is only reported: the index does not advance and no further file starts,
            // so the rest of the queue is not sent.
            @Override
            public void onUploaFail(Exception e) {
                if (onOkUploadListener != null)
                    onOkUploadListener.onUploaFail(e);
            }
        };
    }

    private void uploadNext() {

        File file = new File(iUploadFiles.get(uploadIndex).getPath());

        // A missing file is reported as a failure and the method returns without advancing, so
        // files after it are not sent.
        if (!file.exists()) {
            if (onOkUploadListener != null)
                onOkUploadListener.onUploaFail(new RuntimeException("文件不存在"));
            return;
        }

        // Files of the same type share one uploader instance, because the factory caches it.
        curIOkUpload = OkUploadFactory.create(iUploadFiles.get(uploadIndex).getFileType());
        curIOkUpload.setOnUploadListener(getOnUploadListener());

        curIOkUpload.upload(context, file, iUploadFiles.get(uploadIndex).getFileType());

    }

    public interface OnOkUploadListener extends BaseOkUpload.OnUploadListener {

        /**
         * 全部完成
         */
        void onAllFinished();

    }

    private void increaseIndex() {
        uploadIndex++;
    }

    private void reset() {
        uploadIndex = 0;
    }

    public int getIndex() {
        return uploadIndex;
    }

    /**
     * Cancels only the uploader started most recently; the queue and the index are left as they
     * are.
     */
    public void cancel() {
        if (curIOkUpload != null)
            curIOkUpload.cancel();
    }

    /**
     * Clears only the factory's cache; this singleton keeps its queue, context and listener.
     */
    public void destroy() {
        OkUploadFactory.destroy();
    }

}
