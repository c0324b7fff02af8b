/*
 * Loads group tiny-class and group question pages for a group id and a start offset, and forwards
 * each result to the matching view method. Every subscription is added to mRxManage so its
 * lifetime is tied to the presenter. On failure, the base RxSubscriber error handling runs first,
 * then the view gets the message through showErrorTip.
 */
package net.ixrito.wkzjapp.newui.assign.presenter;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.group.GroupQuestionAll;
import net.ixrito.wkzjapp.bean.group.GroupTinyClassAll;
import net.ixrito.wkzjapp.newui.assign.contract.OuterFirstFilesContract;

public class OuterFirstFilesPresenter extends OuterFirstFilesContract.Presenter {



    @Override
    public void getGroupTinyClass(String tgid,int start) {
        // The view receives the whole BaseRespose wrapper, not only the payload, so it can check
        // the response itself.
        mRxManage.add(mModel.getGroupTinyClass(tgid,start)
                .subscribe(new RxSubscriber<BaseRespose<GroupTinyClassAll>>(mContext,false) {
                    @Override
                    protected void _onNext(BaseRespose<GroupTinyClassAll> listBaseRespose) {
                        mView.showTinyClass(listBaseRespose);
                    }

                    @Override
                    protected void _onError(String message) {
                        // Calling super first keeps the shared RxSubscriber error behaviour before
                        // the view shows its own tip.
                        super._onError(message);
                        mView.showErrorTip(message);
                    }
                }));
    }

    @Override
    public void getGroupQuestion(String tgid,int start) {
        mRxManage.add(mModel.getGroupQuestion(tgid,start)
                .subscribe(new RxSubscriber<BaseRespose<GroupQuestionAll>>(mContext,false) {
                    @Override
                    protected void _onNext(BaseRespose<GroupQuestionAll> listBaseRespose) {
                        mView.showQuestion(listBaseRespose);
                    }

                    @Override
                    protected void _onError(String message) {
                        super._onError(message);
                        mView.showErrorTip(message);
                    }
                }));
    }
}
