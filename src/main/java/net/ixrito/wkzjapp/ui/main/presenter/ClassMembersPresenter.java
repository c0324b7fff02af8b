/*
 * Subscribes to the member list from the model and hands the already grouped response to the view;
 * this presenter shows no loading tip.
 */
package net.ixrito.wkzjapp.ui.main.presenter;

import java.util.List;

import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.ClassMainResponse;
import net.ixrito.wkzjapp.bean.classmember.Members;
import net.ixrito.wkzjapp.ui.main.contract.ClassMembersContract;

public class ClassMembersPresenter extends ClassMembersContract.Presenter {
    @Override
    public void connectVM(String clsId,int start, String keyword) {

        // The subscription is added to mRxManage, which holds it with the presenter's other
        // subscriptions.
        mRxManage.add(mModel.getClassMembers(clsId,start, keyword).subscribe(new RxSubscriber<ClassMainResponse<List<Members>>>(mContext,false) {


            @Override
            protected void _onNext(ClassMainResponse<List<Members>> listClassMainResponse) {
                mView.showClassMembers(listClassMainResponse);
            }

            // Errors go to super's handler first, then to the view.
            @Override
            protected void _onError(String message) {
                super._onError(message);
                mView.showErrorTip(message);
            }
        }));
    }
}
