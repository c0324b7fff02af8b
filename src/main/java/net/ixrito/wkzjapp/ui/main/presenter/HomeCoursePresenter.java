/*
 * Fetches a filtered page of courses for the home screen and gives the view the list and the
 * response's item count; failures show as an error tip.
 */
package net.ixrito.wkzjapp.ui.main.presenter;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.ApiException;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.Course;
import net.ixrito.wkzjapp.bean.base.IHomeWork;
import net.ixrito.wkzjapp.ui.main.contract.HomeCourseContract;

public class HomeCoursePresenter extends HomeCourseContract.Presenter {
    @Override
    public void getHomeCourse(String start, String keyword, String gradedesc, String subjectdesc, String bookletdesc, String usertype, String schid, String idxshow) {
        mRxManage.add(mModel.getHomeCourse(start, keyword, gradedesc, subjectdesc, bookletdesc, usertype, schid, idxshow)
                .subscribe(new RxSubscriber<BaseRespose<List<Course>>>(mContext,false){
                    @Override
                    protected void _onNext(BaseRespose<List<Course>> baseRespose) {
                        // A List<Course> is not a List<IHomeWork>, so the items are copied into a
                        // new list of the type the view takes.
                        List<IHomeWork> mData=new ArrayList<>();
                        mData.addAll(baseRespose.getData());
                        mView.showCourse(mData,baseRespose.getItemCount());
                    }

                    // This overrides onError, which receives the ApiException; it calls super
                    // first and then shows the exception's message.
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        mView.showErrorTip(e.getMessage());
                    }
                }));
    }
}
