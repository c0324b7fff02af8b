/*
 * connectVM subscribes to mModel.getMyFan for the page at start and forwards the whole response to
 * mView.showMyFan. On failure it runs RxSubscriber's default error handling before
 * mView.showErrorTip.
 */
package net.ixrito.wkzjapp.ui.mine.presenter;

import java.util.List;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.MyFan;
import net.ixrito.wkzjapp.ui.mine.contract.MyFanContract;

public class MyFanPresenter extends MyFanContract.Presenter {

    @Override
    public void connectVM(int start) {
        // Each call registers a fresh subscription with mRxManager; earlier ones are not cancelled
        // here.
        mRxManager.add(mModel.getMyFan(start).subscribe(new RxSubscriber<BaseRespose<List<MyFan>>>(mContext, false) {
            @Override
            protected void _onNext(BaseRespose<List<MyFan>> respose) {
                mView.showMyFan(respose);
            }

            @Override
            protected void _onError(String message) {
                super._onError(message);
                mView.showErrorTip(message);
            }
        }));
    }
}
