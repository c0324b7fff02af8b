package net.ixrito.wkzjapp.ui.main.contract;

import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.base.BaseView;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.bean.HomeIndex;

import rx.Observable;

/**
 * The tiny class home page: banner, school, refined and student videos in one reply.
 */
public interface HomeIndexContract {
    interface Model extends BaseModel {
        Observable<BaseRespose<HomeIndex>> getHomeIndex();
    }

    interface View extends BaseView {
        void showHomeIndex(BaseRespose<HomeIndex> baseRespose);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void connectVM();
    }
}
