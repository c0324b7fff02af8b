/*
 * Requests the trends page at the given offset and passes the whole reply to the view, or the
 * error message after the base subscriber's handling. The caller keeps the offset, not this
 * presenter, and the subscription goes into mRxManage.
 */
package net.ixrito.wkzjapp.ui.main.presenter;

import java.util.List;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.Trends;
import net.ixrito.wkzjapp.ui.main.contract.TrendsDetailContract;

public class TrendsDetailPresenter extends TrendsDetailContract.Presenter {
    @Override
    public void connectVM(int start) {
        mRxManage.add(mModel.getTrends(start).subscribe(new RxSubscriber<BaseRespose<List<Trends>>>(mContext, false) {
            @Override
            protected void _onNext(BaseRespose<List<Trends>> listBaseRespose) {
                mView.showTrends(listBaseRespose);
            }

            @Override
            protected void _onError(String message) {
                super._onError(message);
                mView.showErrorTip(message);
            }
        }));
    }
}
