/*
 * Declares the resource list's roles. connectVM takes the start of a page, a kind string and a
 * search keyword. The model returns that page as an observable, and showMyResource receives it.
 */
package net.ixrito.wkzjapp.ui.mine.contract;

import java.util.List;

import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.base.BaseView;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.bean.file.Resource;
import rx.Observable;

/**
 * My resources, paged by start, filtered by sort and keyword.
 */
public interface MyResourceContract {

    interface View extends BaseView {
        void showMyResource(BaseRespose<List<Resource>> baseRespose);
    }

    interface Model extends BaseModel {
        Observable<BaseRespose<List<Resource>>> getMyResource(int start, String reskind, String keyword);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void connectVM(int start, String reskind, String keyword);
    }
}
