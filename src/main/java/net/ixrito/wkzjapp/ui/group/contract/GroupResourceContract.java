/*
 * Has the same shape as the member and question contracts: the presenter's connectVM(classid,
 * type) matches getGroupResource on the model, which returns an RxJava Observable. Only the result
 * type differs.
 */
package net.ixrito.wkzjapp.ui.group.contract;

import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.base.BaseView;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.bean.group.GroupResourceAll;

import rx.Observable;

/**
 * Contract for a group's resources. The view receives the whole BaseRespose wrapping
 * GroupResourceAll.
 */
public interface GroupResourceContract {
    //view
    interface View extends BaseView {
        void showResource(BaseRespose<GroupResourceAll> groups);
    }

    //model
    interface Model extends BaseModel {
        Observable<BaseRespose<GroupResourceAll>> getGroupResource(String classid, int type);
    }

    //present
    abstract class Presenter extends BasePresenter<GroupResourceContract.View,GroupResourceContract.Model>{
        /**
         * Takes the same classid and type that getGroupResource needs, so a presenter can pass
         * them straight through to the model.
         */
        public abstract void connectVM(String classid, int type);
    }
}
