/*
 * Declares the model-view-presenter contract for a class's micro lesson list. The Model yields
 * Observable responses for a page of lessons by class id, with no keyword, and for deleting one
 * lesson by data id. The View shows the list or confirms a deletion.
 */
package net.ixrito.wkzjapp.newui.classes.contract;

import java.util.List;

import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.base.BaseView;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.bean.file.MicroLesson;

import rx.Observable;

public interface ClassMicroLessonContract {

    public interface Model extends BaseModel {
        Observable<BaseRespose<List<MicroLesson>>> getMicroLessonList(int classId, int pageIndex);

        /**
         * The raw response carries no typed payload, which matches deleteMicroLessonSuccess taking
         * no arguments.
         */
        Observable<BaseRespose> deleteMicroLesson(int data_id);
    }

    public interface View extends BaseView {
        void showMicroLessonList(List<MicroLesson> data);

        void deleteMicroLessonSuccess();
    }

    public abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void getMicroLessonList(int classId, int pageIndex);

        public abstract void deleteMicroLesson(int data_id);
    }

}
