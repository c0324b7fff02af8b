/*
 * connectVM passes start, reskind and keyword to mModel.getMyResource and forwards the whole
 * response to mView.showMyResource. Failures reach mView.showErrorTip after RxSubscriber's own
 * handling.
 */
package net.ixrito.wkzjapp.ui.mine.presenter;

import java.util.List;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.file.Resource;
import net.ixrito.wkzjapp.ui.mine.contract.MyResourceContract;

public class MyResourcePresenter extends MyResourceContract.Presenter {

    @Override
    public void connectVM(int start, String reskind, String keyword) {
        // The presenter passes the arguments through unchanged and keeps no state between calls.
        mRxManager.add(mModel.getMyResource(start, reskind, keyword).subscribe(new RxSubscriber<BaseRespose<List<Resource>>>(mContext, false) {
            @Override
            protected void _onNext(BaseRespose<List<Resource>> respose) {
                mView.showMyResource(respose);
            }

            @Override
            protected void _onError(String message) {
                super._onError(message);
                mView.showErrorTip(message);
            }
        }));
    }
}
