/*
 * Fetches the group list from the model and passes the response data to showGroupList, reporting
 * failures through showErrorTip after the subscriber's own error handling. Both methods send the
 * same request and differ only in how the subscriber is built.
 */
package net.ixrito.wkzjapp.ui.group.presenter;

import java.util.List;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.group.Group;
import net.ixrito.wkzjapp.ui.group.contract.GroupListContract;

public class GroupListPresenter extends GroupListContract.Presenter {

    @Override
    public void connectVM() {

        mRxManage.add(mModel.getGroupList().subscribe(new RxSubscriber<BaseRespose<List<Group>>>(mContext) {

            @Override
            protected void _onNext(BaseRespose<List<Group>> baseRespose) {
                mView.showGroupList(baseRespose.getData());
            }

            @Override
            protected void _onError(String message) {
                super._onError(message);
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void connectVMNoFresh() {
        // Same as connectVM except that the subscriber is built with false as its second argument.
        mRxManage.add(mModel.getGroupList().subscribe(new RxSubscriber<BaseRespose<List<Group>>>(mContext,false) {

            @Override
            protected void _onNext(BaseRespose<List<Group>> baseRespose) {
                mView.showGroupList(baseRespose.getData());
            }

            @Override
            protected void _onError(String message) {
                super._onError(message);
                mView.showErrorTip(message);
            }
        }));
    }
}
