/*
 * Declares the MVP contract for a user's question list. The model pages questions by start offset
 * with type and title strings and deletes a list of question ids. The view gets the wrapped list
 * and a delete result.
 */
package net.ixrito.wkzjapp.ui.mine.contract;

import java.util.List;

import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.base.BaseView;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.bean.MyQuestion;

import rx.Observable;

public interface MyQuestionContract {

    interface View extends BaseView {

        void showQuestionList(BaseRespose<List<MyQuestion>> questions);
        void deleteQuestionSuccess(BaseRespose baseRespose);
    }


    interface Model extends BaseModel {

        /**
         * type and title are both plain Strings, forwarded from the presenter's connectVM with the
         * same offset.
         */
        Observable<BaseRespose<List<MyQuestion>>> getMyQuestionList(int start, String type, String title);
        Observable<BaseRespose> deleteQuestion(List<Integer> ids);
    }

    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void connectVM(int start, String type, String title);
        public abstract void deleteQuestion(List<Integer> ids);
    }

}
