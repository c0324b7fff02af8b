/*
 * Splits the homework detail into three parts: a view that shows the response, a model that
 * returns it as an Observable for a task id, and a presenter whose connectVM takes the same id.
 */
package net.ixrito.wkzjapp.ui.classes.contract;

import java.util.List;

import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.base.BaseView;
import net.ixrito.wkzjapp.bean.BaseHomeWork;
import net.ixrito.wkzjapp.bean.HomeWorkDetailResponse;

import rx.Observable;

/**
 * Contract for one homework's detail: who completed it, fetched by the homework's task id.
 */
public interface HomeWorkDetailContract {

    interface View extends BaseView {
        void showHomeWorkDetail(HomeWorkDetailResponse<List<BaseHomeWork>> homeWorkDetailResponse);
    }

    interface Model extends BaseModel {
        /**
         * The list of homework entries arrives wrapped in the response type, and the view receives
         * that response whole.
         */
        Observable<HomeWorkDetailResponse<List<BaseHomeWork>>> getHomeWorkDetail(int taskId);
    }

    abstract class Presenter extends BasePresenter<HomeWorkDetailContract.View, HomeWorkDetailContract.Model> {
        public abstract void connectVM(int taskId);
    }
}
