/*
 * Declares the view, model and presenter roles for loading a tiny-class price detail by cuserid.
 * The model returns an Observable of the wrapped response, and the view receives that response
 * through showTinyClassPriceDetail.
 */
package net.ixrito.wkzjapp.ui.other.contract;

import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.base.BaseView;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.bean.TinyClassPriceDetail;

import rx.Observable;

public interface SetDivisionTinyClassContract {

    interface View extends BaseView {
        void showTinyClassPriceDetail(BaseRespose<TinyClassPriceDetail> response);
    }

    interface Model extends BaseModel {
        Observable<BaseRespose<TinyClassPriceDetail>> getTinyClassPriceDetail(int cuserid);
    }

    /**
     * BasePresenter's generics tie each Presenter to this contract's View and Model types.
     */
    abstract class Presenter extends BasePresenter<View, Model> {
        protected abstract void getTinyClassPriceDetail(int cuserid);
    }
}
