/*
 * Fetches the pre-creation detail and passes the whole response to the view, with the subscription
 * tracked by mRxManage. Errors go through the ApiException overload rather than _onError.
 */
package net.ixrito.wkzjapp.ui.live.presenter;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.ApiException;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.PreLiveCreateDetail;
import net.ixrito.wkzjapp.ui.live.contract.PreLiveCreateDetailContract;

public class PreLiveCreateDetailPresenter extends PreLiveCreateDetailContract.Presenter {
    @Override
    public void getPreLiveCreateDetail() {
        mRxManage.add(mModel.getPreLiveCreateDetail().subscribe(new RxSubscriber<BaseRespose<PreLiveCreateDetail>>(mContext, false) {
            @Override
            protected void _onNext(BaseRespose<PreLiveCreateDetail> respose) {
                mView.showPreLiveCreateDetail(respose);
            }

            @Override
            public void onError(ApiException ex) {
                super.onError(ex);
                // Only errors with code 9 reach the view's error tip. Every other code gets just
                // the base handling.
                if (ex.getCode() == 9)
                    mView.showErrorTip(ex.getMessage());
            }
        }));
    }
}
