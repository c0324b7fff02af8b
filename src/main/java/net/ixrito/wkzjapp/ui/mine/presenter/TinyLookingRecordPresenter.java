/*
 * connectVM subscribes to mModel.getTinyClassLookingRecord for one resid and page and passes the
 * whole response to mView.showTinyClassLookingRecord. On failure it calls RxSubscriber's handler
 * before mView.showErrorTip.
 */
package net.ixrito.wkzjapp.ui.mine.presenter;

import java.util.List;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.TinyClassLookingRecord;
import net.ixrito.wkzjapp.ui.mine.contract.TinyLookingRecordContract;

public class TinyLookingRecordPresenter extends TinyLookingRecordContract.Presenter {

    @Override
    public void connectVM(int start, String resid) {
        // resid and start are forwarded unchanged; the presenter holds no paging state of its own.
        mRxManager.add(mModel.getTinyClassLookingRecord(start, resid).subscribe(new RxSubscriber<BaseRespose<List<TinyClassLookingRecord>>>(mContext, false) {
            @Override
            protected void _onNext(BaseRespose<List<TinyClassLookingRecord>> respose) {
                mView.showTinyClassLookingRecord(respose);
            }

            @Override
            protected void _onError(String message) {
                super._onError(message);
                mView.showErrorTip(message);
            }
        }));
    }
}
