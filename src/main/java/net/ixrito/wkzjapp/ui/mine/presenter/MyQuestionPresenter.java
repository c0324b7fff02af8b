/*
 * Requests a list of MyQuestion records for a start value, questkind and keyword, and deletes
 * questions by a list of ids. Both requests come from mModel, are subscribed through RxSubscriber
 * and are registered in mRxManage. Their results go to mView, and the two calls share no state.
 */
package net.ixrito.wkzjapp.ui.mine.presenter;

import java.util.List;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.MyQuestion;
import net.ixrito.wkzjapp.ui.mine.contract.MyQuestionContract;

public class MyQuestionPresenter extends MyQuestionContract.Presenter{
    @Override
    public void connectVM(int start,String questkind,String keyword) {
        // The subscription is kept in mRxManage alongside the presenter's other requests, and the
        // request starts when subscribe is called.
        mRxManage.add(
        mModel.getMyQuestionList(start,questkind,keyword)
                .subscribe(new RxSubscriber<BaseRespose<List<MyQuestion>>>(mContext,false) {
                    @Override
                    protected void _onNext(BaseRespose<List<MyQuestion>> baseRespose) {
                        mView.showQuestionList(baseRespose);
                    }

                    @Override
                    protected void _onError(String message) {
                        super._onError(message);
                        // The inherited handler runs first, and then the view gets the same
                        // message to show.
                        mView.showErrorTip(message);
                    }
                })
        );
    }

    @Override
    public void deleteQuestion(List<Integer> questid) {
        // Only success is overridden here, so a failed delete goes to RxSubscriber's inherited
        // _onError and never reaches the view.
        mRxManage.add(mModel.deleteQuestion(questid)
        .subscribe(new RxSubscriber<BaseRespose>(mContext) {
            @Override
            protected void _onNext(BaseRespose baseRespose) {
                mView.deleteQuestionSuccess(baseRespose);
            }
        }));
    }
}
