package net.ixrito.wkzjapp.ui.main.contract;

import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.base.BaseView;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.bean.HomeWorkData;

import rx.Observable;

/**
 * Model.getHomeWorks and Presenter.connectMV take no arguments, so the model alone decides which
 * homework is loaded.
 */
public interface ClassHomeWorkContact {

    interface Model extends BaseModel{
        Observable<BaseRespose<HomeWorkData>> getHomeWorks();
    }

    interface  View extends BaseView{
        void showHomeWorks(BaseRespose<HomeWorkData> model);
    }

   abstract class Presenter extends BasePresenter<View,Model>{
        public abstract void connectMV();
    }
}
