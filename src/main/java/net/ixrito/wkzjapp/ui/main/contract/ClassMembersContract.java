/*
 * Declares the MVP pieces for a class member list. The model returns an Observable of a
 * ClassMainResponse holding members, the view shows that response, and the presenter's connectVM
 * takes class id, grade and school id in the model's order.
 */
package net.ixrito.wkzjapp.ui.main.contract;

import java.util.List;

import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.base.BaseView;
import net.ixrito.wkzjapp.bean.ClassMainResponse;
import net.ixrito.wkzjapp.bean.classmember.Members;

import rx.Observable;

public interface ClassMembersContract {

    interface Model extends BaseModel{
        Observable<ClassMainResponse<List<Members>>> getClassMembers(String classId, int grade, String schId);
    }

    interface  View extends BaseView{
        void showClassMembers(ClassMainResponse<List<Members>> model);
    }

   abstract class Presenter extends BasePresenter<View,Model>{
        public abstract void connectVM(String classId, int grade, String schId);
    }
}
