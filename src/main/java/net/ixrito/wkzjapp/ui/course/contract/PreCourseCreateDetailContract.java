/*
 * Declares the model, view and presenter roles for loading pre-creation course details. The model
 * returns an Observable of the wrapped response, the presenter's no-argument
 * getPreCourseCreateDetail starts the request, and the view receives the result through
 * showPreCourseCreateDetail.
 */
package net.ixrito.wkzjapp.ui.course.contract;

import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.base.BaseView;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.bean.PreCourseCreateDetail;

import rx.Observable;

public interface PreCourseCreateDetailContract {
    interface Model extends BaseModel {
        Observable<BaseRespose<PreCourseCreateDetail>> getPreCourseCreateDetail();
    }

    interface View extends BaseView {
        void showPreCourseCreateDetail(BaseRespose<PreCourseCreateDetail> resp);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void getPreCourseCreateDetail();
    }
}
