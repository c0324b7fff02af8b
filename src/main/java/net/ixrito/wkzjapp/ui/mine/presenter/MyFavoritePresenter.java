/*
 * Loads one page of favourites for an offset and kind id, sends the response to showMyFavorite,
 * and on failure calls showErrorTip after the base error handling.
 */
package net.ixrito.wkzjapp.ui.mine.presenter;

import java.util.List;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.MyFavorite;
import net.ixrito.wkzjapp.ui.mine.contract.MyFavoriteContract;

public class MyFavoritePresenter extends MyFavoriteContract.Presenter {

    public MyFavoritePresenter() {
    }

    @Override
    public void connectVM(int start, String reskindid) {
        mRxManage.add(mModel.getMyFavoriteList(start,reskindid).subscribe(new RxSubscriber<BaseRespose<List<MyFavorite>>>(mContext,false) {
            @Override
            protected void _onNext(BaseRespose<List<MyFavorite>> myFavorites) {
                mView.showMyFavorite(myFavorites);
            }

            @Override
            protected void _onError(String message) {
                super._onError(message);
                // An empty string is passed, so the failure's message does not reach the view.
                mView.showErrorTip("");
            }
        }));
    }
}
