/*
 * Links the class question screen with its model. getQuestionList loads a page from the given
 * offset, saves the server total and shows the rows, and hasMore compares the loaded rows with
 * that total. deleteQuestion removes one question and reports success to the view.
 */
package net.ixrito.wkzjapp.newui.classes.presenter;

import java.util.List;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.QuestionAnswerBean;
import net.ixrito.wkzjapp.newui.classes.contract.ClassQuestionAnswerContract;

public class ClassQuestionAnswerPresenter extends ClassQuestionAnswerContract.Presenter {

    /**
     * This is 0 before the first reply, so hasMore answers false until a page has arrived; each
     * later reply replaces it.
     */
    private int itemCount = 0;

    @Override
    public void getQuestionList(int classId, int pageIndex) {
        mRxManage.add(mModel.getQuestionAnswerList(classId, pageIndex).subscribe(new RxSubscriber<BaseRespose<List<QuestionAnswerBean>>>(mContext, false) {
            @Override
            protected void _onNext(BaseRespose<List<QuestionAnswerBean>> listBaseRespose) {
                // The server total of the latest page decides hasMore.
                itemCount = listBaseRespose.getItemCount();
                mView.showQuestionList(listBaseRespose.getData());
            }

            @Override
            protected void _onError(String message) {
                super._onError(message);
                // The total is left unchanged on error, so paging decisions keep using the
                // previous reply.
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void deleteQuestion(int data_id) {
        mRxManage.add(mModel.deleteQuestionAnswer(data_id).subscribe(new RxSubscriber<BaseRespose>(mContext) {
            @Override
            protected void _onNext(BaseRespose baseRespose) {
                mView.deleteQuestionSuccess();
            }
        }));
    }

    /**
     * Pass the number of rows loaded so far: with a total of 25, start 20 gives true, 25 false.
     */
    public boolean hasMore(int start) {
        return start < itemCount;
    }
}
