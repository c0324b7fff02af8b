/*
 * Defines the model, view and presenter types for fetching a LiveModify by live id: the model
 * returns it as an Observable of BaseRespose, the presenter (bound to this View and Model through
 * BasePresenter) declares getLiveDetail, and the view's showLiveDetail takes the wrapped response.
 */
package net.ixrito.wkzjapp.ui.live.contract;

import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.base.BaseView;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.bean.LiveModify;

import rx.Observable;

public interface ModifyLiveContract {

    interface Model extends BaseModel {
        Observable<BaseRespose<LiveModify>> getLiveDetail(int liveId);
    }

    interface View extends BaseView {
        void showLiveDetail(BaseRespose<LiveModify> liveModifyBaseRespose);
    }

    abstract class  Presenter extends BasePresenter<View ,Model> {
        public abstract void getLiveDetail(int liveId);
    }
}
