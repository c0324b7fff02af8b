/*
 * Fetches the sort tags of four kinds of files and files items under a tag. Each get method
 * subscribes to its model call and sends the tag list to showSort, or after the base error
 * handling sends the message to showErrorTip; all four share showSort, so the view gets no sign of
 * which kind answered. Each add method sends a tag id, an id list and a type string to the model
 * and reports success; every subscription is kept in mRxManage.
 */
package net.ixrito.wkzjapp.ui.mine.presenter;

import java.util.List;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.Sort;
import net.ixrito.wkzjapp.ui.mine.contract.MyFileSortContract;

public class MyFileSortPresenter extends MyFileSortContract.Presenter {

    public MyFileSortPresenter() {
    }

    @Override
    public void getMyTinyClassSort() {
        // Loaders pass false as the RxSubscriber's second argument; the add methods below use the
        // one-argument form.
        mRxManage.add(mModel.getMyTinyClassSort()
                .subscribe(new RxSubscriber<BaseRespose<List<Sort>>>(mContext, false) {
                    @Override
                    protected void _onNext(BaseRespose<List<Sort>> myTinyClass) {
                        mView.showSort(myTinyClass);
                    }

                    @Override
                    protected void _onError(String message) {
                        super._onError(message);
                        mView.showErrorTip(message);
                    }
                }));
    }

    @Override
    public void getMyResourceSort() {
        // Same as the tiny-class loader, for the resource sort list.
        mRxManage.add(mModel.getMyResourceSort()
                .subscribe(new RxSubscriber<BaseRespose<List<Sort>>>(mContext, false) {
                    @Override
                    protected void _onNext(BaseRespose<List<Sort>> myResource) {
                        mView.showSort(myResource);
                    }

                    @Override
                    protected void _onError(String message) {
                        super._onError(message);
                        mView.showErrorTip(message);
                    }
                }));
    }

    @Override
    public void getMyQuestionSort() {
        // Same as the tiny-class loader, for the question sort list.
        mRxManage.add(mModel.getMyQuestionSort()
                .subscribe(new RxSubscriber<BaseRespose<List<Sort>>>(mContext, false) {
                    @Override
                    protected void _onNext(BaseRespose<List<Sort>> myQuestion) {
                        mView.showSort(myQuestion);
                    }

                    @Override
                    protected void _onError(String message) {
                        super._onError(message);
                        mView.showErrorTip(message);
                    }
                }));
    }

    @Override
    public void getMyCourseSort() {
        // Same as the tiny-class loader, for the course sort list.
        mRxManage.add(mModel.getMyCourseSort()
                .subscribe(new RxSubscriber<BaseRespose<List<Sort>>>(mContext, false) {
                    @Override
                    protected void _onNext(BaseRespose<List<Sort>> myCourse) {
                        mView.showSort(myCourse);
                    }

                    @Override
                    protected void _onError(String message) {
                        super._onError(message);
                        mView.showErrorTip(message);
                    }
                }));
    }

    @Override
    public void addTinyClassToSort(int tagId, List<Integer> resids, String type) {
        // tagId, resids and type go to the model unchanged; no error callback is overridden, so a
        // failure is not reported to the view.
        mRxManage.add(mModel.addTinyClassToSort(tagId, resids, type)
                .subscribe(new RxSubscriber<BaseRespose>(mContext) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        mView.addTinyClassToSortSuccess(baseRespose);
                    }
                }));
    }

    @Override
    public void addQuestionToSort(int tagId, List<Integer> questids, String type) {
        // Question ids are sent; success goes to addQuestionToSortSuccess.
        mRxManage.add(mModel.addQuestionToSort(tagId, questids, type)
                .subscribe(new RxSubscriber<BaseRespose>(mContext) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        mView.addQuestionToSortSuccess(baseRespose);
                    }
                }));
    }

    @Override
    public void addResourceToSort(int tagId, List<Integer> resids, String type) {
        // Resource ids are sent; success goes to addResourceToSortSuccess.
        mRxManage.add(mModel.addResourceToSort(tagId, resids, type)
                .subscribe(new RxSubscriber<BaseRespose>(mContext) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        mView.addResourceToSortSuccess(baseRespose);
                    }
                }));
    }

    @Override
    public void addCourseToSort(int tagId, List<Integer> courseids, String type) {
        // Course ids are sent, and success is reported through addResourceToSortSuccess, the same
        // callback as resource filing, so the view handles both alike.
        mRxManage.add(mModel.addCourseToSort(tagId, courseids, type)
                .subscribe(new RxSubscriber<BaseRespose>(mContext) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        mView.addResourceToSortSuccess(baseRespose);
                    }
                }));
    }
}
