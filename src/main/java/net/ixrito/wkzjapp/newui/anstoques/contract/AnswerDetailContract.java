/*
 * Splits the answer detail screen into three roles. The Presenter takes the answer id and the
 * user's action and hands them to the Model. The Model returns an Observable of the server's
 * reply, and the result comes back through the View's callbacks. Each of the four actions has one
 * method in each role, taking the same arguments.
 */
package net.ixrito.wkzjapp.newui.anstoques.contract;

import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.base.BaseView;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.bean.anstoques.AnswerDetail;

import rx.Observable;

/**
 * Contract for an answer's detail: load it, comment on it, praise it, collect it. optype "1" sets
 * a praise or collection, "2" takes it back.
 */
public interface AnswerDetailContract {

    interface View extends BaseView {
        void showAnswerDetail(AnswerDetail answerDetail);

        void praiseSuccess();

        void collectSuccess();

        void commentSuccess();
    }

    interface Model extends BaseModel {
        Observable<BaseRespose<AnswerDetail>> getAnswerDetail(int answerid);

        /**
         * isanonymous is a String, not a boolean, and is passed on unchanged.
         */
        Observable<BaseRespose> comment(int answerid, String content, String isanonymous);

        Observable<BaseRespose> praise(int answerid, String optype);

        Observable<BaseRespose> collect(int answerid, String optype);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void getAnswerDetail(int answerid);

        public abstract void comment(int answerid, String content, String isanonymous);

        public abstract void praise(int answerid, String optype);

        public abstract void collect(int answerid, String optype);
    }
}
