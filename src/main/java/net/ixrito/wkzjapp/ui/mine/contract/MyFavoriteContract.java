/*
 * Declares the favourites list's roles. connectVM takes the start of a page and a kind id as a
 * string. The model returns that page as an observable, and showMyFavorite receives it.
 */
package net.ixrito.wkzjapp.ui.mine.contract;

import java.util.List;

import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.base.BaseView;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.bean.MyFavorite;
import rx.Observable;

/**
 * My favourites, paged by start and filtered by kind.
 */
public interface MyFavoriteContract {

    interface View extends BaseView {
        void showMyFavorite(BaseRespose<List<MyFavorite>> myFavorites);
    }

    interface Model extends BaseModel {
        Observable<BaseRespose<List<MyFavorite>>> getMyFavoriteList(int start, String reskindid);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void connectVM(int start, String reskindid);
    }
}
