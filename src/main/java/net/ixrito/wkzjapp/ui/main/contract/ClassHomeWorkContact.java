package net.ixrito.wkzjapp.ui.main.contract;

import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.base.BaseView;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.bean.HomeWorkData;

import rx.Observable;

/**
 * Model.getHomeWorks and Presenter.connectMV take the class, the paging offset and the search
 * keyword, in the same order, so the presenter can forward them unchanged.
 */
public interface ClassHomeWorkContact {

    interface Model extends BaseModel{
        Observable<BaseRespose<HomeWorkData>> getHomeWorks(int clsid, int start, String keyword);
    }

    interface  View extends BaseView{
        void showHomeWorks(BaseRespose<HomeWorkData> model);
    }

   abstract class Presenter extends BasePresenter<View,Model>{
        public abstract void connectMV(int clsid, int start, String keyword);
    }
}
