/*
 * Declares the MVP contract for filing a user's items into sorts. The model can fetch the sort
 * list for each of the four kinds and can add a list of item ids to a sort. The view is told the
 * sort list and which kind of add succeeded. The presenter mirrors the model's methods as void
 * calls.
 */
package net.ixrito.wkzjapp.ui.mine.contract;

import java.util.List;

import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.base.BaseView;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.bean.Sort;

import rx.Observable;

public interface MyFileSortContract {

    interface View extends BaseView {

        /**
         * One callback receives the sort list whichever of the four getters produced it.
         */
        void showSort(BaseRespose<List<Sort>> myFileResponse);


        /**
         * Each item kind has its own success callback, so the view can tell which add finished.
         */
        void addResourceToSortSuccess(BaseRespose baseRespose);
        void addCourseToSortSuccess(BaseRespose baseRespose);
        void addTinyClassToSortSuccess(BaseRespose baseRespose);
        void addQuestionToSortSuccess(BaseRespose baseRespose);

    }


    interface Model extends BaseModel {


        Observable<BaseRespose<List<Sort>>> getMyResourceSort();
        Observable<BaseRespose<List<Sort>>> getMyCourseSort();
        Observable<BaseRespose<List<Sort>>> getMyTinyClassSort();
        Observable<BaseRespose<List<Sort>>>  getMyQuestionSort();


        /**
         * The first int has the same position as the presenter's sortId parameter, and sorts is
         * passed as a single String next to the id list.
         */
        Observable<BaseRespose> addResourceToSort(int storeroomrid,List<Integer> ids,String sorts);
        Observable<BaseRespose> addCourseToSort(int storeroomrid,List<Integer> ids,String sorts);
        Observable<BaseRespose> addTinyClassToSort(int storeroomrid,List<Integer> ids,String sorts);
        Observable<BaseRespose> addQuestionToSort(int storeroomrid,List<Integer> ids,String sorts);


    }

    abstract class Presenter extends BasePresenter<View, Model> {


        public abstract void getMyResourceSort();
        public abstract void getMyCourseSort();
        public abstract void getMyTinyClassSort();
        public abstract void getMyQuestionSort();


        public abstract void addResourceToSort(int sortId,List<Integer> ids,String sorts);
        public abstract void addCourseToSort(int sortId,List<Integer> ids,String sorts);
        public abstract void addTinyClassToSort(int sortId,List<Integer> ids,String sorts);
        public abstract void addQuestionToSort(int sortId,List<Integer> ids,String sorts);
    }

}
