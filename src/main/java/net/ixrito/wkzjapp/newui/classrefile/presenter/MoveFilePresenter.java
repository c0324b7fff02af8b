/*
 * Loads every folder of a class so that a destination can be picked, then sends the move request.
 * getClassAllFolders caches the returned list, and getAllFolders exposes it. The cached list is
 * null until the first response arrives. currentChooseFolder is only stored and returned here.
 */
package net.ixrito.wkzjapp.newui.classrefile.presenter;

import java.util.List;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.ApiException;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.file.Folder;
import net.ixrito.wkzjapp.newui.classrefile.contract.MoveFileContract;

public class MoveFilePresenter extends MoveFileContract.Presenter {

    private List<Folder> folders;
    private Folder currentChooseFolder;

    @Override
    public void getClassAllFolders(String type, int clsid) {
        mRxManage.add(mModel.getClassAllFolders(type, clsid)
                .subscribe(new RxSubscriber<BaseRespose<List<Folder>>>(mContext) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // The loading indicator shows when the subscription starts and is stopped
                        // only after the folders reach the view.
                        mView.showLoading("");
                    }

                    @Override
                    protected void _onNext(BaseRespose<List<Folder>> listBaseRespose) {
                        // Each response replaces the cached list rather than merging into it.
                        folders = listBaseRespose.getData();
                        mView.showAllFolders(folders);
                        mView.stopLoading();
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        mView.showErrorTip(e.getMessage());
                    }
                }));
    }

    @Override
    public void moveFile(int clsid, int folderid, int itemid, String type, int targetid) {
        mRxManage.add(mModel.moveFile(clsid,folderid,itemid,type,targetid).subscribe(new RxSubscriber<BaseRespose>(mContext) {
            @Override
            protected void _onNext(BaseRespose baseRespose) {
                mView.moveFileSuccess();
            }
        }));
    }

    public Folder getCurrentChooseFolder() {
        return currentChooseFolder;
    }

    public void setCurrentChooseFolder(Folder currentChooseFolder) {
        this.currentChooseFolder = currentChooseFolder;
    }

    public List<Folder> getAllFolders() {
        return folders;
    }
}
