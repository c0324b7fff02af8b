/*
 * Defines the view, model and presenter for a question's analysis. connectVM takes a question id,
 * the model fetches that question's analysis entries, and showAnalysis receives the whole wrapped
 * response, including its code and message.
 */
package net.ixrito.wkzjapp.ui.homework.contract;

import java.util.List;

import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.base.BaseView;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.bean.Analysis;

import rx.Observable;

public interface QuestionDetailContract {
    interface View extends BaseView {

        void showAnalysis(BaseRespose<List<Analysis>> baseRespose);
    }

    interface Model extends BaseModel {


        Observable<BaseRespose<List<Analysis>>> getQuestionAnalysis(int questid);
    }

    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void connectVM(int questid);

    }
}
