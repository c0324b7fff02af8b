/*
 * Runs the four answer actions. Each method subscribes to the matching model call, adds the
 * subscription to mRxManager and, when the reply arrives, calls the view's callback. Only
 * getAnswerDetail handles errors itself. comment passes true to RxSubscriber where the other three
 * pass false.
 */
package net.ixrito.wkzjapp.newui.anstoques.presenter;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.anstoques.AnswerDetail;
import net.ixrito.wkzjapp.newui.anstoques.contract.AnswerDetailContract;

public class AnswerDetailPresenter extends AnswerDetailContract.Presenter {
    @Override
    public void getAnswerDetail(int answerid) {
        mRxManager.add(mModel.getAnswerDetail(answerid).subscribe(new RxSubscriber<BaseRespose<AnswerDetail>>(mContext, false) {
            @Override
            protected void _onNext(BaseRespose<AnswerDetail> respose) {
                // Hands the reply's data over as it is; showAnswerDetail gets whatever getData
                // returns.
                mView.showAnswerDetail(respose.getData());
            }

            @Override
            protected void _onError(String message) {
                // super._onError runs first, and then the view also gets the message through
                // showErrorTip.
                super._onError(message);
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void comment(int answerid, String content, String isanonymous) {
        mRxManager.add(mModel.comment(answerid, content, isanonymous).subscribe(new RxSubscriber<BaseRespose>(mContext, true) {
            @Override
            protected void _onNext(BaseRespose respose) {
                mView.commentSuccess();
            }
        }));
    }

    @Override
    public void praise(int answerid, String optype) {
        mRxManager.add(mModel.praise(answerid, optype).subscribe(new RxSubscriber<BaseRespose>(mContext, false) {
            @Override
            protected void _onNext(BaseRespose respose) {
                // praiseSuccess takes no arguments, so the view learns nothing of optype here and
                // must keep its own praised state.
                mView.praiseSuccess();
            }
        }));
    }

    @Override
    public void collect(int answerid, String optype) {
        mRxManager.add(mModel.collect(answerid, optype).subscribe(new RxSubscriber<BaseRespose>(mContext, false) {
            @Override
            protected void _onNext(BaseRespose respose) {
                mView.collectSuccess();
            }
        }));
    }
}
