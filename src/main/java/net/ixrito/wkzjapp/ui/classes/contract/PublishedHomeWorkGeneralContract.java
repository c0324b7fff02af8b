/*
 * Declares the roles for loading the homework already published to a class. The presenter's
 * connectVM receives an hxclassId, and the model's getPublishedHomeWork takes a classId. The
 * emitted response type matches what showPublishedHomeWork accepts.
 */
package net.ixrito.wkzjapp.ui.classes.contract;

import java.util.List;

import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.base.BaseView;
import net.ixrito.wkzjapp.bean.PublishHomeWork;
import net.ixrito.wkzjapp.bean.PublishedHomeWorkResponse;

import rx.Observable;

public interface PublishedHomeWorkGeneralContract {

    interface View extends BaseView {
        void showPublishedHomeWork(PublishedHomeWorkResponse<List<PublishHomeWork>> homeworklist);

    }

    interface Model extends BaseModel {
        Observable<PublishedHomeWorkResponse<List<PublishHomeWork>>> getPublishedHomeWork(int classId);
    }

    abstract class Presenter extends BasePresenter<PublishedHomeWorkGeneralContract.View, PublishedHomeWorkGeneralContract.Model> {
        public abstract void connectVM(int hxclassId);
    }

}
