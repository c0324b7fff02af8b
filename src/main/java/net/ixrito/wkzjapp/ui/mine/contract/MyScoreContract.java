/*
 * Declares the score page's roles. Unlike the list contracts, the response wraps a single
 * UserComment object, not a list. The user is given as a string id, with the start of a page.
 */
package net.ixrito.wkzjapp.ui.mine.contract;

import java.util.List;

import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.base.BaseView;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.bean.UserComment;
import rx.Observable;

/**
 * Scores and comments that others gave a user, paged by start.
 */
public interface MyScoreContract {

    interface View extends BaseView {
        void showMyScoreComment(BaseRespose<UserComment> data);
    }

    interface Model extends BaseModel {
        Observable<BaseRespose<UserComment>> getUserComment(int start, String userid);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void getMyScoreComment(int start, String userid);
    }
}
