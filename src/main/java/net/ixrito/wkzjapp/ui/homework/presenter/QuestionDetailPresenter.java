/*
 * Fetches a question's analysis by id and passes the response straight to showAnalysis. _onError
 * is not overridden here, so RxSubscriber's own handling applies, and the subscription is tracked
 * in mRxManage.
 */
package net.ixrito.wkzjapp.ui.homework.presenter;

import java.util.List;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.Analysis;
import net.ixrito.wkzjapp.ui.homework.contract.QuestionDetailContract;

public class QuestionDetailPresenter extends QuestionDetailContract.Presenter {
    @Override
    public void connectVM(int questid) {
        mRxManage.add(mModel.getQuestionAnalysis(questid).subscribe(new RxSubscriber<BaseRespose<List<Analysis>>>(mContext) {
            @Override
            protected void _onNext(BaseRespose<List<Analysis>> baseRespose) {
                mView.showAnalysis(baseRespose);

            }
        }));
    }
}
