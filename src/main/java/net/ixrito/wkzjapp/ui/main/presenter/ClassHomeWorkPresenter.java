/*
 * Loads a page of a class's homework through the model and forwards the result to the view,
 * showing a loading tip when the subscription starts.
 */
package net.ixrito.wkzjapp.ui.main.presenter;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.HomeWorkData;
import net.ixrito.wkzjapp.ui.main.contract.ClassHomeWorkContact;

public class ClassHomeWorkPresenter extends ClassHomeWorkContact.Presenter {


    @Override
    public void connectMV(int clsid, int start, String keyword){


        mRxManage.add(mModel.getHomeWorks(clsid, start, keyword).subscribe(new RxSubscriber<BaseRespose<HomeWorkData>>(mContext,false) {


            // The view gets the data before loading is stopped.
            @Override
            protected void _onNext(BaseRespose<HomeWorkData> respose) {
                mView.showHomeWorks(respose);
                mView.stopLoading();
            }


            // onStart fires before the request emits anything, so the loading tip appears first.
            @Override
            public void onStart() {
                super.onStart();
                mView.showLoading(mContext.getString(R.string.loading));
            }

            // super._onError runs before the view sees the message.
            @Override
            protected void _onError(String message) {
                super._onError(message);
                mView.showErrorTip(message);
            }
        }));
    }
}
