/*
 * Fetches the pre-creation course details from the API client returned by Api.getDefault(1000) and
 * composes the call with RxSchedulers.io_main() before returning the Observable to
 * PreCourseCreateDetailPresenter.
 */
package net.ixrito.wkzjapp.ui.course.model;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.bean.PreCourseCreateDetail;
import net.ixrito.wkzjapp.ui.course.contract.PreCourseCreateDetailContract;

import rx.Observable;

public class PreCourseCreateDetailModel implements PreCourseCreateDetailContract.Model {
    @Override
    public Observable<BaseRespose<PreCourseCreateDetail>> getPreCourseCreateDetail() {
        return Api.getDefault(1000).getPreCourseCreateDetail()
                .compose(RxSchedulers.<BaseRespose<PreCourseCreateDetail>>io_main());
    }
}
