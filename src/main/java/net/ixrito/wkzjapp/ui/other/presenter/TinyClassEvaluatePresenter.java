/*
 * Loads one page of a lesson's evaluations and passes the whole CommentWithData response to the
 * view. The subscription is added to mRxManager.
 */
package net.ixrito.wkzjapp.ui.other.presenter;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.comment.CommentWithData;
import net.ixrito.wkzjapp.ui.other.contract.TinyClassEvaluateContract;

public class TinyClassEvaluatePresenter extends TinyClassEvaluateContract.Presenter {
    @Override
    public void getCommentList(int resid, int start) {
        mRxManager.add(mModel.getCommentList(resid, start).subscribe(new RxSubscriber<BaseRespose<CommentWithData>>(mContext, false) {
            @Override
            protected void _onNext(BaseRespose<CommentWithData> respose) {
                mView.showComment(respose);
            }

            @Override
            protected void _onError(String message) {
                // The base handler runs before showErrorTip, so the view also learns of the
                // failure.
                super._onError(message);
                mView.showErrorTip(message);
            }
        }));
    }
}
