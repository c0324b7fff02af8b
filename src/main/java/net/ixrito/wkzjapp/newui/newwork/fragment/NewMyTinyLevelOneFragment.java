/*
 * Lists the user's files of one kind as an inner fragment of type 107, sharing the host activity's
 * selection holder with its sibling fragments. Like the top-level resource list, it picks a
 * presenter query by fileType, and the presenter's answer goes back to showFileData in the base
 * class. Here, though, no header is shown, back is handed to the host, the resource query uses the
 * base class's restype, and no permission request is made. Ticking an item updates the holder and
 * has the host notify the other fragments.
 */
package net.ixrito.wkzjapp.newui.newwork.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import java.util.List;

import net.ixrito.wkzjapp.bean.MyFileResponse;
import net.ixrito.wkzjapp.bean.Sort;
import net.ixrito.wkzjapp.bean.base.IMyFile;
import net.ixrito.wkzjapp.bean.interf.FileDataBean;
import net.ixrito.wkzjapp.bean.interf.IInnerFrg;
import net.ixrito.wkzjapp.newui.base.sharemyfile.contract.MyAssignFileContract;
import net.ixrito.wkzjapp.newui.base.sharemyfile.interf.IParent;
import net.ixrito.wkzjapp.newui.base.sharemyfile.model.MyAssignFileModel;
import net.ixrito.wkzjapp.newui.base.sharemyfile.presenter.MyAssignFilePresenter;
import net.ixrito.wkzjapp.newui.newwork.base.BaseNewMyFileFragment;

public class NewMyTinyLevelOneFragment extends BaseNewMyFileFragment<MyAssignFilePresenter, MyAssignFileModel>
        implements MyAssignFileContract.View, IInnerFrg {

    public static NewMyTinyLevelOneFragment getInstance(int fileType, String title) {
        NewMyTinyLevelOneFragment newMyTinyLevelOneFragment = new NewMyTinyLevelOneFragment();
        Bundle data = new Bundle();
        data.putString("tag_title", title);
        data.putInt("tag_my_file_type", fileType);
        newMyTinyLevelOneFragment.setArguments(data);
        return newMyTinyLevelOneFragment;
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
    public void showLoading(String msg) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {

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
        // fileType chooses the query, and values other than 12, 13 and 14 send no request; type 14
        // passes the base class's current restype.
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
        // Back is delegated to the host's back() rather than finishing the activity.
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
        // The holder is keyed by the item's real type and this fragment's type 107; afterwards the
        // host recounts and tells the other fragments about the change.
        if (checkBox.isChecked()) {
            getParent().getGlobalVariableHolder().add(iMyFile.getRealType(), getType(), iMyFile);
        } else {
            getParent().getGlobalVariableHolder().remove(iMyFile.getRealType(), getType(), iMyFile);
        }
        getParent().updateNum();
        getParent().notifyCheck(fileType, getType());
    }

    @Override
    public int getType() {
        return 107;
    }

    @Override
    public IParent getParent() {
        return (IParent) getActivity();
    }

    @Override
    public void notifyCheck(int type, int frgType) {
        // A redraw happens only when the change came from a fragment of another type, so
        // checkboxes re-read the shared holder.
        if (adapter != null && frgType != getType()) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void toLevelTwo(Sort sort) {
        // The folder's tag id and name go to child fragment 4 through the host before that
        // fragment is shown.
        super.toLevelTwo(sort);
        FileDataBean bean = new FileDataBean();
        bean.setTgid(sort.getTagid() + "");
        bean.setFoldername(sort.getTagtext());
        getParent().notifyChildDataChange(fileType, 4, bean);
        getParent().showProperFrg(4, false);
    }

    @Override
    protected void onInitEnd() {
        // The first load starts through refreshing() once the base set-up has ended.
        refreshing();
    }


}
