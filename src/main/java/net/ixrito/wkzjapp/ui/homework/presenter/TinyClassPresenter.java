/*
 * Fetches a page of tiny classes, flattens the nested response into an IMyFile list and shows it.
 * The map step copies code, item count and message into one reused MyFileResponse. It puts the
 * kinds in that response's folders, and the kinds followed by the videos in its data. Each call
 * overwrites the same object and its two lists, so the view receives the same instance every time,
 * and any reference it kept changes on the next request.
 */
package net.ixrito.wkzjapp.ui.homework.presenter;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.MyFileResponse;
import net.ixrito.wkzjapp.bean.MyTinyClassLevel;
import net.ixrito.wkzjapp.bean.base.IMyFile;
import net.ixrito.wkzjapp.ui.homework.contract.TinyClassContact;

import rx.functions.Func1;

public class TinyClassPresenter extends TinyClassContact.Presenter {

    /**
     * Reused for every request and returned from map. After the first call, its data and folders
     * point at the two lists below.
     */
    private MyFileResponse<List<IMyFile>> tempResponse = new MyFileResponse<>();
    private List<IMyFile> tempItemList = new ArrayList<>();
    private List<IMyFile> tempFolderList = new ArrayList<>();

    @Override
    public void connectVM(int pageNo, String typeId, String seartKey) {

        mRxManage.add(mModel.getTinyClassList(pageNo, typeId, seartKey)
                .map(new Func1<BaseRespose<MyTinyClassLevel>, MyFileResponse<List<IMyFile>>>() {
                    @Override
                    public MyFileResponse<List<IMyFile>> call(BaseRespose<MyTinyClassLevel> listBaseRespose) {

                        // Before the first call, data and folders may be null, hence the checks.
                        // Afterwards they are the same lists that are cleared again below.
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
                        // getData() of the response must not be null here; otherwise the map step
                        // throws and the subscriber's error path runs.
                        tempFolderList.addAll(listBaseRespose.getData().getKind());
                        //需要把kind和微课合并为List<IMyFile>
                        tempResponse.setFolders(tempFolderList);

                        tempItemList.clear();
                        // Kinds come first, then videos. With 2 kinds and 3 videos, data holds 5
                        // entries: kinds at 0 and 1, videos at 2 to 4.
                        tempItemList.addAll(listBaseRespose.getData().getKind());
                        tempItemList.addAll(listBaseRespose.getData().getVideos());
                        tempResponse.setData(tempItemList);

                        return tempResponse;
                    }
                })
                .subscribe(
                        new RxSubscriber<MyFileResponse<List<IMyFile>>>(mContext, false) {
                            @Override
                            protected void _onNext(MyFileResponse<List<IMyFile>> tinyClassResponse) {
                                mView.showTinyClass(tinyClassResponse);
                            }

                            @Override
                            protected void _onError(String message) {
                                super._onError(message);
                                mView.showErrorTip(message);
                            }
                        }
                ));
    }
}
