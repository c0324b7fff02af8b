/*
 * Connects the class micro-lesson screen to its model. Each list load keeps the reply's item total
 * and hands the rows to the view, and hasMore checks a count of loaded rows against that total.
 * Deleting a lesson calls deleteMicroLessonSuccess only when the request succeeds.
 */
package net.ixrito.wkzjapp.newui.classes.presenter;

import java.util.List;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.file.MicroLesson;
import net.ixrito.wkzjapp.newui.classes.contract.ClassMicroLessonContract;

public class ClassMicroLessonPresenter extends ClassMicroLessonContract.Presenter {

    /**
     * Starts at 0, so hasMore(0) is false before any reply; only successful loads change it.
     */
    private int itemCount = 0;

    @Override
    public void getMicroLessonList(int classId, int pageIndex) {
        mRxManage.add(mModel.getMicroLessonList(classId, pageIndex).subscribe(new RxSubscriber<BaseRespose<List<MicroLesson>>>(mContext, false) {
            @Override
            protected void _onNext(BaseRespose<List<MicroLesson>> listBaseRespose) {
                // The server total of the latest page decides hasMore.
                itemCount = listBaseRespose.getItemCount();
                mView.showMicroLessonList(listBaseRespose.getData());
            }

            @Override
            protected void _onError(String message) {
                super._onError(message);
                // A failed load keeps the old total, and the view gets the message as an error
                // tip.
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void deleteMicroLesson(int data_id) {
        mRxManage.add(mModel.deleteMicroLesson(data_id).subscribe(new RxSubscriber<BaseRespose>(mContext) {
            @Override
            protected void _onNext(BaseRespose baseRespose) {
                mView.deleteMicroLessonSuccess();
            }
        }));
    }

    /**
     * Pass the number of rows loaded so far: with a total of 25, start 20 gives true, 25 false.
     */
    public boolean hasMore(int start) {
        return start < itemCount;
    }
}
