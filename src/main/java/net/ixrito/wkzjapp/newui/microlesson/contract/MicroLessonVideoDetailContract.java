/*
 * Declares the view, model and presenter contracts for a micro-lesson video detail screen. Each of
 * the six Model operations is keyed by msid and returns an RxJava Observable of BaseRespose. The
 * Presenter repeats the same six operations as void methods, and the View has one callback per
 * operation for reporting results. Presenter extends BasePresenter<View, Model>, which binds it to
 * one View type and one Model type.
 */
package net.ixrito.wkzjapp.newui.microlesson.contract;

import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.base.BaseView;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.bean.MicroLessonHighLight;
import net.ixrito.wkzjapp.bean.microlesson.MicroLessonVideoDetail;

import rx.Observable;

public interface MicroLessonVideoDetailContract {
    interface View extends BaseView{
        void showMicroLessonVideoDetail(MicroLessonVideoDetail data);

        void submitMicroLessonVideoCommentSuccess();

        void favoriteMicroLessonSuccess();

        void praiseMicroLessonSuccess();

        void recordVisitSuccess();

        void microLessonAddToHighLightSuccess(MicroLessonHighLight data);
    }
    interface Model extends BaseModel{
        Observable<BaseRespose<MicroLessonVideoDetail>> getMicroLessonVideoDetail(int msid);
        Observable<BaseRespose<MicroLessonHighLight>> microLessonAddToHighLight(int msid);

        /**
         * Only the detail and highlight calls carry typed data; the other four return a raw
         * BaseRespose, and their View callbacks take no argument.
         */
        Observable<BaseRespose> submitMicroLessonVideoComment(int msid,String content,String score,String cmtid);

        Observable<BaseRespose> favoriteMicroLesson(int msid, String action);

        Observable<BaseRespose> praiseMicroLesson(int msid, String action);

        Observable<BaseRespose> recordVisit(int msid);
    }
    abstract class Presenter extends BasePresenter<View,Model> {
        public abstract void getMicroLessonVideoDetail(int msid);
        public abstract void microLessonAddToHighLight(int msid);

        public abstract void submitMicroLessonVideoComment(int msid, String content, String score, String cmtid);

        public abstract void favoriteMicroLesson(int msid, String action);

        public abstract void praiseMicroLesson(int msid, String action);

        public abstract void recordVisit(int msid);
    }
}
