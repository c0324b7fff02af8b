/*
 * Loads one page of favourite live items for an offset and kind id and passes the response to
 * showMyFavorite. No error callback is overridden, so a failure gets only RxSubscriber's own
 * handling and the view is not told.
 */
package net.ixrito.wkzjapp.ui.mine.presenter;

import java.util.List;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.Live;
import net.ixrito.wkzjapp.ui.mine.contract.MyFavoriteLiveContract;

public class MyFavoriteLivePresenter extends MyFavoriteLiveContract.Presenter {

    public MyFavoriteLivePresenter() {
    }

    @Override
    public void connectVM(int start, String reskindid) {
        mRxManage.add(mModel.getMyFavoriteList(start,reskindid).subscribe(new RxSubscriber<BaseRespose<List<Live>>>(mContext,false) {
            @Override
            protected void _onNext(BaseRespose<List<Live>> listBaseRespose) {
                mView.showMyFavorite(listBaseRespose);
            }
        }));
    }
}
