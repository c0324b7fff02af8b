/*
 * connectVM subscribes to mModel.getHelpList for a page and type and passes the whole response to
 * mView.showHelpList. On failure it runs RxSubscriber's own error handling before
 * mView.showErrorTip.
 */
package net.ixrito.wkzjapp.ui.mine.presenter;

import java.util.List;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.HelpInfo;
import net.ixrito.wkzjapp.ui.mine.contract.HelpContract;

public class HelpPresenter extends HelpContract.Presenter {

    @Override
    public void connectVM(int start, String type) {
        // Adding the subscription to mRxManager keeps it with the presenter's others.
        mRxManager.add(mModel.getHelpList(start, type).subscribe(new RxSubscriber<BaseRespose<List<HelpInfo>>>(mContext, false) {
            @Override
            protected void _onNext(BaseRespose<List<HelpInfo>> respose) {
                mView.showHelpList(respose);
            }

            @Override
            protected void _onError(String message) {
                super._onError(message);
                mView.showErrorTip(message);
            }
        }));
    }
}
