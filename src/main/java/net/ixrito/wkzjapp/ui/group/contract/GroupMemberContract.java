/*
 * Declares the MVP contract for a group's members. The presenter's connectVM(classid, type) takes
 * the same arguments as the model's getGroupMember. The view receives the whole BaseRespose rather
 * than just its list, so response fields beyond the data stay available to it.
 */
package net.ixrito.wkzjapp.ui.group.contract;

import java.util.List;

import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.base.BaseView;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.bean.group.GroupMember;

import rx.Observable;

public interface GroupMemberContract {
    //view
    interface View extends BaseView {
        void showMembers(BaseRespose<List<GroupMember>> groups);
    }

    //model
    interface Model extends BaseModel {
        Observable<BaseRespose<List<GroupMember>>> getGroupMember(String classid, int type);
    }

    //present
    abstract class Presenter extends BasePresenter<GroupMemberContract.View,GroupMemberContract.Model>{
        public abstract void connectVM(String classid, int type);
    }
}
