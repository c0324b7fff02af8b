/*
 * Declares the contract for a paged class search by keyword. It has no delete operation.
 */
package net.ixrito.wkzjapp.newui.classes.contract;

import java.util.List;

import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.base.BaseView;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.bean.ClasssSearch;

import rx.Observable;

public interface ClassSearchContract {

    public interface Model extends BaseModel {
        Observable<BaseRespose<List<ClasssSearch>>> getClassSearchData(String keyword, int page);
    }

    public interface View extends BaseView {
        /**
         * Unlike the other class contracts, the View receives the whole response wrapper rather
         * than only the list, so it must unwrap the data itself.
         */
        void returnClassSearchData(BaseRespose<List<ClasssSearch>> data);
    }

    public abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void getClassSearchDataRequest(String keyword, int page);
    }

}
