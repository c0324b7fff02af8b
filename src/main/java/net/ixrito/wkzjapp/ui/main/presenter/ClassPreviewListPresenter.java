/*
 * Runs one class preview page request. When the subscriber starts, the view shows a loading state.
 * On success the view stops loading and receives only the data list; on failure it shows the error
 * tip. The subscription is added to mRxManage.
 */
package net.ixrito.wkzjapp.ui.main.presenter;

import java.util.List;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.ClassPreview;
import net.ixrito.wkzjapp.ui.main.contract.ClassPreviewListContract;

public class ClassPreviewListPresenter extends ClassPreviewListContract.Presenter {
    @Override
    public void getClassPreviewListDataRequest(int startPage, int size) {
        mRxManage.add(mModel.getClassPreviewListData(startPage, size).subscribe(new RxSubscriber<BaseRespose<List<ClassPreview>>>(mContext, false) {
            @Override
            public void onStart() {
                super.onStart();
                mView.showLoading("");
            }

            @Override
            protected void _onNext(BaseRespose<List<ClassPreview>> listBaseRespose) {
                mView.stopLoading();
                mView.returnClassPreviewListData(listBaseRespose.getData());
            }

            @Override
            protected void _onError(String message) {
                // stopLoading is not called on failure, so the view's showErrorTip has to end the
                // loading state.
                super._onError(message);
                mView.showErrorTip(message);
            }
        }));
    }
}
