/*
 * Defines the contract for loading a class's grouped tiny classes and questions page by page. The
 * Model returns Observables of wrapped responses, the Presenter declares matching load calls, and
 * the View receives each result through showTinyClass or showQuestion.
 */
package net.ixrito.wkzjapp.newui.assign.contract;

import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.base.BaseView;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.bean.group.GroupQuestionAll;
import net.ixrito.wkzjapp.bean.group.GroupTinyClassAll;

import rx.Observable;

public interface OuterFirstFilesContract {

    interface Model extends BaseModel {
        Observable<BaseRespose<GroupTinyClassAll>> getGroupTinyClass(String classId, int page);
        Observable<BaseRespose<GroupQuestionAll>> getGroupQuestion(String classId, int page);

    }

    interface View extends BaseView {

        void showTinyClass(BaseRespose<GroupTinyClassAll> data);
        void showQuestion(BaseRespose<GroupQuestionAll> data);
    }

    /**
     * BasePresenter binds the presenter to this View and Model. A subclass implements both loads
     * and passes the results to the View.
     */
    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void getGroupTinyClass(String classId, int page);
        public abstract void getGroupQuestion(String classId, int page);
    }


}
