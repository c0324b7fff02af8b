/*
 * Fills the shared file list with the user's tiny classes. Pages and deletes both go through the
 * presenter, whose answers arrive at showMyTinyClass and deleteTinyClassSuccess. The sort list and
 * the put-into-sort request go straight to the API. Rows show cover, title, grade, subject and
 * booklet, and a tap opens the class's detail page.
 */
package net.ixrito.wkzjapp.ui.mine.fragment;

import android.view.View;
import android.widget.ImageView;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;

import java.util.List;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.bean.DeleteTinyClassResponse;
import net.ixrito.wkzjapp.bean.file.MyTinyClass;
import net.ixrito.wkzjapp.bean.Sort;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.ui.mine.activity.ReMyTinyClassActivity;
import net.ixrito.wkzjapp.ui.mine.contract.MyTinyClassContract;
import net.ixrito.wkzjapp.ui.mine.model.MyTinyClassModel;
import net.ixrito.wkzjapp.ui.mine.presenter.MyTinyClassPresenter;


import rx.Observable;

/**
 * 我的微课: the user's tiny classes; a row opens the class.
 */
public class MyTFragment extends MyFileListFragment<MyTinyClass, MyTinyClassPresenter, MyTinyClassModel>
        implements MyTinyClassContract.View {

    @Override
    public void initPresenter() {
        // Links the presenter to this view and the model, which getData and delete use.
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected int getItemLayout() {
        return R.layout.item_my_file_row;
    }

    @Override
    protected void bindRow(ViewHolderHelper helper, final MyTinyClass myTinyClass) {
        helper.setText(R.id.tv_title, myTinyClass.getTitle());
        // Grade, subject and booklet share one line, separated by spaces.
        helper.setText(R.id.tv_desc, myTinyClass.getGradedesc() + " " + myTinyClass.getSubjectdesc() + " " + myTinyClass.getBookletdesc());
        ImageLoaderUtils.display(getActivity(), (ImageView) helper.getView(R.id.iv_cover), myTinyClass.getThumbsmall());
        // Set on each bind, also in edit mode, so a tap outside the row's box opens the class the
        // row now shows.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpManager.getInstance().toTinyClassDetailWithSummary(getActivity(), myTinyClass.getResid());
            }
        });
    }

    @Override
    protected int getId(MyTinyClass myTinyClass) {
        // resid is the id that the delete and sort requests carry.
        return myTinyClass.getResid();
    }

    @Override
    protected void getData() {
        mPresenter.connectVM(start, reskind, keyword);
    }

    @Override
    protected void delete(List<Integer> ids) {
        // The result comes back through deleteTinyClassSuccess, not through a subscriber here.
        mPresenter.deleteTinyClass(ids);
    }

    @Override
    protected Observable<BaseRespose<List<Sort>>> getSorts() {
        return Api.getDefault(1000).getSortList();
    }

    @Override
    protected Observable<BaseRespose> putToSort(List<Integer> ids, String tagtext) {
        // The ids go under the key resid, with the chosen sort's tagtext.
        return Api.getDefault(1000).putTinyClsToSort(sortBody("resid", ids, tagtext));
    }

    @Override
    protected String getPutToSortEvent() {
        return "put_tiny_class_to_sort_success";
    }

    /**
     * The host must be ReMyTinyClassActivity, or the cast fails.
     */
    @Override
    protected void setHostAllCheck(boolean isCheck) {
        ((ReMyTinyClassActivity) getActivity()).setAllCheck(isCheck);
    }

    @Override
    public void showMyTinyClass(BaseRespose<List<MyTinyClass>> myTinyClassList) {
        showPage(myTinyClassList);
    }

    @Override
    public void deleteTinyClassSuccess(DeleteTinyClassResponse deleteTinyClassResponse) {
        showShortToast(deleteTinyClassResponse.getMsg());
        // Drops the ticked rows, corrects the offset and posts the delete event for pages that
        // listen for it.
        deleteSuccess("delete_tiny_class_success");
    }
}
