/*
 * Fetches the unpublished homework overview for one homework id and forwards the whole response to
 * the view.
 */
package net.ixrito.wkzjapp.ui.classes.presenter;

import java.util.List;

import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.UnPublishHomeWork;
import net.ixrito.wkzjapp.bean.UnPublishHomeWorkResponse;
import net.ixrito.wkzjapp.ui.classes.contract.UnPublishHomeWorkGeneralContract;

public class UnPublishHomeWorkGeneralPresenter extends UnPublishHomeWorkGeneralContract.Presenter {
    @Override
    public void connectVM(int hwid) {
        mRxManage.add(mModel.getUnPublishHomeWork(hwid)
                .subscribe(new RxSubscriber<UnPublishHomeWorkResponse<List<UnPublishHomeWork>>>(mContext) {
                    @Override
                    protected void _onNext(UnPublishHomeWorkResponse<List<UnPublishHomeWork>> unPublishHomeWorkResponse) {
                        mView.showUnPublishedHomeWork(unPublishHomeWorkResponse);
                    }
                }));
    }
}
