/*
 * Drives the home tiny-class screen through three calls to the model: a filtered page of tiny
 * classes, the filter options, and a school's grade and item lists. The page is rewrapped as
 * IHomeWork items and passed with the response's item count. Filter options come straight from the
 * model's getters, while the school lists arrive through a subscription.
 */
package net.ixrito.wkzjapp.ui.main.presenter;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.SchoolItem;
import net.ixrito.wkzjapp.bean.TinyClassDetail;
import net.ixrito.wkzjapp.bean.base.IHomeWork;
import net.ixrito.wkzjapp.ui.main.contract.HomeTinyClassContract;

public class HomeTinyClassPresenter extends HomeTinyClassContract.Presenter {
    @Override
    public void connectVM(String page, String keyword, String gradedesc, String subjectdesc, String bookletdesc, String usertype, String schid, String idxshow) {

        mRxManage.add(mModel.getTinyClassFrgList(page,keyword,gradedesc,subjectdesc,bookletdesc, usertype, schid, idxshow).
                subscribe(new RxSubscriber<BaseRespose<List<TinyClassDetail>>>(mContext,false) {


                    @Override
                    protected void _onNext(BaseRespose<List<TinyClassDetail>> tinyClassDetails) {
                        // Copied into a List<IHomeWork> because the view takes that type, not
                        // List<TinyClassDetail>.
                        List<IHomeWork> mData = new ArrayList<>();
                        mData.addAll(tinyClassDetails.getData());
                        int itemCount = tinyClassDetails.getItemCount();
                        mView.showTinyClassList(itemCount,mData);
                    }

                    // Only the view is told here; super._onError is not called.
                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);
                    }
                }));
    }

    /**
     * Passes grade types, their items, subjects, volumes and types in one call, each taken from a
     * model getter without a subscription.
     */
    @Override
    public void showTinyClass() {
        mView.showGradeAndItems(mModel.getGradeType(),mModel.getGradeTypeItems(),
                mModel.getSubject(),mModel.getVolume(),mModel.getType());
    }

    /**
     * There is no _onError override here, so failures get only RxSubscriber's own handling and the
     * view is not told.
     */
    @Override
    public void showSchoolGradeAndItems(String schid) {
        mRxManage.add(mModel.getSchoolItem(schid).subscribe(new RxSubscriber<BaseRespose<SchoolItem>>(mContext,false) {


            @Override
            protected void _onNext(BaseRespose<SchoolItem> schoolItemBaseRespose) {
                mView.showSchoolGradeAndItems(schoolItemBaseRespose.getData());
            }
        }));
    }
}
