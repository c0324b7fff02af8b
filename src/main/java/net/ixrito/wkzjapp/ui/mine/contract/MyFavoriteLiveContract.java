/*
 * Declares the MVP contract for a paged list of favorite lives. The model returns an Observable of
 * a wrapped Live list for a start offset and keyword, and the view receives that wrapped list.
 */
package net.ixrito.wkzjapp.ui.mine.contract;

import java.util.List;

import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.base.BaseView;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.bean.Live;

import rx.Observable;

public interface MyFavoriteLiveContract {

    interface View extends BaseView {

        void showMyFavorite(BaseRespose<List<Live>> lives);

    }


    interface Model extends BaseModel {

        Observable<BaseRespose<List<Live>>> getMyFavoriteList(int start, String keyword);

    }

    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void connectVM(int start, String keyword);
    }

}
