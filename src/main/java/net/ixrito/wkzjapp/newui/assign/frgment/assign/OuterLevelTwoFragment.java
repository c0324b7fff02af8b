/*
 * Lists second-level items for a chosen category and lets the user either check items or open a
 * tag as a third level. notifyDataChange stores the type and data, clears the adapter and
 * refreshes. Refresh and load-more from the base class end in getData, which chooses a presenter
 * request by type, and the results come back through showMyFile. Checking an item updates the
 * parent activity's shared holder and notifies the other fragments. Opening a tag hands its data
 * to the next fragment type and then shows that fragment.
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
import net.ixrito.wkzjapp.newui.newwork.base.BaseNewMyFileFragment;
import net.ixrito.wkzjapp.newui.base.sharemyfile.contract.MyAssignFileContract;
import net.ixrito.wkzjapp.newui.base.sharemyfile.interf.IFileData;
import net.ixrito.wkzjapp.newui.base.sharemyfile.interf.IOuterFrg;
import net.ixrito.wkzjapp.newui.base.sharemyfile.interf.IParent;
import net.ixrito.wkzjapp.newui.base.sharemyfile.model.MyAssignFileModel;
import net.ixrito.wkzjapp.newui.base.sharemyfile.presenter.MyAssignFilePresenter;

public class OuterLevelTwoFragment extends BaseNewMyFileFragment<MyAssignFilePresenter, MyAssignFileModel>
        implements MyAssignFileContract.View,IOuterFrg {

    /**
     * Request selector for getData; it defaults to 12 and is replaced by notifyDataChange.
     */
    private int type=12;
    private IFileData iFileData;

    /**
     * Creates the fragment with restype stored in its arguments under tag_restype.
     */
    public static OuterLevelTwoFragment getInstance(String restype) {
        OuterLevelTwoFragment outerFragment = new OuterLevelTwoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tag_restype", restype);
        outerFragment.setArguments(bundle);
        return outerFragment;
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

        // Same request choice as the third level, using this fragment's start, keyword and parsed
        // tag id; any other type sends nothing.
        switch (type){
            case 12:
                mPresenter.getMyTinyClassLevel(start,Integer.valueOf(iFileData.getTgid()),keyword);
                break;
            case 13:
                mPresenter.getMyQuestionLevel(start,Integer.valueOf(iFileData.getTgid()),keyword);
                break;
            case 14:

                mPresenter.getMyResourceLevel(start,Integer.valueOf(iFileData.getTgid()),keyword,restype);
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
        this.type=type;
        this.iFileData=iFileData;
        adapter.clear();
        ntb.setTitleText(iFileData.getFoldername());
        refreshing();
    }

    @Override
    public int getType() {
        // toLevelThree targets getType() + 1, which is 5, the type OuterLevelThreeFragment
        // reports.
        return 4;
    }

    @Override
    public IParent getParent() {
        return (IParent) getActivity();
    }

    @Override
    public void notifyCheck(int type, int frgType) {
        // Redraws only for selection changes made in another fragment, so checkboxes follow the
        // shared holder.
        if (adapter!=null && frgType != getType()) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getPreFrgType() {
        return iFileData.getPrefrgtype();
    }

    /**
     * After the base handling, this builds the next level's data: the tag id as a string, the tag
     * text as folder name, and 4 as the previous type, so that fragment's getPreFrgType returns 4.
     * The data is sent before showProperFrg is called.
     */
    @Override
    protected void toLevelThree(Sort sort) {
        super.toLevelThree(sort);
        FileDataBean fileDataBean = new FileDataBean();
        fileDataBean.setTgid(sort.getTagid()+"");
        fileDataBean.setFoldername(sort.getTagtext());
        fileDataBean.setPrefrgtype(getType());
        getParent().notifyChildDataChange(type,  getType() + 1 , fileDataBean);
        getParent().showProperFrg( getType() + 1,false);
    }

    @Override
    protected void onInitEnd() {
    }

    @Override
    protected void onFileCheck(CheckBox checkBox, IMyFile iMyFile) {
        // Adds or removes the item under its real type and type 4, then the parent's count is
        // updated.
        if (checkBox.isChecked()){
            getParent().getGlobalVariableHolder().add(iMyFile.getRealType(),getType(), iMyFile);
        }else {
            getParent().getGlobalVariableHolder().remove(iMyFile.getRealType(),getType(), iMyFile);
        }
        getParent().updateNum();
        // Tells the parent which fragment changed the selection. Both levels here compare frgType
        // to their own type in notifyCheck, so they redraw only for changes made elsewhere.
        getParent().notifyCheck(type,getType());
    }
}
