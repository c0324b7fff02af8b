/*
 * Declares the model, view and presenter for trends. The presenter's connectVM takes a row offset
 * and the model turns it into an Observable reply. The view gets the whole BaseRespose rather than
 * just the list, so it can use more than the rows.
 */
package net.ixrito.wkzjapp.ui.main.contract;

import java.util.List;

import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.base.BaseView;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.bean.Trends;

import rx.Observable;

/**
 * The user's trends (what followed users did), one page from offset start.
 */
public interface TrendsDetailContract {
    interface Model extends BaseModel {
        Observable<BaseRespose<List<Trends>>> getTrends(int start);
    }

    interface View extends BaseView {
        void showTrends(BaseRespose<List<Trends>> trendsResobose);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void connectVM(int start);
    }
}
