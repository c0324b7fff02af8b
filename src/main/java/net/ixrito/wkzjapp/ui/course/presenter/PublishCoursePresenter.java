/*
 * Fetches publish details for a course id and passes the whole response to the view's
 * showCoursePublishDetail. The Subscription returned by subscribe is handed to the inherited
 * mRxManage, and only _onNext is overridden on the subscriber.
 */
package net.ixrito.wkzjapp.ui.course.presenter;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.CoursePublishDetail;
import net.ixrito.wkzjapp.ui.course.contract.PublishCourseContract;

public class PublishCoursePresenter extends PublishCourseContract.Presenter {
    @Override
    public void getCoursePublishDetail(int courseid) {
        mRxManage.add(mModel.getCoursePublishDetail(courseid).subscribe(new RxSubscriber<BaseRespose<CoursePublishDetail>>(mContext,false) {
            @Override
            protected void _onNext(BaseRespose<CoursePublishDetail> courseModifyBaseRespose) {
                mView.showCoursePublishDetail(courseModifyBaseRespose);
            }
        }));
    }
}
