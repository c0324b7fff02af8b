/*
 * Every callback body is empty and nothing is stored, so events sent to a plain instance are
 * dropped.
 */
package net.ixrito.wkzjapp.manager.upload;

import java.io.File;
import java.io.IOException;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.bean.UpLoadCallBack;
import net.ixrito.wkzjapp.manager.upload.okupload.FileType;
import net.ixrito.wkzjapp.manager.upload.okupload.ISaveSuccessCallback;

/**
 * OnUpLoadListener that ignores every step, so callers override only the ones they need.
 */
public class OnUpLoadListenerImpl implements OnUpLoadListener {

    @Override
    public void onRequestProgress(long bytesWritten, long contentLength, float progress, long networkSpeed) {
    }

    @Override
    public void onSuccess(BaseRespose<UpLoadCallBack> upLoadCallBackBaseRespose, File file, FileType fileType) {
    }

    @Override
    public void onSaveSuccess(FileType fileType, ISaveSuccessCallback iSaveSuccessCallback) {
    }

    @Override
    public void onTransCodingSuccess(FileType fileType, ISaveSuccessCallback iSaveSuccessCallback) {
    }

    /**
     * Errors are swallowed here as well; a subclass must override onGetUpLoadParamsFailed and
     * onFailed to surface them.
     */
    @Override
    public void onGetUpLoadParamsFailed(Throwable e, FileType fileType) {
    }

    @Override
    public void onFailed(IOException e, File file, FileType fileType) {
    }

    /**
     * onSaveFailed takes no arguments, so an override learns only that the record save failed, not
     * why.
     */
    @Override
    public void onSaveFailed() {
    }
}
