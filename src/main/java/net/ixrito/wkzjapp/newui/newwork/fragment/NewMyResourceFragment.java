/*
 * Lists the user's files of one kind inside the shared base file fragment, lets the user tick
 * items into the host activity's selection holder, and confirms the choice with a title-bar
 * button. getInstance puts the title and file type into the arguments. getData picks a presenter
 * query by fileType, and the presenter answers through showMyFile, which hands the response to the
 * base class's showFileData. Choosing a folder in toLevelTwo passes its tag id and name to the
 * host and brings child fragment 4 forward. Confirming finishes the activity with RESULT_OK only
 * when the holder holds at least one item.
 */
package net.ixrito.wkzjapp.newui.newwork.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.List;

import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.MyFileResponse;
import net.ixrito.wkzjapp.bean.Sort;
import net.ixrito.wkzjapp.bean.base.IMyFile;
import net.ixrito.wkzjapp.bean.file.Resource;
import net.ixrito.wkzjapp.bean.interf.FileDataBean;
import net.ixrito.wkzjapp.manager.ItemClickManager;
import net.ixrito.wkzjapp.newui.base.sharemyfile.contract.MyAssignFileContract;
import net.ixrito.wkzjapp.newui.base.sharemyfile.interf.IFileData;
import net.ixrito.wkzjapp.newui.base.sharemyfile.interf.IOuterFrg;
import net.ixrito.wkzjapp.newui.base.sharemyfile.interf.IParent;
import net.ixrito.wkzjapp.newui.base.sharemyfile.model.MyAssignFileModel;
import net.ixrito.wkzjapp.newui.base.sharemyfile.presenter.MyAssignFilePresenter;
import net.ixrito.wkzjapp.newui.newwork.base.BaseNewMyFileFragment;

public class NewMyResourceFragment extends BaseNewMyFileFragment<MyAssignFilePresenter, MyAssignFileModel>
        implements MyAssignFileContract.View, IOuterFrg {

    /**
     * Title and file type go into the arguments bundle under these keys, so Android restores them
     * when it re-creates the fragment.
     */
    public static NewMyResourceFragment getInstance(int fileType, String title) {
        NewMyResourceFragment newMyTinyLevelOneFragment = new NewMyResourceFragment();
        Bundle data = new Bundle();
        data.putString("tag_title", title);
        data.putInt("tag_my_file_type", fileType);
        newMyTinyLevelOneFragment.setArguments(data);
        return newMyTinyLevelOneFragment;
    }

    @Override
    public void initView() {
        super.initView();
        initTitle();
    }

    private void initTitle() {
        ntb.setRightTitleVisibility(true);
        ntb.setRightTitleColor(getResources().getColor(R.color.app_base_color));
        ntb.setRightTitle(getString(R.string.ensure));
        ntb.setOnRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an empty holder, confirming only shows a toast; otherwise the result intent
                // carries no extras, and the selection itself stays in the host's holder.
                if (getParent().getGlobalVariableHolder().getAllCount() == 0) {
                    showShortToast("请选择资源");
                } else {
                    Intent intent = new Intent();
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                }
            }
        });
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
        // always asks with restype "40" here.
        switch (fileType) {
            case 12:
                mPresenter.getMyTinyClassLevel(start, reskindid, keyword);
                break;
            case 13:
                mPresenter.getMyQuestionLevel(start, reskindid, keyword);
                break;
            case 14:
                mPresenter.getMyResourceLevel(start, reskindid, keyword, "40");
                break;
        }
    }

    @Override
    protected void back() {
        // Back closes the hosting activity itself.
        getActivity().finish();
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
        return true;
    }

    @Override
    protected void onResourcePermissionRequest() {
        //申请存储权限
        RxPermissions rxPermissions = new RxPermissions(getActivity());
        // The permission answer arrives asynchronously. The resource detail opens only if storage
        // write access is granted, and currentClickFile must then be a Resource, or the cast
        // throws.
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            ItemClickManager.getInstance().getResourceDetail(
                                    getActivity(),
                                    (Resource) currentClickFile
                            );
                        } else {
                            ToastUitl.showShort(getString(R.string.permission_storage_refuse));
                        }
                    }
                });
    }

    @Override
    protected void onFileCheck(CheckBox checkBox, IMyFile iMyFile) {
        // The holder is keyed by the item's real type and this fragment's type 0. After each
        // change the host recounts and notifies its fragments, and this fragment's own notifyCheck
        // skips calls carrying its own type.
        if (checkBox.isChecked()) {
            getParent().getGlobalVariableHolder().add(iMyFile.getRealType(), getType(), iMyFile);
        } else {
            getParent().getGlobalVariableHolder().remove(iMyFile.getRealType(), getType(), iMyFile);
        }
        getParent().updateNum();
        getParent().notifyCheck(fileType, getType());
    }



    @Override
    public void notifyDataChange(int type, IFileData iFileData) {
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public IParent getParent() {
        return (IParent) getActivity();
    }

    @Override
    public void notifyCheck(int type, int frgType) {
        // Only changes made by fragments of another type trigger a redraw here.
        if (adapter != null && frgType != getType()) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getPreFrgType() {
        return -1;
    }



    @Override
    protected void toLevelTwo(Sort sort) {
        super.toLevelTwo(sort);
        FileDataBean bean = new FileDataBean();
        // The tag id becomes a string by concatenation. The bean is handed to child fragment 4
        // through the host before showProperFrg(4, false) brings that fragment forward.
        bean.setTgid(sort.getTagid() + "");
        bean.setFoldername(sort.getTagtext());
        getParent().notifyChildDataChange(fileType, 4, bean);
        getParent().showProperFrg(4, false);
    }

    @Override
    protected void onInitEnd() {
        // The first load starts here, through refreshing(), once the base fragment has finished
        // its set-up.
        refreshing();
    }
}
