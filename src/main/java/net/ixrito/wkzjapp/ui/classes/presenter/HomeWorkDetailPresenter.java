/*
 * Loads the detail of one homework task and passes the response straight to the view.
 */
package net.ixrito.wkzjapp.ui.classes.presenter;

import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.HomeWorkDetailResponse;
import net.ixrito.wkzjapp.ui.classes.contract.HomeWorkDetailContract;

public class HomeWorkDetailPresenter extends HomeWorkDetailContract.Presenter {
    @Override
    public void connectVM(int taskId) {
        mRxManage.add(mModel.getHomeWorkDetail(taskId).subscribe(new RxSubscriber<HomeWorkDetailResponse>(mContext,false) {
            @Override
            protected void _onNext(HomeWorkDetailResponse homeWorkDetailResponse) {
                mView.showHomeWorkDetail(homeWorkDetailResponse);
            }

            // The empty body without a super call means a failure reaches neither the view nor the
            // base handler.
            @Override
            protected void _onError(String message) {
            }
        }));
    }
}
