/*
 * Loads the user's own tiny classes, questions or resources for one folder level and hands each
 * page to the view in one shape. Each method asks the model for a page by start offset, folder
 * kind id and keyword. It maps the typed reply into the shared MyFileResponse fields, then shows
 * the page or shows the error message. All three methods reuse the same response object and two
 * lists, so each load clears what the previous load left there.
 */
package net.ixrito.wkzjapp.newui.base.sharemyfile.presenter;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.MyFileResponse;
import net.ixrito.wkzjapp.bean.MyQuestionLevel;
import net.ixrito.wkzjapp.bean.MyResourceLevel;
import net.ixrito.wkzjapp.bean.MyTinyClassLevel;
import net.ixrito.wkzjapp.bean.base.IMyFile;
import net.ixrito.wkzjapp.newui.base.sharemyfile.contract.MyAssignFileContract;

import rx.Observable;
import rx.functions.Func1;

/**
 * Description:我的共享
 */

public class MyAssignFilePresenter extends MyAssignFileContract.Presenter {
    /**
     * Reused by every load and returned to the view each time; its code, item count and message
     * are overwritten on each mapping.
     */
    private MyFileResponse<List<IMyFile>> tempResponse = new MyFileResponse();
    /**
     * Page contents: the folder kinds first, then the level's own items.
     */
    private List<IMyFile> tempItemList = new ArrayList<>();
    /**
     * Holds only the folder kinds of the current page.
     */
    private List<IMyFile> tempFolderList = new ArrayList<>();

    @Override
    public void getMyTinyClassLevel(int start, int reskindid, String keyWord) {
        // start, reskindid and keyWord pass straight to the model; the map below turns the typed
        // reply into the shared list shape.
        Observable<BaseRespose<MyTinyClassLevel>> o = mModel.getMyTinyClassLevel(start, reskindid, keyWord);
        mRxManage.add(o.map(new Func1<BaseRespose<MyTinyClassLevel>, MyFileResponse<List<IMyFile>>>() {
            @Override
            public MyFileResponse<List<IMyFile>> call(BaseRespose<MyTinyClassLevel> listBaseRespose) {
                // Clears the lists left in the reused response by the previous load; the null
                // checks cover a response whose lists have not been set yet.
                if (tempResponse.getData() != null) {
                    tempResponse.getData().clear();
                }
                if (tempResponse.getFolders() != null) {
                    tempResponse.getFolders().clear();
                }
                tempResponse.setCode(listBaseRespose.getCode());
                tempResponse.setItemCount(listBaseRespose.getItemCount());
                tempResponse.setMsg(listBaseRespose.getMsg());
                tempFolderList.clear();
                // getData() of the reply must not be null here; a throw inside map reaches the
                // subscriber as an error instead of a page.
                tempFolderList.addAll(listBaseRespose.getData().getKind());
                tempResponse.setFolders(tempFolderList);
                tempItemList.clear();
                // Kinds are added again so folders lead the mixed list: 2 kinds and 3 videos give
                // 2 folders and 5 data entries, with the kinds at positions 0 and 1.
                tempItemList.addAll(listBaseRespose.getData().getKind());
                tempItemList.addAll(listBaseRespose.getData().getVideos());
                tempResponse.setData(tempItemList);

                return tempResponse;
            }
        }).subscribe(new RxSubscriber<MyFileResponse<List<IMyFile>>>(mContext, false) {
            @Override
            protected void _onNext(MyFileResponse<List<IMyFile>> baseRespose) {
                // Receives the reused response object filled in by the map above.
                mView.showMyFile(baseRespose);

            }

            @Override
            protected void _onError(String message) {
                // Runs the base handling before the view shows the message.
                super._onError(message);
                mView.showErrorTip(message);
            }

        }));
    }

    @Override
    public void getMyQuestionLevel(int start, int reskindid, String keyWord) {
        // Same mapping as the tiny-class load, with questions placed after the kinds.
        Observable<BaseRespose<MyQuestionLevel>> o = mModel.getMyQuestionLevel(start, reskindid, keyWord);
        mRxManage.add(o.map(new Func1<BaseRespose<MyQuestionLevel>, MyFileResponse<List<IMyFile>>>() {
            @Override
            public MyFileResponse<List<IMyFile>> call(BaseRespose<MyQuestionLevel> listBaseRespose) {
                if (tempResponse.getData() != null) {
                    tempResponse.getData().clear();
                }
                if (tempResponse.getFolders() != null) {
                    tempResponse.getFolders().clear();
                }
                tempResponse.setCode(listBaseRespose.getCode());
                tempResponse.setItemCount(listBaseRespose.getItemCount());
                tempResponse.setMsg(listBaseRespose.getMsg());
                tempFolderList.clear();
                tempFolderList.addAll(listBaseRespose.getData().getKind());
                tempResponse.setFolders(tempFolderList);
                tempItemList.clear();
                tempItemList.addAll(listBaseRespose.getData().getKind());
                tempItemList.addAll(listBaseRespose.getData().getQuestions());
                tempResponse.setData(tempItemList);

                return tempResponse;
            }
        }).subscribe(new RxSubscriber<MyFileResponse<List<IMyFile>>>(mContext, false) {
            @Override
            protected void _onNext(MyFileResponse<List<IMyFile>> baseRespose) {
                mView.showMyFile(baseRespose);

            }

            @Override
            protected void _onError(String message) {
                super._onError(message);
                mView.showErrorTip(message);
            }

        }));
    }

    @Override
    public void getMyResourceLevel(int start, int reskindid, String keyword, String restype) {
        // Only this level also filters by restype, which passes to the model unchanged.
        Observable<BaseRespose<MyResourceLevel>> o = mModel.getMyResourceLevel(start, reskindid, keyword, restype);
        mRxManage.add(o.map(new Func1<BaseRespose<MyResourceLevel>, MyFileResponse<List<IMyFile>>>() {
            @Override
            public MyFileResponse<List<IMyFile>> call(BaseRespose<MyResourceLevel> listBaseRespose) {
                if (tempResponse.getData() != null) {
                    tempResponse.getData().clear();
                }
                if (tempResponse.getFolders() != null) {
                    tempResponse.getFolders().clear();
                }
                tempResponse.setCode(listBaseRespose.getCode());
                tempResponse.setItemCount(listBaseRespose.getItemCount());
                tempResponse.setMsg(listBaseRespose.getMsg());
                tempFolderList.clear();
                tempFolderList.addAll(listBaseRespose.getData().getKind());
                tempResponse.setFolders(tempFolderList);
                tempItemList.clear();
                tempItemList.addAll(listBaseRespose.getData().getKind());
                // Resources follow the kinds, as videos and questions do in the other loads.
                tempItemList.addAll(listBaseRespose.getData().getResources());
                tempResponse.setData(tempItemList);

                return tempResponse;
            }
        }).subscribe(new RxSubscriber<MyFileResponse<List<IMyFile>>>(mContext, false) {
            @Override
            protected void _onNext(MyFileResponse<List<IMyFile>> baseRespose) {
                mView.showMyFile(baseRespose);

            }

            @Override
            protected void _onError(String message) {
                super._onError(message);
                mView.showErrorTip(message);
            }

        }));
    }

}
