/*
 * Declares the fan list's roles. connectVM takes the start of a page, the model returns that page
 * as an observable, and showMyFan receives the response.
 */
package net.ixrito.wkzjapp.ui.mine.contract;

import java.util.List;

import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.base.BaseView;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.bean.MyFan;
import rx.Observable;

/**
 * My fans, paged by start.
 */
public interface MyFanContract {

    interface View extends BaseView {
        void showMyFan(BaseRespose<List<MyFan>> baseRespose);
    }

    interface Model extends BaseModel {
        Observable<BaseRespose<List<MyFan>>> getMyFan(int start);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void connectVM(int start);
    }
}
