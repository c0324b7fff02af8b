/*
 * Requests the details needed before a course is created and passes the raw BaseRespose straight
 * to the view's showPreCourseCreateDetail, with no checks in between. mModel, mView and mContext
 * are inherited from the contract's presenter, and only _onNext is overridden.
 */
package net.ixrito.wkzjapp.ui.course.presenter;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.PreCourseCreateDetail;
import net.ixrito.wkzjapp.ui.course.contract.PreCourseCreateDetailContract;

public class PreCourseCreateDetailPresenter extends PreCourseCreateDetailContract.Presenter {
    @Override
    public void getPreCourseCreateDetail() {
        mModel.getPreCourseCreateDetail().subscribe(new RxSubscriber<BaseRespose<PreCourseCreateDetail>>(mContext,false) {

            @Override
            protected void _onNext(BaseRespose<PreCourseCreateDetail> preCourseCreateDetailBaseRespose) {
                mView.showPreCourseCreateDetail(preCourseCreateDetailBaseRespose);
            }
        });
    }
}
