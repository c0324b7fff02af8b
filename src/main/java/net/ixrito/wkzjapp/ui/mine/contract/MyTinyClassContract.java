package net.ixrito.wkzjapp.ui.mine.contract;

import java.util.List;

import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.base.BaseView;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.bean.file.MyTinyClass;
import net.ixrito.wkzjapp.bean.DeleteTinyClassResponse;
import rx.Observable;

/**
 * My tiny classes, paged by start, filtered by sort and keyword; several can be deleted at once.
 */
public interface MyTinyClassContract {

    interface View extends BaseView {
        void showMyTinyClass(BaseRespose<List<MyTinyClass>> myTinyClassList);

        /** Only the screen that deletes answers this; list pickers keep the empty default. */
        default void deleteTinyClassSuccess(DeleteTinyClassResponse deleteTinyClassResponse) {
        }
    }

    interface Model extends BaseModel {
        Observable<BaseRespose<List<MyTinyClass>>> getMyTinyClassList(int start, String reskind, String keyword);
        Observable<DeleteTinyClassResponse> deleteTinyClass(List<Integer> resids);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void connectVM(int start, String reskind, String keyword);
        public abstract void deleteTinyClass(List<Integer> resids);
    }
}
