/*
 * Declares the MVP contract for a paged list of sold tiny classes. The model returns an Observable
 * of a wrapped Sold list for a start offset and type string, and the view receives that list.
 */
package net.ixrito.wkzjapp.ui.mine.contract;

import java.util.List;

import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.base.BaseView;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.bean.Sold;

import rx.Observable;

public interface SoldContract {

    interface View extends BaseView {

        void showSoldTinyClass(BaseRespose<List<Sold>> goodsResponse);

    }


    interface Model extends BaseModel {

        Observable<BaseRespose<List<Sold>>> getSoldTinyClass(int start, String type);

    }

    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void getSoldTinyClass(int start, String type);
    }

}
