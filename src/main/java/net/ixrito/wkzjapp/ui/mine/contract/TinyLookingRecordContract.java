/*
 * Declares the looking-record list's roles. connectVM takes the start of a page and the tiny
 * class's id as a string. The model returns that page as an observable, and the view shows it.
 */
package net.ixrito.wkzjapp.ui.mine.contract;

import java.util.List;

import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.base.BaseView;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.bean.TinyClassLookingRecord;
import rx.Observable;

/**
 * Who watched one tiny class, paged by start.
 */
public interface TinyLookingRecordContract {

    interface View extends BaseView {
        void showTinyClassLookingRecord(BaseRespose<List<TinyClassLookingRecord>> baseRespose);
    }

    interface Model extends BaseModel {
        Observable<BaseRespose<List<TinyClassLookingRecord>>> getTinyClassLookingRecord(int start, String resid);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void connectVM(int start, String resid);
    }
}
