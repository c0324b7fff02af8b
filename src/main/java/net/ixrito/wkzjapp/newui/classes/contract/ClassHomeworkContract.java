/*
 * Declares the model-view-presenter contract for a class's homework screen. The Model returns
 * Observable server responses for one page of homework previews, filtered by keyword, and for
 * deleting homework that is not yet published. The Presenter's abstract methods take the same
 * arguments and pair with the View's callbacks.
 */
package net.ixrito.wkzjapp.newui.classes.contract;

import java.util.List;

import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.base.BaseView;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.bean.classes.HomeworkPreview;

import rx.Observable;

public interface ClassHomeworkContract {

    public interface Model extends BaseModel {
        Observable<BaseRespose<List<HomeworkPreview>>> getClassHomework(int classId,int pageIndex ,String keyword);

        /**
         * The response type is raw, so no typed body comes back, and the View's success callback
         * takes no data.
         */
        Observable<BaseRespose> deleteNotPublishHomework(int data_id);
    }

    public interface View extends BaseView {
        void showClassHomework(List<HomeworkPreview>data);

        void deleteNotPublishHomeworkSuccess();
    }

    public abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void getClassHomework(int classId,int pageIndex ,String keyword);

        public abstract void deleteNotPublishHomework(int data_id);
    }

}
