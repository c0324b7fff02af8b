/*
 * Asks the model for a cuserid's price detail, keeps the subscription in mRxManager and forwards
 * the response to showTinyClassPriceDetail. Errors are left to RxSubscriber, whose second argument
 * here is true.
 */
package net.ixrito.wkzjapp.ui.other.presenter;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.TinyClassPriceDetail;
import net.ixrito.wkzjapp.ui.other.contract.SetDivisionTinyClassContract;

public class SetDivisionTinyClassPresenter extends SetDivisionTinyClassContract.Presenter {
    @Override
    public void getTinyClassPriceDetail(int cuserid) {
        mRxManager.add(mModel.getTinyClassPriceDetail(cuserid).subscribe(new RxSubscriber<BaseRespose<TinyClassPriceDetail>>(mContext, true) {
            @Override
            protected void _onNext(BaseRespose<TinyClassPriceDetail> respose) {
                mView.showTinyClassPriceDetail(respose);
            }
        }));
    }
}
