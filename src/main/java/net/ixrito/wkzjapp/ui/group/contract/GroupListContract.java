/*
 * Declares the MVP contract for loading the group list. The model fetches it with no arguments as
 * an RxJava Observable of BaseRespose, but the view is handed only the unwrapped List of Group.
 * The presenter has two entry points, connectVM and connectVMNoFresh.
 */
package net.ixrito.wkzjapp.ui.group.contract;

import java.util.List;

import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.base.BaseView;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.bean.group.Group;

import rx.Observable;

public interface GroupListContract {

    //view
    interface View extends BaseView {
        void showGroupList(List<Group> groups);
    }

    //model
    interface Model extends BaseModel {
        Observable<BaseRespose<List<Group>>> getGroupList();
    }

    //present
    abstract class Presenter extends BasePresenter<GroupListContract.View,GroupListContract.Model>{
        public abstract void connectVM();

        public abstract void connectVMNoFresh();
    }
}
