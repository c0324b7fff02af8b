/*
 * Shows a searchable first-level list of the user's own files inside a host activity that must
 * implement IParent, and syncs checkbox selections with that host. getData picks a presenter
 * request by fileType, and the presenter answers through showMyFile or showErrorTip. Ticking a
 * file updates the parent's shared selection holder and count, then the parent notifies the other
 * inner fragments so they can redraw. Opening a sort hands its tag id to the parent's child slot 4
 * and switches to that fragment.
 */
package net.ixrito.wkzjapp.newui.assign.frgment.share;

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

public class ShareLevelOneFragment extends BaseNewMyFileFragment<MyAssignFilePresenter, MyAssignFileModel> implements MyAssignFileContract.View,IInnerFrg {

    /**
     * Puts title, file type and restype into the argument Bundle, so the values survive when
     * Android recreates the fragment.
     */
    public static ShareLevelOneFragment getInstance(int type,String title,String restype) {
        ShareLevelOneFragment innerLevelOneFragment = new ShareLevelOneFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tag_title", title);
        bundle.putInt("tag_my_file_type", type);
        bundle.putString("tag_restype",restype);
        innerLevelOneFragment.setArguments(bundle);
        return innerLevelOneFragment;
    }

    @Override
    public void onRefresh() {
        onFresh();
    }

    @Override
    public void onLoadMore(View view) {
        onLoad();
    }

    @Override
    public void showLoading(String tag) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {
        // The message is ignored; only the load-more status changes to ERROR.
        ir.setLoadMoreStatus(LoadMoreFooterView.Status.ERROR);
    }

    @Override
    public void showMyFile(MyFileResponse<List<IMyFile>> listBaseRespose) {
        showFileData(listBaseRespose);
    }

    @Override
    public void initPresenter() {
        // Must run before getData, because every request goes through mPresenter.
        mPresenter.setVM(this,mModel);
    }

    @Override
    protected void getData() {
        // start, reskindid and keyword are inherited paging and filter state. Only case 14 also
        // passes restype, and any other fileType sends no request. For example, fileType 12 calls
        // getMyTinyClassLevel(start, reskindid, keyword).
        switch (fileType) {
            case 14:
                mPresenter.getMyResourceLevel(start,reskindid,keyword,restype);

                break;
            case 12:
                mPresenter.getMyTinyClassLevel(start,reskindid,keyword);
                break;
            case 13:
                mPresenter.getMyQuestionLevel(start,reskindid,keyword);
                break;
            default:
                break;
        }
    }

    @Override
    protected void back() {
        getParent().back();
    }

    @Override
    protected int getLevel() {
        return 210;
    }

    @Override
    protected boolean showSearchView() {
        return true;
    }

    @Override
    protected boolean showHeader() {
        return true;
    }

    @Override
    protected void onInitEnd() {
        // Loads the first page as soon as base setup finishes.
        refreshing();
    }

    @Override
    protected void delete(List<IMyFile> iMyFile) {

    }

    @Override
    protected void onResourcePermissionRequest() {

    }

    @Override
    protected void onFileCheck(CheckBox box, IMyFile file) {
        // Selections are keyed by the file's real type and this fragment's getType value.
        // Unchecking removes the same key, so the count stays consistent with the visible
        // checkboxes.
        if (box.isChecked()) {
            getParent().getGlobalVariableHolder().add(file.getRealType(),getType(), file);
        } else {
            getParent().getGlobalVariableHolder().remove(file.getRealType(),getType(), file);
        }
        getParent().updateNum();
        getParent().notifyCheck(fileType,getType());
    }

    @Override
    public IParent getParent() {
        // Throws ClassCastException if the host activity does not implement IParent.
        return (IParent) getActivity();
    }

    @Override
    public void notifyCheck(int type, int index) {
        if (adapter != null) {
            // The fragment that sent the change already shows its own checkbox state. Only the
            // other fragments redraw to reflect the shared selection.
            if (index != getType()) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public int getType() {
        // The parent uses this value to tell this fragment apart in the selection holder and in
        // notifyCheck.
        return 107;
    }

    @Override
    protected void toLevelTwo(Sort sort) {
        super.toLevelTwo(sort);
        FileDataBean fileDataBean = new FileDataBean();
        // The tag id is turned into a string. Slot 4 gets its data before showProperFrg shows it.
        fileDataBean.setTgid(sort.getTagid()+"");
        getParent().notifyChildDataChange(fileType,4,fileDataBean);
        getParent().showProperFrg(4,false);
    }
}
