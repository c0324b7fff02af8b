/*
 * Fetches one page of comments for an item through the model, starting at the given offset. It
 * hands the whole reply to the view on success, or the error message on failure. The subscription
 * is added to mRxManage.
 */
package net.ixrito.wkzjapp.ui.live.presenter;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.comment.CommentWithData;
import net.ixrito.wkzjapp.ui.live.contract.LiveDetailEvaluateContract;

public class LiveDetailEvaluatePresenter extends LiveDetailEvaluateContract.Presenter {

    @Override
    public void getCommentList(int id, int start) {
        mRxManage.add(mModel.getCommentList(id, start).subscribe(new RxSubscriber<BaseRespose<CommentWithData>>(mContext, false) {
            @Override
            protected void _onNext(BaseRespose<CommentWithData> respose) {
                mView.showComment(respose);
            }

            @Override
            protected void _onError(String message) {
                // The base RxSubscriber handling runs first, then the view shows the message.
                super._onError(message);
                mView.showErrorTip(message);
            }
        }));
    }
}
