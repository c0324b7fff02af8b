/*
 * Requests the audit detail page for one item of a homework, forwarding start, page size and audit
 * status unchanged, and hands the whole response to the view.
 */
package net.ixrito.wkzjapp.ui.classes.presenter;

import java.util.List;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.CorrectHomeWork;
import net.ixrito.wkzjapp.ui.classes.contract.CorrectHomeWorkContract;

public class CorrectHomeWorkPresenter extends CorrectHomeWorkContract.Presenter {
    @Override
    public void connectVM(int itemid, int hwid, int start, int pageSize, String auditstatus) {
        mRxManage.add(mModel.getAuditDetail(itemid,hwid,start,pageSize,auditstatus)
                .subscribe(new RxSubscriber<BaseRespose<List<CorrectHomeWork>>>(mContext) {
                    @Override
                    protected void _onNext(BaseRespose<List<CorrectHomeWork>> baseRespose) {
                        mView.showCorrectHomeWork(baseRespose);
                    }
                }));
    }
}
