/*
 * Drives the class-resource list screen. Each method subscribes to the matching model Observable,
 * registers the subscription with mRxManage, and reports success to mView. Between pages the
 * listing call keeps two counters: the total item count from the server, and the number of folders
 * shown on the first page. hasMore, isEmpty and getFolderCount read those counters, so they
 * reflect only the most recent listing response that has arrived.
 */
package net.ixrito.wkzjapp.newui.classrefile.presenter;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.ApiException;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.base.IMyFile;
import net.ixrito.wkzjapp.bean.classes.ClassRescourceWithFolder;
import net.ixrito.wkzjapp.bean.file.Folder;
import net.ixrito.wkzjapp.bean.file.Resource;
import net.ixrito.wkzjapp.newui.classrefile.contract.ClassResourceContract;

public class ClassRescourcePresenter extends ClassResourceContract.Presenter{

    /**
     * itemCount is replaced by the total from every list response. folderCount is set from every
     * first page, and is 0 when that page contains no folders.
     */
    private int itemCount = 0;
    private int folderCount = 0;

    /**
     * start is final because the anonymous subscriber reads it when the response arrives, to
     * decide whether this was the first page.
     */
    @Override
    public void getClassResourceWithFolder(int clsid, final int start,int folderid,String keyword) {
        mRxManage.add(mModel.getClassResourceWithFolder(clsid,start,folderid,keyword).subscribe(new RxSubscriber<BaseRespose<ClassRescourceWithFolder>>(mContext,false) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            protected void _onNext(BaseRespose<ClassRescourceWithFolder> classTinyClassWithFolderBaseRespose) {
                // The new total replaces whatever an earlier page reported, so hasMore always
                // compares against the latest count.
                itemCount = classTinyClassWithFolderBaseRespose.getItemCount();
                List<IMyFile> list = new ArrayList<>();
                ClassRescourceWithFolder data = classTinyClassWithFolderBaseRespose.getData();
                List<Folder> folder = data.getFolder();
                List<Resource> videos = data.getResource();
                // Resetting on every first page stops a count left over from an earlier folder or
                // search from surviving when the new first page has no folders.
                if(start == 0){
                    folderCount = 0;
                }
                // Folders are added only on the first page, and ahead of the resources. For
                // example, 2 folders and 10 resources at start 0 give a 12-entry list and a
                // folderCount of 2, while a later page carries only its resources.
                if(start == 0 && folder!=null && folder.size()>0){
                    list.addAll(folder);
                    folderCount=folder.size();
                }
                // A null or empty resource list is skipped, so the view may receive an empty list.
                if(videos!=null && videos.size()>0){
                    list.addAll(videos);
                }
                mView.showClassRescource(classTinyClassWithFolderBaseRespose.getItemCount(),list);
            }

            // Only the listing call overrides onError to show a tip. The other operations rely on
            // RxSubscriber's own handling.
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                mView.showErrorTip(e.getMessage());
            }
        }));
    }

    @Override
    public void createFolder(int clsid, String foldername, int parentid, String type) {
        mRxManage.add(mModel.createFolder(clsid,foldername,parentid,type).subscribe(new RxSubscriber<BaseRespose<Folder>>(mContext) {

            @Override
            protected void _onNext(BaseRespose<Folder> folderBaseRespose) {
                mView.createFolderSuccess(folderBaseRespose.getData());
            }
        }));
    }

    /**
     * A folder deletion is reported through deleteFileSuccess, the same callback that deleteFile
     * uses.
     */
    @Override
    public void deleteFolder(int clsid, int folderid) {
        mRxManage.add(mModel.deleteFolder(clsid,folderid).subscribe(new RxSubscriber<BaseRespose>(mContext) {
            @Override
            protected void _onNext(BaseRespose baseRespose) {
                mView.deleteFileSuccess();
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

    /**
     * tgid is forwarded as the model's clsid argument.
     */
    @Override
    public void editFolder(int tgid, String foldername,int folderid) {
        mRxManage.add(mModel.editFolder(tgid,foldername,folderid).subscribe(new RxSubscriber<BaseRespose>(mContext) {
            @Override
            protected void _onNext(BaseRespose baseRespose) {
                mView.editFolderSuccess();
            }
        }));
    }

    @Override
    public void deleteFile(int clsid, List<Integer> resid, int folderid) {
        mRxManage.add(mModel.deleteFile(clsid,resid,folderid).subscribe(new RxSubscriber<BaseRespose>(mContext) {
            @Override
            protected void _onNext(BaseRespose baseRespose) {
                mView.deleteFileSuccess();
            }
        }));
    }

    /**
     * Returns true while the offset is below the last total. With itemCount 25, start 20 gives
     * true and start 25 gives false. Before any response arrives, itemCount is 0, so the result is
     * false.
     */
    public boolean hasMore(int start){
        return start < itemCount;
    }

    /**
     * Returns true only when the last response reported no items and the last first page had no
     * folders.
     */
    public boolean isEmpty(){
        return itemCount==0 && folderCount==0;
    }

    public int getFolderCount() {
        return folderCount;
    }
}
