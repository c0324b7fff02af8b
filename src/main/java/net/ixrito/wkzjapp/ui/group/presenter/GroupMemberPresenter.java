/*
 * Requests the members of the group given by tagid with the given start and hands the whole
 * response, not just its data, to showMembers, so the view reads the list and any other response
 * fields itself; errors run the subscriber's default handling, then showErrorTip.
 */
package net.ixrito.wkzjapp.ui.group.presenter;

import java.util.List;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.group.GroupMember;
import net.ixrito.wkzjapp.ui.group.contract.GroupMemberContract;

public class GroupMemberPresenter extends GroupMemberContract.Presenter {
    @Override
    public void connectVM(String tagid, int start) {
        mRxManage.add(mModel.getGroupMember(tagid,start).subscribe(new RxSubscriber<BaseRespose<List<GroupMember>>>(mContext,false) {
            @Override
            protected void _onNext(BaseRespose<List<GroupMember>> listBaseRespose) {
                mView.showMembers(listBaseRespose);
            }

            @Override
            protected void _onError(String message) {
                super._onError(message);
                mView.showErrorTip(message);
            }
        }));
    }
}
