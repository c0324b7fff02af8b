/*
 * Defines the view, model and presenter for the favorites list. The presenter's connectVM passes
 * its page number and search key to getMyFavoriteList and hands the wrapped result to
 * showMyFavorite.
 */
package net.ixrito.wkzjapp.ui.homework.contract;

import java.util.List;

import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.base.BaseView;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.bean.MyFavorite;

import rx.Observable;

public interface AssignMyFavoriteContract {
    interface View extends BaseView {

        void showMyFavorite(BaseRespose<List<MyFavorite>> list);
    }

    interface Model extends BaseModel {


        Observable<BaseRespose<List<MyFavorite>>> getMyFavoriteList(int pageNo, String seachKey);
    }

    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void connectVM(int pageNo, String seachKey);

    }
}
