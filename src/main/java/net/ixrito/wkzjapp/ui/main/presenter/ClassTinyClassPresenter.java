/*
 * Requests a page of a class's tiny-class items and passes the response to the view, or passes its
 * error message to showErrorTip.
 */
package net.ixrito.wkzjapp.ui.main.presenter;

import java.util.List;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.file.ClassTinyClass;
import net.ixrito.wkzjapp.ui.main.contract.ClassTinyClassContract;

public class ClassTinyClassPresenter extends ClassTinyClassContract.Presenter {
    @Override
    public void connectVM(int start, String clsId, String keyword, String subjectdesc) {
        // clsId is parsed while the request is built, so a non-numeric id throws out of connectVM
        // rather than reaching _onError.
        mRxManage.add(mModel.getClassTinyClass(start, clsId, keyword, subjectdesc)
                .subscribe(new RxSubscriber<BaseRespose<List<ClassTinyClass>>>(mContext,false) {


                    // The view gets the whole response, not just its data list.
                    @Override
                    protected void _onNext(BaseRespose<List<ClassTinyClass>> classFiles) {
                        mView.showClassTinyClass(classFiles);
                    }

                    @Override
                    protected void _onError(String message) {
                        super._onError(message);
                        mView.showErrorTip(message);
                    }
                }));
    }
}
