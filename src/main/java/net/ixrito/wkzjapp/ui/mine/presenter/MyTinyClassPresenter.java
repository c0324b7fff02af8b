/*
 * Connects a tiny class list view to its model. connectVM loads a filtered page and forwards it to
 * mView.showMyTinyClass. deleteTinyClass sends a batch of ids and forwards the
 * DeleteTinyClassResponse to mView.deleteTinyClassSuccess. Both subscriptions are added to
 * mRxManager.
 */
package net.ixrito.wkzjapp.ui.mine.presenter;

import java.util.List;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.file.MyTinyClass;
import net.ixrito.wkzjapp.bean.DeleteTinyClassResponse;
import net.ixrito.wkzjapp.ui.mine.contract.MyTinyClassContract;

public class MyTinyClassPresenter extends MyTinyClassContract.Presenter {

    @Override
    public void connectVM(int start, String reskind, String keyword) {
        mRxManager.add(mModel.getMyTinyClassList(start, reskind, keyword).subscribe(new RxSubscriber<BaseRespose<List<MyTinyClass>>>(mContext, false) {
            @Override
            protected void _onNext(BaseRespose<List<MyTinyClass>> respose) {
                mView.showMyTinyClass(respose);
            }

            @Override
            protected void _onError(String message) {
                super._onError(message);
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void deleteTinyClass(List<Integer> resids) {
        // This subscriber is built with true where the load uses false. It has no _onError
        // override, so a failed delete is left to RxSubscriber and the view gets no showErrorTip.
        mRxManager.add(mModel.deleteTinyClass(resids).subscribe(new RxSubscriber<DeleteTinyClassResponse>(mContext, true) {
            @Override
            protected void _onNext(DeleteTinyClassResponse respose) {
                mView.deleteTinyClassSuccess(respose);
            }
        }));
    }
}
