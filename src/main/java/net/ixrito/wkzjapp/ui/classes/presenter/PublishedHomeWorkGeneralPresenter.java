/*
 * Fetches the published homework overview for one homework id and shows the whole response in the
 * view.
 */
package net.ixrito.wkzjapp.ui.classes.presenter;

import java.util.List;

import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.PublishHomeWork;
import net.ixrito.wkzjapp.bean.PublishedHomeWorkResponse;
import net.ixrito.wkzjapp.ui.classes.contract.PublishedHomeWorkGeneralContract;

public class PublishedHomeWorkGeneralPresenter extends PublishedHomeWorkGeneralContract.Presenter {
    @Override
    public void connectVM(int hwid) {
        mRxManage.add(mModel.getPublishedHomeWork(hwid)
                .subscribe(new RxSubscriber<PublishedHomeWorkResponse<List<PublishHomeWork>>>(mContext) {
                    @Override
                    protected void _onNext(PublishedHomeWorkResponse<List<PublishHomeWork>> publishedHomeWorkResponse) {
                        mView.showPublishedHomeWork(publishedHomeWorkResponse);
                    }

                    // super._onError runs first so RxSubscriber's own error handling still
                    // happens, then the message goes to the view's error tip.
                    @Override
                    protected void _onError(String message) {
                        super._onError(message);
                        mView.showErrorTip(message);
                    }
                }));
    }
}
