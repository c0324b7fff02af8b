/*
 * Declares the view, model and presenter roles for loading a class's homework completion. The
 * presenter's connectVM takes the same classId and homeWorkId that the model's getClassCompletion
 * needs. The response type the model emits is exactly what showHomeWorkCompletion accepts, so it
 * can be passed on unchanged.
 */
package net.ixrito.wkzjapp.ui.classes.contract;

import java.util.List;

import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.base.BaseView;
import net.ixrito.wkzjapp.bean.HomeWorkCompletionResponse;
import net.ixrito.wkzjapp.bean.StuHomeWorkCompletion;

import rx.Observable;

public interface ClassCompletionContract {

    interface View extends BaseView {
        void showHomeWorkCompletion(HomeWorkCompletionResponse<List<StuHomeWorkCompletion>> homeWorkCompletionResponse);

    }

    interface Model extends BaseModel {
        Observable<HomeWorkCompletionResponse<List<StuHomeWorkCompletion>>> getClassCompletion(int classId, int homeWorkId);
    }

    abstract class Presenter extends BasePresenter<ClassCompletionContract.View, ClassCompletionContract.Model> {
        public abstract void connectVM(int classId, int homeWorkId);
    }

}
