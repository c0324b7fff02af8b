/*
 * Holds the class list loaded through the model and the index of the selected class, and keeps
 * both in step for the view. getClassInfo fills the list, puts a placeholder with id 0 at the
 * front and chooses the starting index. Later calls look entries up by clsid in that same list and
 * either move the selection or change fields in place, so the view's later reads see the edits.
 * The list-reading methods expect getClassInfo to have delivered a list first.
 */
package net.ixrito.wkzjapp.newui.main.presenter;

import java.util.Iterator;
import java.util.List;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.HomeClassResponse;
import net.ixrito.wkzjapp.bean.SimpleClassInfo;
import net.ixrito.wkzjapp.newui.main.contract.HomeClassContract;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class HomeClassPresenter extends HomeClassContract.Presenter {
    /**
     * The list from the last load, with the id 0 placeholder at index 0 when it is not empty;
     * entries are edited in place and the same list object is handed to callers.
     */
    private List<SimpleClassInfo> simpleClassInfoList;
    /**
     * Index into simpleClassInfoList of the selected class, read by getSimpleClassInfoList and
     * getCurrentClassInfo.
     */
    private int defIndex = 0;
    @Override
    public void getClassInfo() {
        mRxManage.add(mModel.getClassInfo().subscribe(new RxSubscriber<HomeClassResponse<List<SimpleClassInfo>>>(mContext, false) {
            @Override
            public void onStart() {
                super.onStart();
                mView.showLoading("加载中");
            }

            @Override
            protected void _onNext(HomeClassResponse<List<SimpleClassInfo>> baseRespose) {
                // The field takes the response's list directly, even when it is null, so a failed
                // or empty load replaces the previous list.
                simpleClassInfoList = baseRespose.getData();
                mView.stopLoading();
                // On null or empty data, defIndex keeps its old value and no class is shown.
                if (simpleClassInfoList == null || simpleClassInfoList.size() == 0) {
                    mView.showEmpty();
                } else {
                    //放在第0个位置
                    SimpleClassInfo simpleClassInfo0 = new SimpleClassInfo();
                    simpleClassInfo0.setClsid(0);
                    simpleClassInfo0.setClassname("全部班级");
                    // The inserted entry shifts the real classes to positions 1 onward; for
                    // example, [12, 15] becomes [0, 12, 15].
                    simpleClassInfoList.add(0, simpleClassInfo0);

                            // With two or more real classes, the class saved under "simpleClass"
                            // is restored. The default 0 matches the placeholder, so with nothing
                            // saved the selection is index 0. If the saved id is no longer in the
                            // list, the selection also falls back to index 0.
                            defIndex = 0;
                            if (getClassNumTwo()) {
                                int simpleClass = AppApplication.get("simpleClass", 0);
                                // The loop does not stop at the first match, so if an id appears
                                // twice the later position wins; with [0, 12, 15] and a saved 15,
                                // defIndex ends as 2.
                                for (int i = 0; i < simpleClassInfoList.size(); i++) {
                                    SimpleClassInfo classInfo = simpleClassInfoList.get(i);
                                    if (classInfo.getClsid() == simpleClass) {
                                        defIndex = i;
                                    }
                                }
                            }else{
                                // With at most one real class, the last entry with a non-zero id
                                // is chosen, so [0, 12] gives defIndex 1 and the single class is
                                // shown instead of the placeholder.
                                for (int i = 0; i < simpleClassInfoList.size(); i++) {
                                    SimpleClassInfo classInfo = simpleClassInfoList.get(i);
                                    if (classInfo.getClsid() != 0) {
                                        defIndex = i;
                                    }
                                }
                            }
                    mView.showSimpleClass(simpleClassInfoList.get(defIndex));
                }


            }

            @Override
            protected void _onError(String message) {
                super._onError(message);
                // After the base handling, the error message is passed on to the view.
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void checkClassExist(final int classId) {
        Observable.from(simpleClassInfoList).
                first(new Func1<SimpleClassInfo, Boolean>() {
                    @Override
                    public Boolean call(SimpleClassInfo simpleClassInfo) {
                        return simpleClassInfo.getClsid() == classId;
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SimpleClassInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // first() with no matching entry ends in onError, so the view is told null
                        // when the class is not in the list.
                        mView.checkClassExistFinish(null);
                    }

                    @Override
                    public void onNext(SimpleClassInfo simpleClassInfo) {
                        // Moves the selection to the found entry, so getCurrentClassInfo returns
                        // it afterwards.
                        defIndex = simpleClassInfoList.indexOf(simpleClassInfo);
                        mView.checkClassExistFinish(simpleClassInfo);
                    }
                });
    }


    /**
     * True only when the list holds more than two entries, meaning the placeholder plus at least
     * two real classes; size 3 gives true, size 2 gives false, and a null list gives false.
     */
    public boolean getClassNumTwo() {
        if (simpleClassInfoList == null){
            return false;
        }else {
            if (simpleClassInfoList.size() > 2) {
                return true;
            }else{
                return false;
            }
        }

    }

    /**
     * Returns the one real class when the list is exactly the placeholder plus one entry, as in
     * [0, 12] giving the class 12; any other size, or a null list, gives null.
     */
    public SimpleClassInfo getOneClassInfo(){
        if (simpleClassInfoList == null){
            return null;
        }else {
            if (simpleClassInfoList.size() == 2) {
                for (SimpleClassInfo classInfo:simpleClassInfoList
                     ) {
                    if (classInfo.getClsid()!=0){
                        return classInfo;
                    }
                }
                return null;
            }else{
                return null;
            }
        }
    }



    @Override
    public void addClassToSchool(int clsid) {
        // Only success reaches the view here; no _onError is overridden.
        mRxManage.add(mModel.addClassToSchool(clsid).subscribe(new RxSubscriber<BaseRespose>(mContext) {
            @Override
            protected void _onNext(BaseRespose baseRespose) {
                mView.addClassToSchoolSuccess();
            }
        }));
    }

    /**
     * Before returning, sets the choose flag so only the entry at defIndex is marked; for defIndex
     * 1 in [0, 12, 15], only 12 is true. The flags are written on the shared entries themselves.
     */
    public List<SimpleClassInfo> getSimpleClassInfoList() {
        if (simpleClassInfoList != null && simpleClassInfoList.size() > 0) {
            for (int i = 0; i < simpleClassInfoList.size(); i++) {
                SimpleClassInfo classInfo = simpleClassInfoList.get(i);
                if (i == defIndex) {
                    classInfo.setChoose(true);
                } else {
                    classInfo.setChoose(false);
                }
            }
        }
        return simpleClassInfoList;

    }


    /**
     * No scheduler is set, so the lookup and the edit run on the calling thread before this method
     * returns; a missing id ends in onError and the view is told null.
     */
    public void updateClassSubject(int clsid, final String subject) {
        Observable.from(simpleClassInfoList).
                first(new Func1<SimpleClassInfo, Boolean>() {
                    @Override
                    public Boolean call(SimpleClassInfo simpleClassInfo) {
                        return simpleClassInfo.getClsid() == clsid;
                    }
                })
                .subscribe(new Subscriber<SimpleClassInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Reports a missing id through the same view callback that checkClassExist
                        // uses.
                        mView.checkClassExistFinish(null);
                    }

                    @Override
                    public void onNext(SimpleClassInfo simpleClassInfo) {
                        simpleClassInfo.setSubjectdesc(subject);
                    }
                });
    }


    /**
     * Renames the first entry with the id; onCompleted follows onNext only when a match was found,
     * so the view's updateClassName runs only for an id in the list.
     */
    public void updateClassName(final int clsid, final String classname) {
        Observable.from(simpleClassInfoList).
                first(new Func1<SimpleClassInfo, Boolean>() {
                    @Override
                    public Boolean call(SimpleClassInfo simpleClassInfo) {
                        return simpleClassInfo.getClsid() == clsid;
                    }
                })
                .subscribe(new Subscriber<SimpleClassInfo>() {
                    @Override
                    public void onCompleted() {
                        // Runs after the entry has already been renamed, so the view reads the new
                        // name from the list.
                        mView.updateClassName(clsid,classname);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.checkClassExistFinish(null);
                    }

                    @Override
                    public void onNext(SimpleClassInfo simpleClassInfo) {
                        simpleClassInfo.setClassname(classname);
                    }
                });
    }

    /**
     * Replaces the small thumbnail of the first entry with the id; an unknown id reaches the view
     * as null.
     */
    public void updateThumbnail(final int clsid, final String thumbnail) {
        Observable.from(simpleClassInfoList).
                first(new Func1<SimpleClassInfo, Boolean>() {
                    @Override
                    public Boolean call(SimpleClassInfo simpleClassInfo) {
                        return simpleClassInfo.getClsid() == clsid;
                    }
                })
                .subscribe(new Subscriber<SimpleClassInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.checkClassExistFinish(null);
                    }

                    @Override
                    public void onNext(SimpleClassInfo simpleClassInfo) {
                        simpleClassInfo.setThumbsmall(thumbnail);
                    }
                });

    }

    /**
     * Stores the given validflag string on the first entry with the id; an unknown id reaches the
     * view as null.
     */
    public void updateClassValidflag(final int clsid, final String validflag){
        Observable.from(simpleClassInfoList).
                first(new Func1<SimpleClassInfo, Boolean>() {
                    @Override
                    public Boolean call(SimpleClassInfo simpleClassInfo) {
                        return simpleClassInfo.getClsid() == clsid;
                    }
                })
                .subscribe(new Subscriber<SimpleClassInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.checkClassExistFinish(null);
                    }

                    @Override
                    public void onNext(SimpleClassInfo simpleClassInfo) {
                        simpleClassInfo.setValidflag(validflag);
                    }
                });

    }

    /**
     * Writes the same thumbsmall field that updateThumbnail writes, so the later of the two calls
     * decides the value.
     */
    public void updateClassLogo(final int clsid, final String url) {
        Observable.from(simpleClassInfoList).
                first(new Func1<SimpleClassInfo, Boolean>() {
                    @Override
                    public Boolean call(SimpleClassInfo simpleClassInfo) {
                        return simpleClassInfo.getClsid() == clsid;
                    }
                })
                .subscribe(new Subscriber<SimpleClassInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.checkClassExistFinish(null);
                    }

                    @Override
                    public void onNext(SimpleClassInfo simpleClassInfo) {
                        simpleClassInfo.setThumbsmall(url);
                    }
                });
    }

    /**
     * Returns the list as it stands, without refreshing the choose flags the way
     * getSimpleClassInfoList does.
     */
    public List<SimpleClassInfo> getAllClassInfo() {
        return simpleClassInfoList;
    }


    public int getDefIndex() {
        return defIndex;
    }

    /**
     * Index 0 is the placeholder entry whenever the list is loaded and not empty.
     */
    public void resetDefIndex() {
        defIndex = 0;
    }

    /**
     * The value is not checked against the list size, so callers must keep it within the list for
     * getCurrentClassInfo to work.
     */
    public void setDefIndex(int defIndex) {
        this.defIndex = defIndex;
    }

    /**
     * Needs a loaded list and a defIndex inside it; otherwise the call throws an exception instead
     * of returning.
     */
    public SimpleClassInfo getCurrentClassInfo() {
        return simpleClassInfoList.get(defIndex);
    }
}
