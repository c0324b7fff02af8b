/*
 * Declares the roles for loading a class's unpublished homework. The structure matches the
 * published contract: connectVM takes an hxclassId, the model's getUnPublishHomeWork takes a
 * classId, and the view receives the same response type the model emits.
 */
package net.ixrito.wkzjapp.ui.classes.contract;

import java.util.List;

import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.base.BaseView;
import net.ixrito.wkzjapp.bean.UnPublishHomeWork;
import net.ixrito.wkzjapp.bean.UnPublishHomeWorkResponse;

import rx.Observable;

public interface UnPublishHomeWorkGeneralContract {

    interface View extends BaseView {
        void showUnPublishedHomeWork(UnPublishHomeWorkResponse<List<UnPublishHomeWork>> homeWorkResponse);

    }

    interface Model extends BaseModel {
        Observable<UnPublishHomeWorkResponse<List<UnPublishHomeWork>>> getUnPublishHomeWork(int classId);
    }

    abstract class Presenter extends BasePresenter<UnPublishHomeWorkGeneralContract.View, UnPublishHomeWorkGeneralContract.Model> {
        public abstract void connectVM(int hxclassId);
    }

}
