/*
 * Declares the MVP contract for a paged list of favorite courses. The model returns an RxJava
 * Observable of a wrapped Course list for a start offset and keyword, and the view receives that
 * wrapped list.
 */
package net.ixrito.wkzjapp.ui.mine.contract;

import java.util.List;

import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.base.BaseView;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.bean.Course;

import rx.Observable;

public interface MyFavoriteCourseContract {

    interface View extends BaseView {

        void showMyFavorite(BaseRespose<List<Course>> courses);

    }


    interface Model extends BaseModel {

        Observable<BaseRespose<List<Course>>> getMyFavoriteList(int start, String keyword);

    }

    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void connectVM(int start, String keyword);
    }

}
