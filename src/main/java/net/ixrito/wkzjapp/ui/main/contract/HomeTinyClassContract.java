/*
 * Declares the pieces for a tiny-class list with filter options. Remote data arrives as
 * Observables: a SchoolItem looked up by schid, and the class list built from the same eight
 * strings, in the same order, that the presenter's connectVM takes. The option lists are plain
 * synchronous getters rather than Observables. The view's showGradeAndItems receives grade types,
 * their nested items, subjects and volumes, plus a status list that has no matching getter.
 */
package net.ixrito.wkzjapp.ui.main.contract;

import java.util.List;

import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.base.BaseView;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.bean.SchoolItem;
import net.ixrito.wkzjapp.bean.TinyClassDetail;
import net.ixrito.wkzjapp.bean.base.IHomeWork;

import rx.Observable;

public interface HomeTinyClassContract {

    interface Model extends BaseModel{
        Observable<BaseRespose<SchoolItem>> getSchoolItem(String schid);
        Observable<BaseRespose<List<TinyClassDetail>>> getTinyClassFrgList( String index, String pager, String sort, String attribute, String key_word, String label_id, String offset, String schid);
        List<String> getType();
        List<String> getVolume();
        List<String> getGradeType();
        /**
         * Returns nested lists, unlike the flat option lists beside it.
         */
        List<List<String>> getGradeTypeItems();
        List<String> getSubject();
    }

    interface  View extends BaseView{
        void showTinyClassList(int visable, List<IHomeWork> list);
        void showGradeAndItems(List<String> gradeType, List<List<String>> gradeTypeItems, List<String> subject, List<String> volume, List<String> status);
        void showSchoolGradeAndItems(SchoolItem schoolItem);
    }

   abstract class Presenter extends BasePresenter<View,Model>{
        public abstract void connectVM( String index, String pager, String sort, String attribute, String key_word, String label_id, String offset, String schid);
        public abstract void showTinyClass();
        public abstract void showSchoolGradeAndItems(String schid);
    }
}
