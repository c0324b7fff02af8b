/*
 * Declares the MVP contract for a group's questions, shaped like the member contract.
 * connectVM(classid, type) mirrors getGroupQuestion, which returns an RxJava Observable of
 * BaseRespose wrapping a GroupQuestionAll, and the view gets that whole response.
 */
package net.ixrito.wkzjapp.ui.group.contract;

import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.base.BaseView;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.bean.group.GroupQuestionAll;

import rx.Observable;

public interface GroupQuestionContract {
    //view
    interface View extends BaseView {
        void showQuestion(BaseRespose<GroupQuestionAll> groups);
    }

    //model
    interface Model extends BaseModel {
        Observable<BaseRespose<GroupQuestionAll>> getGroupQuestion(String classid, int type);
    }

    //present
    abstract class Presenter extends BasePresenter<GroupQuestionContract.View,GroupQuestionContract.Model>{
        public abstract void connectVM(String classid, int type);
    }
}
