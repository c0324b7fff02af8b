/*
 * Subscribes to the model's form details for a video or a resource, keeps each subscription in
 * mRxManager and passes the response to the matching view callback. Errors go only to
 * RxSubscriber's own handler, because neither subscriber overrides _onError.
 */
package net.ixrito.wkzjapp.ui.upload.presenter;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.EditTinyClassDetail;
import net.ixrito.wkzjapp.ui.upload.contract.UploadFileContract;

public class UploadFilePresenter extends UploadFileContract.Presenter {

    @Override
    public void getUpladVideoDetail() {
        mRxManager.add(mModel.getUploadVideoDetail().subscribe(new RxSubscriber<BaseRespose<EditTinyClassDetail>>(mContext, false) {
            @Override
            protected void _onNext(BaseRespose<EditTinyClassDetail> detail) {
                mView.showUploadVideoDetail(detail);
            }
        }));
    }

    @Override
    public void getUploadResDetail() {
        mRxManager.add(mModel.getUploadResDetail().subscribe(new RxSubscriber<BaseRespose<EditTinyClassDetail>>(mContext, false) {
            @Override
            protected void _onNext(BaseRespose<EditTinyClassDetail> detail) {
                mView.showUploadResDetail(detail);
            }
        }));
    }
}
