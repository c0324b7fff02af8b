/*
 * Declares the roles for two requests about a class: a paged member list and the class detail.
 * Each presenter method has a matching model call. The member list response goes to the view as it
 * is emitted. For the detail, the view takes the ClassPreview itself, so it has to be taken out of
 * the BaseRespose wrapper the model emits first.
 */
package net.ixrito.wkzjapp.ui.classes.contract;

import java.util.List;

import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.base.BaseView;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.bean.ClassMainResponse;
import net.ixrito.wkzjapp.bean.ClassPreview;
import net.ixrito.wkzjapp.bean.classmember.Members;

import rx.Observable;

public interface MembersListContract {
    interface View extends BaseView {
        void returnMembersListData(ClassMainResponse<List<Members>> listClassMainResponse);
        void showClassDetail(ClassPreview classPreview);
    }

    interface Model extends BaseModel {
        /**
         * The presenter passes its classId argument here as hxclassid, along with page and
         * pageSize.
         */
        Observable<ClassMainResponse<List<Members>>> getMembersListData(int hxclassid, int page, int pageSize);
        Observable<BaseRespose<ClassPreview>> getClassDetail(int classId);
    }

    abstract class Presenter extends BasePresenter<MembersListContract.View, MembersListContract.Model> {
        public abstract void getMembersListDataRequest(int classId, int page, int pageSize);
        public abstract void getClassDetail(int classId);
    }

}
