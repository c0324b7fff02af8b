/*
 * Bridges the class homework screen and its model. getClassHomework subscribes to a page load,
 * records the server's item total and passes the rows to the view. hasMore later compares a count
 * of loaded rows with that total. deleteNotPublishHomework notifies the view only when the delete
 * succeeds.
 */
package net.ixrito.wkzjapp.newui.classes.presenter;

import java.util.List;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.classes.HomeworkPreview;
import net.ixrito.wkzjapp.newui.classes.contract.ClassHomeworkContract;

public class ClassHomeworkPresenter extends ClassHomeworkContract.Presenter {

    /**
     * Zero until a page arrives, so hasMore is false for any non-negative count before the first
     * reply. Each successful reply overwrites it.
     */
    private int itemCount = 0;

    @Override
    public void getClassHomework(int classId, int pageIndex, String keyword) {
        mRxManage.add(mModel.getClassHomework(classId, pageIndex, keyword).subscribe(new RxSubscriber<BaseRespose<List<HomeworkPreview>>>(mContext, false) {
            @Override
            protected void _onNext(BaseRespose<List<HomeworkPreview>> listBaseRespose) {
                // The server total of the latest page decides hasMore.
                itemCount = listBaseRespose.getItemCount();
                mView.showClassHomework(listBaseRespose.getData());
            }

            @Override
            protected void _onError(String message) {
                super._onError(message);
                // An error leaves itemCount at its last value and reaches the view as an error
                // tip.
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void deleteNotPublishHomework(int data_id) {
        mRxManage.add(mModel.deleteNotPublishHomework(data_id).subscribe(new RxSubscriber<BaseRespose>(mContext) {
            @Override
            protected void _onNext(BaseRespose baseRespose) {
                mView.deleteNotPublishHomeworkSuccess();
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
