/*
 * Drives two comment lists from one model. Each method subscribes to a model Observable, sends the
 * full response to its own view method, and reports errors to mView.showErrorTip after
 * RxSubscriber's default handling. Both subscriptions go into mRxManager, and neither method keeps
 * state of its own.
 */
package net.ixrito.wkzjapp.ui.mine.presenter;

import java.util.List;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.MyComment;
import net.ixrito.wkzjapp.ui.mine.contract.CommentContract;

public class CommentPresenter extends CommentContract.Presenter {

    @Override
    public void showMyComment(int start) {
        // Only start is passed in. Which comments come back is decided by the model method:
        // getMyCommentList here and getStudentCommentList below.
        mRxManager.add(mModel.getMyCommentList(start).subscribe(new RxSubscriber<BaseRespose<List<MyComment>>>(mContext, false) {
            @Override
            protected void _onNext(BaseRespose<List<MyComment>> respose) {
                mView.showMyCommentList(respose);
            }

            @Override
            protected void _onError(String message) {
                super._onError(message);
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void showStudentComment(int start) {
        mRxManager.add(mModel.getStudentCommentList(start).subscribe(new RxSubscriber<BaseRespose<List<MyComment>>>(mContext, false) {
            @Override
            protected void _onNext(BaseRespose<List<MyComment>> respose) {
                mView.showStudentCommentList(respose);
            }

            @Override
            protected void _onError(String message) {
                super._onError(message);
                mView.showErrorTip(message);
            }
        }));
    }
}
