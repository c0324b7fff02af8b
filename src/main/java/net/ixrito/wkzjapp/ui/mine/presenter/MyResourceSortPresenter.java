/*
 * Loads the resource sort list and renames one sort entry by tagid, both through mModel. The load
 * passes its response or its error message to mView, while the edit reports success only. Each
 * subscription is registered in mRxManage.
 */
package net.ixrito.wkzjapp.ui.mine.presenter;

import java.util.List;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.Sort;
import net.ixrito.wkzjapp.ui.mine.contract.MyResourceSortContract;

public class MyResourceSortPresenter extends MyResourceSortContract.Presenter{
    @Override
    public void getResourceSort() {
        // The list response is handed to the view unchanged, and the view reads it.
        mRxManage.add(
        mModel.getResourceSort()
        .subscribe(new RxSubscriber<BaseRespose<List<Sort>>>(mContext,false) {
            @Override
            protected void _onNext(BaseRespose<List<Sort>> baseRespose) {
                mView.showResourceSort(baseRespose);
            }

            @Override
            protected void _onError(String message) {
                super._onError(message);
                // The base handling runs before the view is told, so both react to one failed
                // load.
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void editResourceSort(int tagid, String tagtext) {
        // There is no _onError override here, so an edit failure stays in RxSubscriber's inherited
        // handling and the view is not notified.
        mRxManage.add(
                mModel.editResourceSort(tagid,tagtext)
                .subscribe(new RxSubscriber<BaseRespose>(mContext) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        mView.showEditResourceSortSuccess(baseRespose);
                    }
                })
        );

    }
}
