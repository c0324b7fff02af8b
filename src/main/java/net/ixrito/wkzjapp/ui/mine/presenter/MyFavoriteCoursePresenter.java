/*
 * Loads one page of favourite courses for an offset and kind id and hands the whole response to
 * showMyFavorite; the subscription is kept in mRxManage.
 */
package net.ixrito.wkzjapp.ui.mine.presenter;

import java.util.List;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.ApiException;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.Course;
import net.ixrito.wkzjapp.ui.mine.contract.MyFavoriteCourseContract;

public class MyFavoriteCoursePresenter extends MyFavoriteCourseContract.Presenter {
    public MyFavoriteCoursePresenter() {
    }

    @Override
    public void connectVM(int start, String reskindid) {
        mRxManage.add(mModel.getMyFavoriteList(start,reskindid).subscribe(new RxSubscriber<BaseRespose<List<Course>>>(mContext,false) {
            @Override
            protected void _onNext(BaseRespose<List<Course>> listBaseRespose) {
                mView.showMyFavorite(listBaseRespose);
            }

            @Override
            public void onError(ApiException apie) {
                // The base error handling runs first, then the view gets the exception's message
                // to show.
                super.onError(apie);
                mView.showErrorTip(apie.getMessage());
            }
        }));
    }

}
