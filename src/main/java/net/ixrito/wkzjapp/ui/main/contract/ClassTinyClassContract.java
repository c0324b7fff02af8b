/*
 * Joins a model that returns an Observable response with a list of ClassTinyClass items to a view
 * that shows that response as it is. The presenter's connectVM takes grade type, grade, volume and
 * subject in the same order as the model call.
 */
package net.ixrito.wkzjapp.ui.main.contract;

import java.util.List;

import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.base.BaseView;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.bean.file.ClassTinyClass;

import rx.Observable;

public interface ClassTinyClassContract {

    interface Model extends BaseModel{
        Observable<BaseRespose<List<ClassTinyClass>>> getClassTinyClass( int gradeType, String grade, String volume, String subject);
    }

    interface  View extends BaseView{
        void showClassTinyClass(BaseRespose<List<ClassTinyClass>> model);
    }

   abstract class Presenter extends BasePresenter<View,Model>{
        public abstract void connectVM(int gradeType, String grade, String volume, String subject);
    }
}
