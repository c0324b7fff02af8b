/*
 * Lists one folder's files at the middle browsing level, records checked files, and opens the
 * deeper level when a sort entry is tapped. The host activity, cast to IParent, hands it a folder
 * through notifyDataChange. That call stores the resource type and folder, clears the adapter,
 * retitles the bar and calls refreshing(); the presenter answers through showMyFile. A tapped Sort
 * becomes a FileDataBean that is passed to the parent for the fragment with id getType() + 1 (5),
 * and that fragment is then shown. Checking a file updates the parent's shared holder, the count
 * and other fragments' checkboxes. iFileData stays null until the first notifyDataChange.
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
import net.ixrito.wkzjapp.newui.base.sharemyfile.contract.MyAssignFileContract;
import net.ixrito.wkzjapp.newui.base.sharemyfile.interf.IFileData;
import net.ixrito.wkzjapp.newui.base.sharemyfile.interf.IOuterFrg;
import net.ixrito.wkzjapp.newui.base.sharemyfile.interf.IParent;
import net.ixrito.wkzjapp.newui.base.sharemyfile.model.MyAssignFileModel;
import net.ixrito.wkzjapp.newui.base.sharemyfile.presenter.MyAssignFilePresenter;
import net.ixrito.wkzjapp.newui.newwork.base.BaseNewMyFileFragment;

public class NewOuterLevelTwoFragment extends BaseNewMyFileFragment<MyAssignFilePresenter, MyAssignFileModel>
        implements MyAssignFileContract.View, IOuterFrg {

    /**
     * 12 selects the tiny-class branch of getData until notifyDataChange supplies the real type.
     * Values other than 12, 13 or 14 make getData request nothing.
     */
    private int                             type = 12;
    private IFileData                       iFileData;

    public static NewOuterLevelTwoFragment getInstance(String restype) {

        NewOuterLevelTwoFragment outerLevelTwoFragment = new NewOuterLevelTwoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tag_restype", restype);
        outerLevelTwoFragment.setArguments(bundle);

        return outerLevelTwoFragment;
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
    protected void getData() {
        switch (type){
            case 12:
                // The tgid string is parsed with Integer.valueOf, so a null or non-numeric id
                // throws NumberFormatException.
                mPresenter.getMyTinyClassLevel(start, Integer.valueOf(iFileData.getTgid()), keyword);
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
        return 211;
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
        this.type = type;
        this.iFileData = iFileData;
        adapter.clear();
        ntb.setTitleText(iFileData.getFoldername());
        refreshing();
    }

    @Override
    public int getType() {
        // Id 4 marks this fragment in the shared holder and in notifyCheck, and getType() + 1 = 5
        // addresses the level-three fragment.
        return 4;
    }

    @Override
    public IParent getParent() {
        return (IParent) getActivity();
    }

    @Override
    public void notifyCheck(int type, int frgType) {
        if (adapter!=null){
            // Only checks raised by other fragments trigger a redraw, because this fragment's own
            // checkbox already reflects the change.
            if (frgType != getType()){
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public int getPreFrgType() {
        // Throws NullPointerException before the first notifyDataChange.
        return iFileData.getPrefrgtype();
    }

    /**
     * Builds the child folder from the tapped Sort, passes it on, and then opens the child. For
     * example, a sort with tagid 7 becomes tgid "7", which level three parses back to 7.
     * prefrgtype 4 lets the child report this fragment through getPreFrgType.
     */
    @Override
    protected void toLevelThree(Sort sort) {
        super.toLevelThree(sort);
        FileDataBean fileDataBean = new FileDataBean();
        fileDataBean.setTgid(""+sort.getTagid());
        fileDataBean.setFoldername(sort.getTagtext());
        fileDataBean.setPrefrgtype(getType());
        // The data is handed to fragment 5 before showProperFrg opens it, and the current resource
        // type goes with it so the child chooses the same getData branch.
        getParent().notifyChildDataChange(type, getType() + 1, fileDataBean);
        getParent().showProperFrg(getType() + 1,false);
    }

    @Override
    protected void onInitEnd() {

    }

    @Override
    protected void onFileCheck(CheckBox checkBox, IMyFile iMyFile) {
        if (checkBox.isChecked()) {
            // Keyed by the file's real type and id 4, so a file checked here is held separately
            // from the same file checked at level three.
            getParent().getGlobalVariableHolder().add(iMyFile.getRealType(), getType(), iMyFile);
        } else {
            getParent().getGlobalVariableHolder().remove(iMyFile.getRealType(), getType(), iMyFile);
        }
        getParent().updateNum();
        getParent().notifyCheck(type, getType());
    }

}
