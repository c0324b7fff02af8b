/*
 * Backs the tiny-class list screen. It passes each user action to the model, adds the subscription
 * to mRxManage, and calls the matching mView callback on success. Listing responses update
 * itemCount and folderCount. hasMore, isEmpty and getFolderCount then answer from those values
 * without a new request. Folders appear only in the list built for the first page, in front of the
 * tiny classes.
 */
package net.ixrito.wkzjapp.newui.classrefile.presenter;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.ApiException;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.base.IMyFile;
import net.ixrito.wkzjapp.bean.classes.ClassTinyClassWithFolder;
import net.ixrito.wkzjapp.bean.file.Folder;
import net.ixrito.wkzjapp.bean.file.MyTinyClass;
import net.ixrito.wkzjapp.newui.classrefile.contract.ClassTinyClassContract;

public class ClassTinyClassPresenter extends ClassTinyClassContract.Presenter{

    /**
     * Holds the total that the latest listing response reported. Each response overwrites it.
     */
    private int itemCount = 0;
    /**
     * Holds the number of folders on the latest first page. It returns to 0 when a first page has
     * none.
     */
    private int folderCount = 0;

    /**
     * start is captured as final so the subscriber can tell, after the response arrives, whether
     * this was the first page.
     */
    @Override
    public void getClassTinyClass(int clsid, final int start,int folderid,String keyword) {
        mRxManage.add(mModel.getClassTinyClass(clsid,start,folderid,keyword).subscribe(new RxSubscriber<BaseRespose<ClassTinyClassWithFolder>>(mContext,false) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            protected void _onNext(BaseRespose<ClassTinyClassWithFolder> classTinyClassWithFolderBaseRespose) {
                itemCount = classTinyClassWithFolderBaseRespose.getItemCount();
                List<IMyFile> list = new ArrayList<>();
                ClassTinyClassWithFolder data = classTinyClassWithFolderBaseRespose.getData();
                List<Folder> folder = data.getFolder();
                List<MyTinyClass> videos = data.getVideos();
                // Clearing the count on each first page keeps the value from a previous folder or
                // keyword.
                if(start == 0){
                    folderCount=0;
                }
                // Only a first page contributes folders. For example, 3 folders and 8 tiny classes
                // at start 0 give 11 entries and a folderCount of 3, while a page at start 8 lists
                // only its tiny classes.
                if(start == 0 && folder!=null && folder.size()>0){
                    list.addAll(folder);
                    folderCount=folder.size();
                }
                // Tiny classes follow the folders. A null or empty list adds nothing.
                if(videos!=null && videos.size()>0){
                    list.addAll(videos);
                }
                mView.showClassTinyClass(classTinyClassWithFolderBaseRespose.getItemCount(),list);
            }

            // Failures of the listing call are shown as a tip. The other calls keep RxSubscriber's
            // default behaviour.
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
     * Success is reported with deleteFileSuccess, the same callback that deleteFile uses.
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
     * The first argument is passed to the model as clsid.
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
     * Returns true while start is below the latest total. For example, a total of 12 gives true
     * for start 10 and false for start 12. The result is false before the first response.
     */
    public boolean hasMore(int start){
        return start < itemCount;
    }

    /**
     * Returns true only when both the total and the first-page folder count are 0.
     */
    public boolean isEmpty(){
        return itemCount==0 && folderCount==0;
    }

    public int getFolderCount() {
        return folderCount;
    }
}
