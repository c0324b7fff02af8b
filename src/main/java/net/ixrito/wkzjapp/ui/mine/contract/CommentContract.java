/*
 * Declares the comment screens' roles with two parallel paths: one for the user's own comments and
 * one for students' comments. Each presenter method takes the start of a page, and the model
 * returns that page as an observable. The view has one show method for each path.
 */
package net.ixrito.wkzjapp.ui.mine.contract;

import java.util.List;

import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.base.BaseView;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.bean.MyComment;
import rx.Observable;

/**
 * Comments: my own comments and the comments students left, each paged by start.
 */
public interface CommentContract {

    interface View extends BaseView {
        void showMyCommentList(BaseRespose<List<MyComment>> myCommentList);
        void showStudentCommentList(BaseRespose<List<MyComment>> studMyCommentList);
    }

    interface Model extends BaseModel {
        Observable<BaseRespose<List<MyComment>>> getMyCommentList(int start);
        Observable<BaseRespose<List<MyComment>>> getStudentCommentList(int start);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void showMyComment(int start);
        public abstract void showStudentComment(int start);
    }
}
