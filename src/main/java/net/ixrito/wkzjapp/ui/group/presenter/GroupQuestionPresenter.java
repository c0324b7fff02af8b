/*
 * Loads the questions for tagid with the given start as one GroupQuestionAll response and passes
 * the whole response to showQuestion, leaving the view to unpack it; on failure the subscriber's
 * own _onError runs before showErrorTip receives the message.
 */
package net.ixrito.wkzjapp.ui.group.presenter;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.group.GroupQuestionAll;
import net.ixrito.wkzjapp.ui.group.contract.GroupQuestionContract;

public class GroupQuestionPresenter extends GroupQuestionContract.Presenter {
    @Override
    public void connectVM(String tagid, int start) {
        mRxManage.add(mModel.getGroupQuestion(tagid,start).subscribe(new RxSubscriber<BaseRespose<GroupQuestionAll>>(mContext,false) {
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
