/*
 * getMyScoreComment subscribes to mModel.getUserComment for one user and page, and gives the
 * single UserComment response to mView.showMyScoreComment.
 */
package net.ixrito.wkzjapp.ui.mine.presenter;

import java.util.List;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.UserComment;
import net.ixrito.wkzjapp.ui.mine.contract.MyScoreContract;

public class MyScorePresenter extends MyScoreContract.Presenter {

    @Override
    public void getMyScoreComment(int start, String userid) {
        // Only _onNext is overridden, so a failure goes to RxSubscriber's own _onError and
        // mView.showErrorTip is not called.
        mRxManager.add(mModel.getUserComment(start, userid).subscribe(new RxSubscriber<BaseRespose<UserComment>>(mContext, false) {
            @Override
            protected void _onNext(BaseRespose<UserComment> respose) {
                mView.showMyScoreComment(respose);
            }
        }));
    }
}
