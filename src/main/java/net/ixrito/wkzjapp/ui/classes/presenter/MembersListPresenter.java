/*
 * Drives the class members screen with two independent requests: the member list, which the model
 * has already ordered into teachers then students, and the class detail. Each subscription is
 * added to mRxManage.
 */
package net.ixrito.wkzjapp.ui.classes.presenter;

import java.util.List;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.ClassMainResponse;
import net.ixrito.wkzjapp.bean.ClassPreview;
import net.ixrito.wkzjapp.bean.classmember.Members;
import net.ixrito.wkzjapp.ui.classes.contract.MembersListContract;

import rx.functions.Func1;

public class MembersListPresenter extends MembersListContract.Presenter {
    @Override
    public void getMembersListDataRequest(int clsid, int page, int size) {
        mRxManage.add(mModel.getMembersListData(clsid, page, size)
                .subscribe(new RxSubscriber<ClassMainResponse<List<Members>>>(mContext, false) {
                    // onStart runs when the subscription begins, before any data arrives, so the
                    // loading indicator appears as the request starts.
                    @Override
                    public void onStart() {
                        super.onStart();
                        mView.showLoading(mContext.getString(R.string.loading));
                    }

                    @Override
                    protected void _onNext(ClassMainResponse<List<Members>> memberses) {
                        mView.stopLoading();
                        mView.returnMembersListData(memberses);
                    }

                    // stopLoading is called only in _onNext, so on failure the view gets
                    // showErrorTip alone.
                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);
                    }

                }));
    }

    @Override
    public void getClassDetail(int clsid) {
        mRxManage.add(mModel.getClassDetail(clsid)
                .map(new Func1<BaseRespose<ClassPreview>, ClassPreview>() {
                    @Override
                    public ClassPreview call(BaseRespose<ClassPreview> classPreviewBaseRespose) {
                        return classPreviewBaseRespose.getData();
                    }
                })
                .subscribe(new RxSubscriber<ClassPreview>(mContext,false) {
                    @Override
                    protected void _onNext(ClassPreview classPreview) {
                        mView.showClassDetail(classPreview);
                    }
                }));
    }
}
