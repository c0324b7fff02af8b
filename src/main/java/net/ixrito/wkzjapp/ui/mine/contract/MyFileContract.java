/*
 * Declares the MVP contract for a user's own files: resources, courses, tiny classes, questions
 * and lives. The model exposes one Observable getter per kind and one delete call per kind. The
 * presenter declares matching void methods with the same parameters. The view has one listing
 * callback and a separate success callback for each delete. Unlike the other kinds, lives are
 * listed without a sort id and deleted by a single id.
 */
package net.ixrito.wkzjapp.ui.mine.contract;

import java.util.List;

import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.base.BaseView;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.bean.DeleteTinyClassResponse;
import net.ixrito.wkzjapp.bean.Live;
import net.ixrito.wkzjapp.bean.MyCourseLevel;
import net.ixrito.wkzjapp.bean.MyFileResponse;
import net.ixrito.wkzjapp.bean.MyQuestionLevel;
import net.ixrito.wkzjapp.bean.MyResourceLevel;
import net.ixrito.wkzjapp.bean.MyTinyClassLevel;
import net.ixrito.wkzjapp.bean.base.IMyFile;

import rx.Observable;

public interface MyFileContract {

    interface View extends BaseView {

        /**
         * One listing callback typed on IMyFile serves the view, while the model has a separate
         * level type per kind, so every kind's result must reach the view as IMyFile items.
         */
        void showMyFile(MyFileResponse<List<IMyFile>> myFileResponse);

        void deleteResourceSuccess(BaseRespose baseRespose);
        void deleteCourseSuccess(BaseRespose baseRespose);
        /**
         * Tiny-class deletion alone reports a DeleteTinyClassResponse instead of a plain
         * BaseRespose, matching the model's deleteTinyClass return type.
         */
        void deleteTinyClassSuccess(DeleteTinyClassResponse baseRespose);
        void deleteQuestionSuccess(BaseRespose baseRespose);
        void deleteLiveSuccess(BaseRespose baseRespose);

    }


    interface Model extends BaseModel {

        /**
         * The four level getters share the signature start, sortId, keyword. Only getMyLive has no
         * sortId, and it returns a plain Live list.
         */
        Observable<BaseRespose<MyResourceLevel>> getMyResourceLevel(int start,int sortId, String keyword);

        Observable<BaseRespose<MyCourseLevel>> getMyCourseLevel(int start,int sortId, String keyword);

        Observable<BaseRespose<MyTinyClassLevel>> getMyTinyClassLevel(int start,int sortId, String keyword);

        Observable<BaseRespose<MyQuestionLevel>> getMyQuestionLevel(int start,int sortId, String keyword);

        Observable<BaseRespose<List<Live>>> getMyLive(int start, String keyword);

        /**
         * Resources, courses, tiny classes and questions are deleted in batches by a list of ids,
         * so one call can remove several selected items.
         */
        Observable<BaseRespose> deleteResource(List<Integer> ids);
        Observable<BaseRespose> deleteCourse(List<Integer> ids);
        Observable<DeleteTinyClassResponse> deleteTinyClass(List<Integer> ids);
        Observable<BaseRespose> deleteQuestion(List<Integer> ids);
        /**
         * Live deletion takes one int id rather than a list, so deleting several lives needs one
         * call each.
         */
        Observable<BaseRespose> deleteLive(int liveId);
    }

    abstract class Presenter extends BasePresenter<View, Model> {

        /**
         * Each presenter method mirrors the model method of the same name and parameters but
         * returns void; its result is expected to reach the view through the callbacks above.
         */
        public abstract void getMyResourceLevel(int start,int sortId, String keyword);
        public abstract void getMyCourseLevel(int start,int sortId, String keyword);
        public abstract void getMyTinyClassLevel(int start,int sortId, String keyword);
        public abstract void getMyQuestionLevel(int start,int sortId, String keyword);
        public abstract void getMyLive(int start, String keyword);

        public abstract void deleteResource(List<Integer> ids);
        public abstract void deleteCourse(List<Integer> ids);
        public abstract void deleteTinyClass(List<Integer> ids);
        public abstract void deleteQuestion(List<Integer> ids);
        public abstract void deleteLive(int liveId);


    }

}
