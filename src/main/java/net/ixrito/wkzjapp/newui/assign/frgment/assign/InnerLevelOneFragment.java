/*
 * Lists first-level entries of the user's tiny classes, questions or resources, from which files
 * can be checked for an assignment, inside an IParent host. BaseNewMyFileFragment drives the list
 * and calls back into getData, toLevelTwo, onFileCheck and onInitEnd. getData picks the presenter
 * request from fileType, and the reply reaches showFileData through showMyFile. Checking a file
 * updates the parent's shared selection holder under this fragment's type 107, then refreshes the
 * count and notifies sibling fragments. Opening an entry passes its tag id and text to fragment 4
 * and switches to it.
 */
package net.ixrito.wkzjapp.newui.assign.frgment.assign;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.aspsine.irecyclerview.widget.LoadMoreFooterView;

import java.util.List;

import net.ixrito.wkzjapp.bean.MyFileResponse;
import net.ixrito.wkzjapp.bean.Sort;
import net.ixrito.wkzjapp.bean.base.IMyFile;
import net.ixrito.wkzjapp.bean.interf.FileDataBean;
import net.ixrito.wkzjapp.bean.interf.IInnerFrg;
import net.ixrito.wkzjapp.newui.newwork.base.BaseNewMyFileFragment;
import net.ixrito.wkzjapp.newui.base.sharemyfile.contract.MyAssignFileContract;
import net.ixrito.wkzjapp.newui.base.sharemyfile.interf.IParent;
import net.ixrito.wkzjapp.newui.base.sharemyfile.model.MyAssignFileModel;
import net.ixrito.wkzjapp.newui.base.sharemyfile.presenter.MyAssignFilePresenter;

public class InnerLevelOneFragment extends BaseNewMyFileFragment<MyAssignFilePresenter, MyAssignFileModel> implements MyAssignFileContract.View, IInnerFrg {
    /**
     * Title and file type travel as fragment arguments, which Android restores when the fragment
     * is re-created.
     */
    public static InnerLevelOneFragment getInstance(int fileType, String title) {
        InnerLevelOneFragment tkFragment = new InnerLevelOneFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tag_title", title);
        bundle.putInt("tag_my_file_type", fileType);
        tkFragment.setArguments(bundle);
        return tkFragment;
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void onRefresh() {
        onFresh();
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        onLoad();
    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {
        // A failed request only sets the footer to ERROR; it does not reset any refresh state
        // here.
        ir.setLoadMoreStatus(LoadMoreFooterView.Status.ERROR);
    }

    @Override
    public void showMyFile(MyFileResponse<List<IMyFile>> listBaseRespose) {
        showFileData(listBaseRespose);
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void getData() {
        // Type 12 requests tiny classes, 13 questions and 14 resources, with restype added for 14.
        // Any other fileType sends no request.
        switch (fileType) {
            case 12:
                mPresenter.getMyTinyClassLevel(start, reskindid, keyword);
                break;
            case 13:
                mPresenter.getMyQuestionLevel(start, reskindid, keyword);
                break;
            case 14:
                mPresenter.getMyResourceLevel(start, reskindid, keyword, restype);
                break;
        }
    }

    @Override
    protected void back() {
        // Back navigation is delegated to the host.
        getParent().back();
    }

    @Override
    protected int getLevel() {
        return 210;
    }

    @Override
    protected void delete(List<IMyFile> iMyFile) {

    }

    @Override
    protected boolean showSearchView() {
        return true;
    }

    @Override
    protected boolean showHeader() {
        return false;
    }

    @Override
    protected void onResourcePermissionRequest() {

    }

    @Override
    protected void onFileCheck(CheckBox checkBox, IMyFile iMyFile) {
        // The checkbox has already toggled when this runs, so isChecked is the new state.
        if (checkBox.isChecked()) {
            getParent().getGlobalVariableHolder().add(iMyFile.getRealType(), getType(), iMyFile);
        } else {
            getParent().getGlobalVariableHolder().remove(iMyFile.getRealType(), getType(), iMyFile);
        }
        getParent().updateNum();
        // Passing 107 as frgType makes this fragment's own notifyCheck skip the redraw, while the
        // other fragments refresh their rows.
        getParent().notifyCheck(fileType, getType());
    }

    @Override
    public int getType() {
        return 107;
    }

    @Override
    public IParent getParent() {
        // The host activity must implement IParent, or the cast fails.
        return (IParent) getActivity();
    }

    @Override
    public void notifyCheck(int type, int frgType) {
        if (adapter != null && frgType != getType()) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void toLevelTwo(Sort sort) {
        // tagid is turned into a string by concatenation, and tagtext becomes the folder name.
        super.toLevelTwo(sort);
        FileDataBean fileDataBean = new FileDataBean();
        fileDataBean.setTgid(sort.getTagid() + "");
        fileDataBean.setFoldername(sort.getTagtext());

        // Fragment 4 receives the folder data before it is shown.
        getParent().notifyChildDataChange(fileType, 4, fileDataBean);
        getParent().showProperFrg(4, false);
    }


    @Override
    protected void onInitEnd() {
        // The first load starts only when the base fragment has finished its setup.
        refreshing();
    }
}
