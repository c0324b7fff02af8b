package net.ixrito.wkzjapp.ui.course.contract;

import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.base.BaseView;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.bean.comment.CommentWithData;

import rx.Observable;

/**
 * Comments of one course, a page at a time: start is the number already loaded.
 */
public interface CourseDetailEvaluateContract {
    interface Model extends BaseModel {
        Observable<BaseRespose<CommentWithData>> getCommentList(int id, int start);
    }

    interface View extends BaseView {
        void showComment(BaseRespose<CommentWithData> baseRespose);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void getCommentList(int id, int start);
    }
}
