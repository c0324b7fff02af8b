/*
 * Loads one page of favorites and shows it in the view. The subscription is added to mRxManage so
 * it is tracked with the presenter's other requests. On failure, the base error handling runs
 * first, and then the view is asked to show an error tip.
 */
package net.ixrito.wkzjapp.ui.homework.presenter;

import java.util.List;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.MyFavorite;
import net.ixrito.wkzjapp.ui.homework.contract.AssignMyFavoriteContract;

public class AssignFavoritePresenter extends AssignMyFavoriteContract.Presenter {
    @Override
    public void connectVM(int pageNo, String seachKey) {

        mRxManage.add(mModel.getMyFavoriteList(pageNo, seachKey).subscribe(new RxSubscriber<BaseRespose<List<MyFavorite>>>(mContext, false) {
            @Override
            protected void _onNext(BaseRespose<List<MyFavorite>> myFavorites) {
                mView.showMyFavorite(myFavorites);
            }

            @Override
            protected void _onError(String message) {
                super._onError(message);
                mView.showErrorTip("");

            }
        }));

    }
}
