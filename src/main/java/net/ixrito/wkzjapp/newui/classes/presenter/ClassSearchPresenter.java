/*
 * Runs a class search through the model and passes the whole reply, wrapper included, to
 * returnClassSearchData. Errors go to showErrorTip after the subscriber's own error handling.
 */
package net.ixrito.wkzjapp.newui.classes.presenter;

import java.util.List;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.ClasssSearch;
import net.ixrito.wkzjapp.newui.classes.contract.ClassSearchContract;

public class ClassSearchPresenter extends ClassSearchContract.Presenter {

    @Override
    public void getClassSearchDataRequest(String keyword, int page) {
        mRxManage.add(mModel.getClassSearchData(keyword, page).subscribe(new RxSubscriber<BaseRespose<List<ClasssSearch>>>(mContext, false) {
            @Override
            protected void _onNext(BaseRespose<List<ClasssSearch>> listBaseRespose) {
                // Unlike the other class presenters, this one keeps no paging total; the view
                // works from the reply itself.
                mView.returnClassSearchData(listBaseRespose);
            }

            @Override
            protected void _onError(String message) {
                super._onError(message);
                mView.showErrorTip(message);
            }
        }));
    }
}
