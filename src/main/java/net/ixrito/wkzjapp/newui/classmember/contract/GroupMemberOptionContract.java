/*
 * Declares the model, view and presenter roles for the group member screen. The presenter
 * subscribes to the model's network observables and reports each result through one of the view's
 * callbacks.
 */
package net.ixrito.wkzjapp.newui.classmember.contract;

import java.util.List;

import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.base.BaseView;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.bean.classmember.Members;

import rx.Observable;

/**
 * Creating or editing a group of class members: the class's members listed by group, and the
 * group saved with its name, logo and member ids.
 */
public interface GroupMemberOptionContract {

    interface Model extends BaseModel {
        /**
         * A groupid of 0 means no existing group, as when a group is being created; otherwise the
         * members already in that group are the starting choice.
         */
        Observable<BaseRespose<List<Members>>> getAllMember(int clsid, int groupid);

        Observable<BaseRespose> createGroup(int clsid, String groupname, List<Integer> userids, String logo);

        /**
         * Editing names the group by its id and takes no class id, and it sends the full member id
         * list again along with name and logo.
         */
        Observable<BaseRespose> editGroup(int groupid, String groupname, List<Integer> userids, String logo);
    }

    interface View extends BaseView {
        void showAllMember(List<Members> list);

        void createGroupSuccess();

        void editGroupSuccess();
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void getAllMember(int clsid, int groupid);

        public abstract void createGroup(int clsid, String groupname, List<Integer> userids, String logo);

        public abstract void editGroup(int groupid, String groupname, List<Integer> userids, String logo);
    }
}
