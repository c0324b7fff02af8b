/*
 * Loads one page through mModel.getBroughtTinyClass and hands the whole response to
 * mView.showBroughtTinyClass. A failure goes to mView.showErrorTip after RxSubscriber's own
 * handling, and the subscription is added to mRxManager.
 */
package net.ixrito.wkzjapp.ui.mine.presenter;

import java.util.List;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.Brought;
import net.ixrito.wkzjapp.ui.mine.contract.BroughtContract;

public class BroughtPresenter extends BroughtContract.Presenter {

    @Override
    public void getBroughtTinyClass(int start, String type, String keyword) {
        mRxManager.add(mModel.getBroughtTinyClass(start, type, keyword).subscribe(new RxSubscriber<BaseRespose<List<Brought>>>(mContext, false) {
            @Override
            protected void _onNext(BaseRespose<List<Brought>> respose) {
                mView.showBroughtTinyClass(respose);
            }

            @Override
            protected void _onError(String message) {
                // super._onError runs first, so RxSubscriber's default handling happens before the
                // view shows the tip.
                super._onError(message);
                mView.showErrorTip(message);
            }
        }));
    }
}
