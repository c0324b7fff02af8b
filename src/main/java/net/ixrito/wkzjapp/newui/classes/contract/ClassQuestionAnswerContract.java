/*
 * Declares the model-view-presenter contract for a class's question and answer list. It takes the
 * same shape as the micro lesson contract: a paged Observable fetch by class id and a delete by
 * data id. The View gets the unwrapped list or a success signal.
 */
package net.ixrito.wkzjapp.newui.classes.contract;

import java.util.List;

import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.base.BaseView;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.bean.QuestionAnswerBean;

import rx.Observable;

public interface ClassQuestionAnswerContract {

    public interface Model extends BaseModel {
        Observable<BaseRespose<List<QuestionAnswerBean>>> getQuestionAnswerList(int classId, int pageIndex);

        Observable<BaseRespose> deleteQuestionAnswer(int data_id);
    }

    public interface View extends BaseView {
        void showQuestionList(List<QuestionAnswerBean> data);

        void deleteQuestionSuccess();
    }

    /**
     * The Presenter's method names differ from the Model's, getQuestionList against
     * getQuestionAnswerList, but both take the same arguments.
     */
    public abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void getQuestionList(int classId, int pageIndex);

        public abstract void deleteQuestion(int data_id);
    }

}
