/*
 * Loads the resources for tagid with the given start as one GroupResourceAll response and passes
 * the whole response to showResource for the view to unpack; on failure the subscriber's own
 * _onError runs before showErrorTip receives the message.
 */
package net.ixrito.wkzjapp.ui.group.presenter;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.group.GroupResourceAll;
import net.ixrito.wkzjapp.ui.group.contract.GroupResourceContract;

public class GroupResourcePresenter extends GroupResourceContract.Presenter {
    @Override
    public void connectVM(String tagid,int start) {
        mRxManage.add(mModel.getGroupResource(tagid,start).subscribe(new RxSubscriber<BaseRespose<GroupResourceAll>>(mContext,false) {
            @Override
            protected void _onNext(BaseRespose<GroupResourceAll> listBaseRespose) {
                mView.showResource(listBaseRespose);
            }

            @Override
            protected void _onError(String message) {
                super._onError(message);
                mView.showErrorTip(message);
            }
        }));
    }
}
