/*
 * Declares the view, model and presenter roles of a lesson's comment page. The presenter takes ids
 * and offsets, and the model turns them into observables of BaseRespose. Each answer then reaches
 * a matching View callback. The presenter's connectVM is the comment-list request, and it ends in
 * showComment.
 */
package net.ixrito.wkzjapp.ui.other.contract;

import java.util.List;

import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.base.BaseView;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.bean.JPushTinyCls;
import net.ixrito.wkzjapp.bean.comment.Comment;
import net.ixrito.wkzjapp.bean.file.MyTinyClass;

import rx.Observable;

/**
 * Contract for a lesson's comment page: its comments from offset start, the lesson of a notice,
 * and a page of the author's other lessons.
 */
public interface CommentContract {

    interface View extends BaseView {
        void showComment(BaseRespose<List<Comment>> baseRespose);

        void showTinyClassInfo(BaseRespose<JPushTinyCls> baseRespose);

        void showSomeOneTinyClassList(BaseRespose<List<MyTinyClass>> baseRespose);

        void followOrUnFollow(BaseRespose baseRespose);
    }

    interface Model extends BaseModel {
        /**
         * start is an offset into the comment list. getSomeOneTinyClassList below pages by a page
         * number instead.
         */
        Observable<BaseRespose<List<Comment>>> getCommentList(int resid, int start);

        Observable<BaseRespose<JPushTinyCls>> getTinyClassInfo(int resid);

        Observable<BaseRespose<List<MyTinyClass>>> getSomeOneTinyClassList(int userid, int page);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void connectVM(int resid, int start);

        public abstract void getTinyClassInfo(int resid);

        public abstract void getSomeOneTinyClassList(int userid, int page);
    }
}
