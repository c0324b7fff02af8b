/*
 * Loads the levels of the user's files and deletes entries from them. Each of the five loaders
 * maps the server reply into one MyFileResponse whose folders hold the kinds and whose data holds
 * the kinds followed by that level's items, then sends it to showMyFile, or sends the failure
 * message to showErrorTip. The response object and both lists are fields reused by every loader,
 * so each map step empties and refills them and the view receives the same instance every time.
 * The delete methods pass id lists to the model and report success to the view.
 */
package net.ixrito.wkzjapp.ui.mine.presenter;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.DeleteTinyClassResponse;
import net.ixrito.wkzjapp.bean.Live;
import net.ixrito.wkzjapp.bean.MyCourseLevel;
import net.ixrito.wkzjapp.bean.MyFileResponse;
import net.ixrito.wkzjapp.bean.MyQuestionLevel;
import net.ixrito.wkzjapp.bean.MyResourceLevel;
import net.ixrito.wkzjapp.bean.MyTinyClassLevel;
import net.ixrito.wkzjapp.bean.base.IMyFile;
import net.ixrito.wkzjapp.ui.mine.contract.MyFileContract;

import rx.functions.Func1;

public class MyFilePresenter extends MyFileContract.Presenter {

    /**
     * Single response object returned by every map step; a later reply refills it, changing what
     * the view was given before.
     */
    private MyFileResponse<List<IMyFile>> tempResponse = new MyFileResponse<>();
    /**
     * Combined list of kinds then items, set as the response data.
     */
    private List<IMyFile> tempItemList = new ArrayList<>();
    /**
     * Kinds only, set as the response folders; getMyLive does not refill it.
     */
    private List<IMyFile> tempFolderList = new ArrayList<>();

    public MyFilePresenter() {
    }

    @Override
    public void getMyTinyClassLevel(int start, int reskindid, String keyword) {
        // start, reskindid and keyword go to the model unchanged, and the subscription is kept in
        // mRxManage.
        mRxManage.add(mModel.getMyTinyClassLevel(start, reskindid, keyword)
                .map(new Func1<BaseRespose<MyTinyClassLevel>, MyFileResponse<List<IMyFile>>>() {

                    @Override
                    public MyFileResponse<List<IMyFile>> call(BaseRespose<MyTinyClassLevel> listBaseRespose) {
                        // The null checks cover the first call, before any list has been set;
                        // later calls clear whichever lists the response holds.
                        if (tempResponse.getData() != null) {
                            tempResponse.getData().clear();
                        }
                        if (tempResponse.getFolders() != null) {
                            tempResponse.getFolders().clear();
                        }
                        // Code, item count and message are copied from the server reply; itemCount
                        // is the server's figure, not the size of the combined list.
                        tempResponse.setCode(listBaseRespose.getCode());
                        tempResponse.setItemCount(listBaseRespose.getItemCount());
                        tempResponse.setMsg(listBaseRespose.getMsg());
                        tempFolderList.clear();
                        // getData() must not be null; if it is, the NullPointerException thrown
                        // inside map is delivered by RxJava to the subscriber's error path, so
                        // showErrorTip runs.
                        tempFolderList.addAll(listBaseRespose.getData().getKind());
                        tempResponse.setFolders(tempFolderList);
                        tempItemList.clear();
                        // Kinds are added again ahead of the videos, so they head the list: 2
                        // kinds and 3 videos give folders of size 2 and data of size 5.
                        tempItemList.addAll(listBaseRespose.getData().getKind());
                        tempItemList.addAll(listBaseRespose.getData().getVideos());
                        // setData and setFolders receive the field lists themselves, not copies,
                        // which is why the next call clears them before refilling.
                        tempResponse.setData(tempItemList);
                        return tempResponse;
                    }
                })
                .subscribe(new RxSubscriber<MyFileResponse<List<IMyFile>>>(mContext, false) {
                    @Override
                    protected void _onNext(MyFileResponse<List<IMyFile>> baseRespose) {
                        // The same tempResponse instance arrives on every call, so a view that
                        // keeps its data past the next reply must copy it.
                        mView.showMyFile(baseRespose);
                    }

                    @Override
                    protected void _onError(String message) {
                        // Base handling first, then the message goes to the view.
                        super._onError(message);
                        mView.showErrorTip(message);
                    }
                }));
    }

    @Override
    public void getMyResourceLevel(int start, int reskindid, String keyword) {
        mRxManage.add(mModel.getMyResourceLevel(start, reskindid, keyword)
                .map(new Func1<BaseRespose<MyResourceLevel>, MyFileResponse<List<IMyFile>>>() {

                    // Same steps as the tiny-class level, with resources after the kinds.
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
                        tempItemList.addAll(listBaseRespose.getData().getResources());
                        tempResponse.setData(tempItemList);
                        return tempResponse;
                    }
                })
                .subscribe(new RxSubscriber<MyFileResponse<List<IMyFile>>>(mContext, false) {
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
    public void getMyCourseLevel(int start, int reskindid, String keyword) {
        mRxManage.add(mModel.getMyCourseLevel(start, reskindid, keyword)
                .map(new Func1<BaseRespose<MyCourseLevel>, MyFileResponse<List<IMyFile>>>() {

                    // Same steps as the tiny-class level, with courses after the kinds.
                    @Override
                    public MyFileResponse<List<IMyFile>> call(BaseRespose<MyCourseLevel> listBaseRespose) {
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
                        tempItemList.addAll(listBaseRespose.getData().getCourses());
                        tempResponse.setData(tempItemList);
                        return tempResponse;
                    }
                })
                .subscribe(new RxSubscriber<MyFileResponse<List<IMyFile>>>(mContext, false) {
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

    /**
     * Live items have no kind level: start and keyword go to the model, and the map copies the
     * list into data without setting folders.
     */
    @Override
    public void getMyLive(int start, String keyword) {
        mRxManage.add(mModel.getMyLive(start, keyword)
                .map(new Func1<BaseRespose<List<Live>>, MyFileResponse<List<IMyFile>>>() {

                    @Override
                    public MyFileResponse<List<IMyFile>> call(BaseRespose<List<Live>> listBaseRespose) {
                        if (tempResponse.getData() != null) {
                            tempResponse.getData().clear();
                        }
                        if (tempResponse.getFolders() != null) {
                            // Folders are emptied here but never set again, so the view gets no
                            // folders from this loader.
                            tempResponse.getFolders().clear();
                        }
                        tempResponse.setCode(listBaseRespose.getCode());
                        tempResponse.setItemCount(listBaseRespose.getItemCount());
                        tempResponse.setMsg(listBaseRespose.getMsg());
                        tempItemList.clear();
                        // getData() must not be null; a null list fails inside map and reaches
                        // _onError.
                        tempItemList.addAll(listBaseRespose.getData());
                        tempResponse.setData(tempItemList);
                        return tempResponse;
                    }
                })
                .subscribe(new RxSubscriber<MyFileResponse<List<IMyFile>>>(mContext, false) {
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
    public void getMyQuestionLevel(int start, int reskindid, String keyword) {
        mRxManage.add(mModel.getMyQuestionLevel(start, reskindid, keyword)
                .map(new Func1<BaseRespose<MyQuestionLevel>, MyFileResponse<List<IMyFile>>>() {

                    // This follows the same steps as the tiny-class level, with questions after
                    // the kinds. start and reskindid go to the model unchanged.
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
                })
                .subscribe(new RxSubscriber<MyFileResponse<List<IMyFile>>>(mContext, false) {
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
    public void deleteTinyClass(List<Integer> resids) {
        // Deletes use the one-argument RxSubscriber constructor, unlike the loaders that pass
        // false, and override no error callback, so a failed delete is not reported to the view.
        mRxManage.add(mModel.deleteTinyClass(resids).subscribe(new RxSubscriber<DeleteTinyClassResponse>(mContext) {
            @Override
            protected void _onNext(DeleteTinyClassResponse deleteTinyClassResponse) {
                mView.deleteTinyClassSuccess(deleteTinyClassResponse);
            }
        }));
    }

    /**
     * Question ids are sent, and the reply is a plain BaseRespose rather than the
     * DeleteTinyClassResponse of tiny-class deletion.
     */
    @Override
    public void deleteQuestion(List<Integer> questids) {
        mRxManage.add(mModel.deleteQuestion(questids).subscribe(new RxSubscriber<BaseRespose>(mContext) {
            @Override
            protected void _onNext(BaseRespose baseRespose) {
                mView.deleteQuestionSuccess(baseRespose);
            }
        }));
    }

    /**
     * Same pattern for resource ids, reported through deleteResourceSuccess.
     */
    @Override
    public void deleteResource(List<Integer> resids) {
        mRxManage.add(mModel.deleteResource(resids).subscribe(new RxSubscriber<BaseRespose>(mContext) {
            @Override
            protected void _onNext(BaseRespose baseRespose) {
                mView.deleteResourceSuccess(baseRespose);
            }
        }));
    }

    /**
     * Course ids are sent and success goes to deleteCourseSuccess; a failure gets only the base
     * handling.
     */
    @Override
    public void deleteCourse(List<Integer> courseids) {
        mRxManage.add(mModel.deleteCourse(courseids).subscribe(new RxSubscriber<BaseRespose>(mContext) {
            @Override
            protected void _onNext(BaseRespose baseRespose) {
                mView.deleteCourseSuccess(baseRespose);
            }
        }));
    }

    /**
     * Takes one id rather than a list, and reports success through deleteCourseSuccess, the same
     * callback deleteCourse uses.
     */
    @Override
    public void deleteLive(int reslsid) {
        mRxManage.add(mModel.deleteLive(reslsid).subscribe(new RxSubscriber<BaseRespose>(mContext) {
            @Override
            protected void _onNext(BaseRespose baseRespose) {
                mView.deleteCourseSuccess(baseRespose);
            }
        }));
    }
}
