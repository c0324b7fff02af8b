/*
 * Loads an existing course's details by id through the model and hands the whole response to the
 * view's showCourseDetail. mModel, mView and mContext are inherited, and only _onNext is
 * overridden on the subscriber.
 */
package net.ixrito.wkzjapp.ui.course.presenter;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.CourseModify;
import net.ixrito.wkzjapp.ui.course.contract.ModifyCourseContract;

public class ModifyCoursePresenter extends ModifyCourseContract.Presenter {
    @Override
    public void getCourseDetail(int courseid) {
        mModel.getCourseDetail(courseid).subscribe(new RxSubscriber<BaseRespose<CourseModify>>(mContext, false) {
            @Override
            protected void _onNext(BaseRespose<CourseModify> courseModifyBaseRespose) {
                mView.showCourseDetail(courseModifyBaseRespose);
            }
        });
    }
}
