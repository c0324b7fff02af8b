/*
 * Defines the model, view and presenter types for fetching a PreLiveCreateDetail, which needs no
 * argument: the model returns it as an Observable of BaseRespose, the presenter (bound to this
 * View and Model through BasePresenter) declares getPreLiveCreateDetail, and the view's
 * showPreLiveCreateDetail takes the wrapped response.
 */
package net.ixrito.wkzjapp.ui.live.contract;

import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.base.BaseView;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.bean.PreLiveCreateDetail;

import rx.Observable;

public interface PreLiveCreateDetailContract {

    interface Model extends BaseModel {
        Observable<BaseRespose<PreLiveCreateDetail>> getPreLiveCreateDetail();
    }

    interface View extends BaseView {
        void showPreLiveCreateDetail(BaseRespose<PreLiveCreateDetail> preLiveCreateDetailBaseRespose);
    }

    abstract class  Presenter extends BasePresenter<View ,Model> {
        public abstract void getPreLiveCreateDetail();
    }
}
