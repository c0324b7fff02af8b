/*
 * Runs the three comment-page requests that CommentContract declares. Each one subscribes to the
 * model's observable, registers the subscription with mRxManager and hands the response to the
 * matching view callback. Only the comment list also reports errors to the view; the other two
 * rely on RxSubscriber's own error handling.
 */
package net.ixrito.wkzjapp.ui.other.presenter;

import java.util.List;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.JPushTinyCls;
import net.ixrito.wkzjapp.bean.comment.Comment;
import net.ixrito.wkzjapp.bean.file.MyTinyClass;
import net.ixrito.wkzjapp.ui.other.contract.CommentContract;

public class CommentPresenter extends CommentContract.Presenter {
    @Override
    public void connectVM(int resid, int start) {
        mRxManager.add(mModel.getCommentList(resid, start).subscribe(new RxSubscriber<BaseRespose<List<Comment>>>(mContext, false) {
            @Override
            protected void _onNext(BaseRespose<List<Comment>> respose) {
                mView.showComment(respose);
            }

            @Override
            protected void _onError(String message) {
                // super._onError runs first and then the view's error tip, so RxSubscriber's own
                // handling and the page's error state both take place.
                super._onError(message);
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void getTinyClassInfo(int resid) {
        // Unlike the other two requests in this presenter, this one passes true as RxSubscriber's
        // second argument.
        mRxManager.add(mModel.getTinyClassInfo(resid).subscribe(new RxSubscriber<BaseRespose<JPushTinyCls>>(mContext, true) {
            @Override
            protected void _onNext(BaseRespose<JPushTinyCls> respose) {
                mView.showTinyClassInfo(respose);
            }
        }));
    }

    @Override
    public void getSomeOneTinyClassList(int userid, int page) {
        mRxManager.add(mModel.getSomeOneTinyClassList(userid, page).subscribe(new RxSubscriber<BaseRespose<List<MyTinyClass>>>(mContext, false) {
            @Override
            protected void _onNext(BaseRespose<List<MyTinyClass>> respose) {
                mView.showSomeOneTinyClassList(respose);
            }
        }));
    }
}
