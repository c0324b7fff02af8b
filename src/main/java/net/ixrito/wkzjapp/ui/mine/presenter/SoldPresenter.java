/*
 * Fetches Sold records for a start value and type from mModel and registers the subscription in
 * mRxManager. On success the whole response goes to mView.showSoldTinyClass. On failure the base
 * handler runs first, then mView.showErrorTip.
 */
package net.ixrito.wkzjapp.ui.mine.presenter;

import java.util.List;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.Sold;
import net.ixrito.wkzjapp.ui.mine.contract.SoldContract;

public class SoldPresenter extends SoldContract.Presenter {

    @Override
    public void getSoldTinyClass(int start,String type) {
        mRxManager.add(mModel.getSoldTinyClass(start,type)
                .subscribe(new RxSubscriber<BaseRespose<List<Sold>>>(mContext,false) {
                    @Override
                    protected void _onNext(
                            BaseRespose<List<Sold>> listBaseRespose) {
                        mView.showSoldTinyClass(listBaseRespose);
                    }

                    @Override
                    protected void _onError(String message) {
                        super._onError(message);
                        // The view receives the error message only after RxSubscriber's own
                        // handling of it.
                        mView.showErrorTip(message);
                    }
                }));
    }

}
