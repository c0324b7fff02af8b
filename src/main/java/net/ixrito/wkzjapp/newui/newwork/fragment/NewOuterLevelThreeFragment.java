/*
 * Lists one folder's files at the deepest browsing level and records which files the user checks.
 * The host activity, cast to IParent, hands it a folder through notifyDataChange. That call stores
 * the resource type and folder, clears the adapter, sets the title and calls refreshing(), and the
 * presenter's results come back through showMyFile. Checking a file updates the parent's shared
 * holder, then updates the count and passes the check to the parent. getData and getPreFrgType
 * read iFileData, which stays null until notifyDataChange runs.
 */
package net.ixrito.wkzjapp.newui.newwork.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import java.util.List;

import net.ixrito.wkzjapp.bean.MyFileResponse;
import net.ixrito.wkzjapp.bean.base.IMyFile;
import net.ixrito.wkzjapp.newui.base.sharemyfile.contract.MyAssignFileContract;
import net.ixrito.wkzjapp.newui.base.sharemyfile.interf.IFileData;
import net.ixrito.wkzjapp.newui.base.sharemyfile.interf.IOuterFrg;
import net.ixrito.wkzjapp.newui.base.sharemyfile.interf.IParent;
import net.ixrito.wkzjapp.newui.base.sharemyfile.model.MyAssignFileModel;
import net.ixrito.wkzjapp.newui.base.sharemyfile.presenter.MyAssignFilePresenter;
import net.ixrito.wkzjapp.newui.newwork.base.BaseNewMyFileFragment;

public class NewOuterLevelThreeFragment extends BaseNewMyFileFragment<MyAssignFilePresenter, MyAssignFileModel>
        implements MyAssignFileContract.View, IOuterFrg {

    /**
     * Starts at 12, so getData uses the tiny-class branch until notifyDataChange replaces it. 13
     * and 14 pick the question and resource branches, and any other value makes getData request
     * nothing.
     */
    private int type = 12;
    private IFileData iFileData;

    public static NewOuterLevelThreeFragment getInstance(String restype) {

        NewOuterLevelThreeFragment outerLevelThreeFragment = new NewOuterLevelThreeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tag_restype", restype);
        outerLevelThreeFragment.setArguments(bundle);

        return outerLevelThreeFragment;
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
    protected void onInitEnd() {

    }

    @Override
    protected void getData() {
        switch (type){
            case 12:
                // Integer.valueOf parses the folder's tgid string, so a null or non-numeric id
                // throws NumberFormatException here.
                mPresenter.getMyTinyClassLevel(start, Integer.valueOf(iFileData.getTgid()),  keyword);
                break;
            case 13:
                mPresenter.getMyQuestionLevel(start, Integer.valueOf(iFileData.getTgid()), keyword);
                break;
            case 14:
                mPresenter.getMyResourceLevel(start, Integer.valueOf(iFileData.getTgid()), keyword, "40");
                break;
        }

    }

    @Override
    protected void back() {
        getParent().back();
    }

    @Override
    protected int getLevel() {
        return 212;
    }

    @Override
    protected void delete(List<IMyFile> iMyFile) {

    }

    @Override
    protected boolean showSearchView() {
        return false;
    }

    @Override
    protected boolean showHeader() {
        return true;
    }

    @Override
    protected void onResourcePermissionRequest() {

    }

    @Override
    public void notifyDataChange(int type, IFileData iFileData) {
        // The type and folder are stored before refreshing() so that any later getData call sees
        // the new folder rather than the old one.
        this.type = type;
        this.iFileData = iFileData;
        adapter.clear();
        ntb.setTitleText(iFileData.getFoldername());
        refreshing();
    }

    @Override
    public int getType() {
        // This fragment's own id is 5: it keys its entries in the shared holder and is compared in
        // notifyCheck. The level-two fragment returns 4 and opens getType() + 1, which is this
        // one.
        return 5;
    }

    @Override
    public IParent getParent() {
        return (IParent) getActivity();
    }

    @Override
    public void notifyCheck(int type, int frgType) {
        if (adapter!=null){
            // A check raised by this fragment passes its own id as frgType, so it skips the
            // redraw: its checkbox already shows the new state.
            if (frgType != getType()){
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onFileCheck(CheckBox checkBox, IMyFile iMyFile) {
        if (checkBox.isChecked()) {
            // Entries are keyed by the file's real type and this fragment's id, so the same file
            // checked at another level is stored under a different key.
            getParent().getGlobalVariableHolder().add(iMyFile.getRealType(), getType(), iMyFile);
        } else {
            getParent().getGlobalVariableHolder().remove(iMyFile.getRealType(), getType(), iMyFile);
        }
        getParent().updateNum();
        // The current resource type goes along with the id, so receivers can tell which kind of
        // list changed.
        getParent().notifyCheck(type, getType());
    }

    @Override
    public int getPreFrgType() {
        // Throws NullPointerException if called before notifyDataChange has supplied a folder.
        return iFileData.getPrefrgtype();
    }

}
