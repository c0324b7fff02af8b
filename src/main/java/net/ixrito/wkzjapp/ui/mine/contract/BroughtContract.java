/*
 * Declares the purchase history screen's three roles. The view shows a page of bought items and
 * the model fetches that page as an observable. The presenter takes the same start, type and
 * keyword arguments as the model.
 */
package net.ixrito.wkzjapp.ui.mine.contract;

import java.util.List;

import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.base.BaseView;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.bean.Brought;
import rx.Observable;

/**
 * Purchase history: pages of bought tiny classes, courses and lives, filtered by type.
 */
public interface BroughtContract {

    interface View extends BaseView {
        void showBroughtTinyClass(BaseRespose<List<Brought>> goodsResponse);
    }

    interface Model extends BaseModel {
        Observable<BaseRespose<List<Brought>>> getBroughtTinyClass(int start, String type, String keyword);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void getBroughtTinyClass(int start, String type, String keyword);
    }
}
