/*
 * Provides the upload form's two setup requests, one for a video and one for a resource. Neither
 * sends a body, and both return EditTinyClassDetail observables composed with
 * RxSchedulers.io_main.
 */
package net.ixrito.wkzjapp.ui.upload.model;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.bean.EditTinyClassDetail;
import net.ixrito.wkzjapp.ui.upload.contract.UploadFileContract;

import rx.Observable;

public class UploadFileModel implements UploadFileContract.Model {

    @Override
    public Observable<BaseRespose<EditTinyClassDetail>> getUploadVideoDetail() {
        return Api.getDefault(1000).getUploadVideoDetail()
                .compose(RxSchedulers.<BaseRespose<EditTinyClassDetail>>io_main());
    }

    @Override
    public Observable<BaseRespose<EditTinyClassDetail>> getUploadResDetail() {
        // Same response type as the video request; only the endpoint differs.
        return Api.getDefault(1000).getUploadResDetail()
                .compose(RxSchedulers.<BaseRespose<EditTinyClassDetail>>io_main());
    }
}
