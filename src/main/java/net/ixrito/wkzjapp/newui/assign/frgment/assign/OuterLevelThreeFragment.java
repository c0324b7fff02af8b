/*
 * Lists third-level items for a chosen category and records item selections in the parent
 * activity's shared holder. notifyDataChange supplies the type and the data holding the tag id and
 * folder name, then clears the adapter and starts a refresh. The base class's refresh and
 * load-more then call getData, which asks the presenter for the matching level, and the results
 * return through showMyFile into showFileData. notifyDataChange must run before any fetch, because
 * getData and getPreFrgType both read iFileData.
 */
package net.ixrito.wkzjapp.newui.assign.frgment.assign;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.aspsine.irecyclerview.widget.LoadMoreFooterView;

import java.util.List;

import net.ixrito.wkzjapp.bean.MyFileResponse;
import net.ixrito.wkzjapp.bean.base.IMyFile;
import net.ixrito.wkzjapp.newui.newwork.base.BaseNewMyFileFragment;
import net.ixrito.wkzjapp.newui.base.sharemyfile.contract.MyAssignFileContract;
import net.ixrito.wkzjapp.newui.base.sharemyfile.interf.IFileData;
import net.ixrito.wkzjapp.newui.base.sharemyfile.interf.IOuterFrg;
import net.ixrito.wkzjapp.newui.base.sharemyfile.interf.IParent;
import net.ixrito.wkzjapp.newui.base.sharemyfile.model.MyAssignFileModel;
import net.ixrito.wkzjapp.newui.base.sharemyfile.presenter.MyAssignFilePresenter;

public class OuterLevelThreeFragment extends BaseNewMyFileFragment<MyAssignFilePresenter, MyAssignFileModel>
        implements MyAssignFileContract.View,IOuterFrg {

    /**
     * Selects the request in getData; it is 12 until notifyDataChange replaces it with the
     * caller's type.
     */
    private int type=12;
    private IFileData iFileData;

    /**
     * Creates the fragment with restype stored in its arguments under tag_restype.
     */
    public static OuterLevelThreeFragment getInstance(String restype) {
        OuterLevelThreeFragment outerFragment = new OuterLevelThreeFragment();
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
    protected void onInitEnd() {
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

        // The tag id is stored as a string and parsed here. A type other than 12, 13 or 14 sends
        // no request.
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
        this.type=type;
        this.iFileData=iFileData;
        adapter.clear();
        ntb.setTitleText(iFileData.getFoldername());
        refreshing();
    }

    @Override
    public int getType() {
        // 5 is the value OuterLevelTwoFragment's toLevelThree passes as getType() + 1 when it
        // opens this level.
        return 5;
    }

    @Override
    public IParent getParent() {
        return (IParent) getActivity();
    }

    @Override
    public void notifyCheck(int type, int frgType) {
        // Redraws rows when another fragment changed a selection, so the checkboxes match the
        // shared holder; this fragment's own changes are skipped.
        if (adapter!=null && frgType != getType()) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onFileCheck(CheckBox checkBox, IMyFile iMyFile) {
        if (checkBox.isChecked()){
            // Entries are keyed by the item's real type together with this fragment's type, 5.
            getParent().getGlobalVariableHolder().add(iMyFile.getRealType(),getType(), iMyFile);

        }else {
            getParent().getGlobalVariableHolder().remove(iMyFile.getRealType(),getType(), iMyFile);
        }

        getParent().updateNum();
        // Passing getType lets receivers whose type differs redraw, while this fragment ignores
        // its own notification.
        getParent().notifyCheck(type,getType());
    }

    @Override
    public int getPreFrgType() {
        // Returns the previous fragment type that the sender stored in iFileData.
        return iFileData.getPrefrgtype();
    }
}
