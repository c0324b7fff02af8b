/*
 * Declares the MVP contract for listing resource sorts and renaming one. The model fetches the
 * sort list and edits a sort by id and new name. The view is shown the list or the edit result.
 */
package net.ixrito.wkzjapp.ui.mine.contract;

import java.util.List;

import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.base.BaseView;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.bean.Sort;

import rx.Observable;

public interface MyResourceSortContract {

    interface View extends BaseView {

        void showResourceSort(BaseRespose<List<Sort>> myFileResponse);

        void showEditResourceSortSuccess(BaseRespose baseRespose);

    }


    interface Model extends BaseModel {


        Observable<BaseRespose<List<Sort>>> getResourceSort();

        /**
         * The edit is keyed by the sort's int id; the name is the only field it sends.
         */
        Observable<BaseRespose> editResourceSort(int sortId,String name);

    }

    abstract class Presenter extends BasePresenter<View, Model> {


        public abstract void getResourceSort();

        public abstract void editResourceSort(int sortId,String name);

    }

}
