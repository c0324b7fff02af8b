/*
 * Joins a model that loads courses as an Observable response from eight string parameters to a
 * presenter whose getHomeCourse takes the same eight in the same order. The view does not receive
 * that response; it gets a list of IHomeWork items and an int total instead.
 */
package net.ixrito.wkzjapp.ui.main.contract;

import java.util.List;

import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.base.BaseView;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.bean.Course;
import net.ixrito.wkzjapp.bean.base.IHomeWork;

import rx.Observable;

public interface HomeCourseContract {
    interface Model extends BaseModel{
        Observable<BaseRespose<List<Course>>> getHomeCourse(String role_id, String index, String pager, String sort, String attribute, String key_word, String label_id, String offset);
    }
    interface View extends BaseView{
        void showCourse(List<IHomeWork> list, int total);
    }
    abstract class Presenter extends BasePresenter<View,Model>{
        public abstract void getHomeCourse(String role_id, String index, String pager, String sort, String attribute, String key_word, String label_id, String offset);
    }

}
