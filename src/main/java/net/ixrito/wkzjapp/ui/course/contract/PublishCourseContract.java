/*
 * Declares the model, view and presenter roles for loading a course's publish details by id. The
 * model returns an Observable of the wrapped response, the presenter's getCoursePublishDetail
 * starts the request, and the view gets the result through showCoursePublishDetail.
 */
package net.ixrito.wkzjapp.ui.course.contract;

import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.base.BaseView;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.bean.CoursePublishDetail;

import rx.Observable;

public interface PublishCourseContract {
    interface Model extends BaseModel {
        Observable<BaseRespose<CoursePublishDetail>> getCoursePublishDetail(int courseId);
    }

    interface View extends BaseView {
        void showCoursePublishDetail(BaseRespose<CoursePublishDetail> resp);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void getCoursePublishDetail(int courseId);
    }
}
