/*
 * Loads a live course's details by id and hands the response to the view. The subscription is
 * registered with mRxManage, and on failure the base error handling runs before the view shows the
 * message.
 */
package net.ixrito.wkzjapp.ui.live.presenter;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.LiveModify;
import net.ixrito.wkzjapp.ui.live.contract.ModifyLiveContract;

public class ModifyLivePresenter extends ModifyLiveContract.Presenter {

    @Override
    public void getLiveDetail(int liveid) {
        mRxManage.add(mModel.getLiveDetail(liveid).subscribe(new RxSubscriber<BaseRespose<LiveModify>>(mContext, false) {
            @Override
            protected void _onNext(BaseRespose<LiveModify> respose) {
                mView.showLiveDetail(respose);
            }

            @Override
            protected void _onError(String message) {
                // The base handling runs first, then the view gets the same message text.
                super._onError(message);
                mView.showErrorTip(message);
            }
        }));
    }
}
