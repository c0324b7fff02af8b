/*
 * Declares the MVP contract for a group's GroupTinyClass content, shaped like the member, question
 * and resource contracts. connectVM(classid, type) mirrors getGroupTinyClass, which returns an
 * RxJava Observable of BaseRespose wrapping GroupTinyClassAll, and the view gets the whole
 * response.
 */
package net.ixrito.wkzjapp.ui.group.contract;

import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.base.BaseView;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.bean.group.GroupTinyClassAll;

import rx.Observable;

public interface GroupTinyClassContract {
    //view
    interface View extends BaseView {
        void showTinyClass(BaseRespose<GroupTinyClassAll> groups);
    }

    //model
    interface Model extends BaseModel {
        Observable<BaseRespose<GroupTinyClassAll>> getGroupTinyClass(String classid, int type);
    }

    //present
    abstract class Presenter extends BasePresenter<GroupTinyClassContract.View,GroupTinyClassContract.Model>{
        public abstract void connectVM(String classid, int type);
    }
}
