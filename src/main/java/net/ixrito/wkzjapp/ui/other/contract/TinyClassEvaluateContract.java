/*
 * Declares the MVP roles for paging a lesson's evaluations. The presenter's getCommentList asks
 * the model for one CommentWithData page, and the view shows it unchanged.
 */
package net.ixrito.wkzjapp.ui.other.contract;

import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.base.BaseView;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.bean.comment.CommentWithData;

import rx.Observable;

/**
 * Contract for a lesson's evaluations: one page of comments from offset start.
 */
public interface TinyClassEvaluateContract {

    interface View extends BaseView {
        void showComment(BaseRespose<CommentWithData> baseRespose);
    }

    interface Model extends BaseModel {
        /**
         * Unlike CommentContract, the page comes back whole as CommentWithData and is not reduced
         * to its list.
         */
        Observable<BaseRespose<CommentWithData>> getCommentList(int resid, int start);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void getCommentList(int resid, int start);
    }
}
