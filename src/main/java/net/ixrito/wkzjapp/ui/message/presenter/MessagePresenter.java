/*
 * Subscribes to the model's two requests and forwards each result to the view, adding every
 * subscription to mRxManager. Only the list load overrides error handling to show a tip. The
 * delete forwards successful responses only.
 */
package net.ixrito.wkzjapp.ui.message.presenter;

import java.util.List;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.Message;
import net.ixrito.wkzjapp.ui.message.contract.MessageContract;

public class MessagePresenter extends MessageContract.Presenter {
    @Override
    public void connectVM(int page) {
        mRxManager.add(mModel.getMessageList(page).subscribe(new RxSubscriber<BaseRespose<List<Message>>>(mContext, false) {
            @Override
            protected void _onNext(BaseRespose<List<Message>> listBaseRespose) {
                mView.showMessages(listBaseRespose);
            }

            @Override
            protected void _onError(String message) {
                // The subscriber's own error handling runs before the view shows its tip.
                super._onError(message);
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void deleteMsg(List<Integer> msgids) {
        // There is no _onError override here, so a failed delete gets only RxSubscriber's default
        // handling and the view is not told.
        mRxManager.add(mModel.deleteMsg(msgids).subscribe(new RxSubscriber<BaseRespose>(mContext, true) {
            @Override
            protected void _onNext(BaseRespose baseRespose) {
                mView.deleteMsg(baseRespose);
            }
        }));
    }
}
