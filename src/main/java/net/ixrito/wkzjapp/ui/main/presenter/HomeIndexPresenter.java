/*
 * Requests the home index once per connectVM call. It hands the whole reply to the view, or the
 * error message after the base subscriber's own handling. The subscription is added to mRxManage.
 */
package net.ixrito.wkzjapp.ui.main.presenter;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.HomeIndex;
import net.ixrito.wkzjapp.ui.main.contract.HomeIndexContract;

public class HomeIndexPresenter extends HomeIndexContract.Presenter {
    @Override
    public void connectVM() {
        mRxManage.add(mModel.getHomeIndex().subscribe(new RxSubscriber<BaseRespose<HomeIndex>>(mContext, false) {
            @Override
            protected void _onNext(BaseRespose<HomeIndex> homeIndexBaseRespose) {
                // The reply is passed on whole; the view reads each part from it.
                mView.showHomeIndex(homeIndexBaseRespose);
            }

            @Override
            protected void _onError(String message) {
                super._onError(message);
                // The view ends the pull-to-refresh here.
                mView.showErrorTip(message);
            }
        }));
    }
}
