/*
 * Requests one page of questions for a type and search key and registers the subscription with
 * mRxManage. On failure, it runs RxSubscriber's base error handling and then shows an error tip in
 * the view.
 */
package net.ixrito.wkzjapp.ui.homework.presenter;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.MyQuestionLevel;
import net.ixrito.wkzjapp.ui.homework.contract.QuestionsContact;

public class QuestionsPresenter extends QuestionsContact.Presenter {
    @Override
    public void connectVM(int pageNo, String typeId, String seartKey) {

        mRxManage.add(mModel.getQuestions(pageNo, typeId, seartKey)
                .subscribe(
                        new RxSubscriber<BaseRespose<MyQuestionLevel>>(mContext, false) {
                            @Override
                            protected void _onNext(BaseRespose<MyQuestionLevel> questionList) {
                            }

                            @Override
                            protected void _onError(String message) {
                                // The base handling runs before the view is told, so both happen
                                // for every failed request.
                                super._onError(message);
                                mView.showErrorTip("");

                            }
                        }
                )
        );

    }
}
