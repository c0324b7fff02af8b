/*
 * Loads one batch of a group folder's contents (tiny classes, resources or questions) and hands it
 * to the view as a single list of IGroupAllItem. Each open method subscribes to the matching model
 * call with the same tgid, folderid, start and type. On success it resets the shared tempList
 * through ensureTempList, fills it with the response data and passes it with the response's item
 * count to showFolderFiles. On failure the subscriber's own _onError runs first, then showErrorTip
 * gets the message.
 */
package net.ixrito.wkzjapp.ui.group.presenter;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.group.GroupQuestion;
import net.ixrito.wkzjapp.bean.group.GroupResource;
import net.ixrito.wkzjapp.bean.group.GroupTinyClass;
import net.ixrito.wkzjapp.bean.group.IGroupAllItem;
import net.ixrito.wkzjapp.ui.group.contract.GroupFolderFilesContract;

public class GroupFolderFilesPresenter extends GroupFolderFilesContract.Presenter {
    /**
     * Shared by all three open methods; the view receives this same instance every time, so a
     * later response clears and refills the list it was given earlier.
     */
    List<IGroupAllItem> tempList;

    @Override
    public void openTinyClassFolder(String tgid, String folderid, int start, String type) {
        mRxManage.add(mModel.openTinyClassFolder(tgid, folderid, start, type).subscribe(new RxSubscriber<BaseRespose<List<GroupTinyClass>>>(mContext, false) {

            @Override
            protected void _onNext(BaseRespose<List<GroupTinyClass>> groupTinyClassBaseRespose) {
                // Clearing first means the view sees only this response's items: after a response
                // with 10 items, a next response with 8 leaves 8 in the list, not 18.
                ensureTempList();
                tempList.addAll(groupTinyClassBaseRespose.getData());
                mView.showFolderFiles(tempList,groupTinyClassBaseRespose.getItemCount());
            }

            @Override
            protected void _onError(String message) {
                super._onError(message);
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void openResourceFolder(String tgid, String folderid, int start, String type) {
        mRxManage.add(mModel.openResourceFolder(tgid, folderid, start, type).subscribe(new RxSubscriber<BaseRespose<List<GroupResource>>>(mContext, false) {

            @Override
            protected void _onNext(BaseRespose<List<GroupResource>> listBaseRespose) {
                ensureTempList();
                tempList.addAll(listBaseRespose.getData());
                mView.showFolderFiles(tempList,listBaseRespose.getItemCount());
            }

            @Override
            protected void _onError(String message) {
                super._onError(message);
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void openQuestionFolder(String tgid, String folderid, int start, String type) {
        mRxManage.add(mModel.openQuestionFolder(tgid, folderid, start, type).subscribe(new RxSubscriber<BaseRespose<List<GroupQuestion>>>(mContext, false) {

            @Override
            protected void _onNext(BaseRespose<List<GroupQuestion>> listBaseRespose) {
                ensureTempList();
                tempList.addAll(listBaseRespose.getData());
                mView.showFolderFiles(tempList,listBaseRespose.getItemCount());
            }

            @Override
            protected void _onError(String message) {
                super._onError(message);
                mView.showErrorTip(message);
            }
        }));
    }

    /**
     * Creates the list lazily on first use and empties it on every call, so items never carry over
     * from one response to the next.
     */
    private void ensureTempList(){
        if (tempList==null){
            tempList = new ArrayList<>();
        }
        tempList.clear();
    }
}
