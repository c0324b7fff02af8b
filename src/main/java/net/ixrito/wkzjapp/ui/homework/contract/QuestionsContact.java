/*
 * Defines the view, model and presenter for a paged question list filtered by type and search key.
 * The model yields a MyQuestionLevel response while the view takes a flat list of IMyFile entries,
 * so the presenter between them has to turn one into the other.
 */
package net.ixrito.wkzjapp.ui.homework.contract;

import java.util.List;

import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.base.BaseView;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.bean.MyQuestionLevel;
import net.ixrito.wkzjapp.bean.base.IMyFile;

import rx.Observable;

public interface QuestionsContact {
    interface View extends BaseView {

        void showQuestions(BaseRespose<List<IMyFile>> listBaseRespose);
    }

    interface Model extends BaseModel {

        Observable<BaseRespose<MyQuestionLevel>> getQuestions(int pageNo, String typeId, String seartKey);
    }

    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void connectVM(int pageNo, String typeId, String seartKey);

    }
}
