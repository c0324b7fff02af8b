/*
 * Loads the tiny classes for tagid with the given start as one GroupTinyClassAll response and
 * passes the whole response to showTinyClass for the view to unpack; on failure the subscriber's
 * own _onError runs before showErrorTip receives the message.
 */
package net.ixrito.wkzjapp.ui.group.presenter;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.group.GroupTinyClassAll;
import net.ixrito.wkzjapp.ui.group.contract.GroupTinyClassContract;

public class GroupTinyClassPresenter extends GroupTinyClassContract.Presenter {
    @Override
    public void connectVM(String tagid,int start) {
        mRxManage.add(mModel.getGroupTinyClass(tagid,start).subscribe(new RxSubscriber<BaseRespose<GroupTinyClassAll>>(mContext,false) {
            @Override
            protected void _onNext(BaseRespose<GroupTinyClassAll> listBaseRespose) {
                mView.showTinyClass(listBaseRespose);
            }

            @Override
            protected void _onError(String message) {
                super._onError(message);
                mView.showErrorTip(message);
            }
        }));
    }
}
