package net.ixrito.wkzjapp.ui.classes.presenter;

import java.util.List;

import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.HomeWorkCompletionResponse;
import net.ixrito.wkzjapp.bean.StuHomeWorkCompletion;
import net.ixrito.wkzjapp.ui.classes.contract.ClassCompletionContract;

public class ClassCompletionPresenter extends ClassCompletionContract.Presenter {

    /**
     * Loads one page of completion data and passes the whole response to the view, or the error
     * to showErrorTip. Nothing here cancels an earlier page request.
     */
    @Override
    public void connectVM(int hwid, int page) {
        mRxManage.add(mModel.getClassCompletion(hwid,page)
                .subscribe(new RxSubscriber<HomeWorkCompletionResponse<List<StuHomeWorkCompletion>>>(mContext, false) {
                    @Override
                    protected void _onNext(HomeWorkCompletionResponse<List<StuHomeWorkCompletion>> listBaseRespose) {
                        mView.showHomeWorkCompletion(listBaseRespose);
                    }

                    @Override
                    protected void _onError(String message) {
                        super._onError(message);
                        mView.showErrorTip(message);
                    }
                }));
    }
}
