/*
 * Declares the three roles for loading class previews. The model returns an Observable reply for a
 * page number and page size. The presenter's request method drives the model, and the view
 * receives only the data list.
 */
package net.ixrito.wkzjapp.ui.main.contract;

import java.util.List;

import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.base.BaseView;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.bean.ClassPreview;

import rx.Observable;

/**
 * The teacher's classes, one page at a time.
 */
public interface ClassPreviewListContract {
    interface Model extends BaseModel {
        Observable<BaseRespose<List<ClassPreview>>> getClassPreviewListData(int startPage, int size);
    }

    interface View extends BaseView {
        void returnClassPreviewListData(List<ClassPreview> classPreviews);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void getClassPreviewListDataRequest(int startPage, int size);
    }
}
