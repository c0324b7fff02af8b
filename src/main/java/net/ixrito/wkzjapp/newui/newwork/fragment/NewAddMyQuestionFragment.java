/*
 * A selectable list of the user's own files shown inside a picking activity. Loading runs through
 * the presenter, and the query is chosen by the inherited fileType. Ticking a checkbox adds or
 * removes the item in the parent activity's shared selection holder, keyed by the item's real type
 * and this fragment's type 0. The parent is then asked to refresh its count and notify sibling
 * fragments. The confirm button closes the activity with RESULT_OK only once that shared holder
 * counts at least one item.
 */
package net.ixrito.wkzjapp.newui.newwork.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import java.util.List;

import net.ixrito.wkzjapp.R;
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
import net.ixrito.wkzjapp.ui.homework.activity.MakeMutilQuestionActivity;

public class NewAddMyQuestionFragment extends BaseNewMyFileFragment<MyAssignFilePresenter, MyAssignFileModel> implements
        MyAssignFileContract.View,IOuterFrg {

    /**
     * Title and file type go into the arguments Bundle, which the framework keeps when it
     * recreates the fragment.
     */
    public static NewAddMyQuestionFragment getInstance(int fileType,String title) {

        NewAddMyQuestionFragment myAddHomeWorkFragment = new NewAddMyQuestionFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tag_title", title);
        bundle.putInt("tag_my_file_type",fileType);
        myAddHomeWorkFragment.setArguments(bundle);
        return myAddHomeWorkFragment;
    }

    @Override
    public void initView() {
        // The base setup runs first, then the title bar is given this screen's confirm and minor
        // buttons.
        super.initView();
        initTitleData();
    }

    //设置标题栏头尾
    private void initTitleData(){
        ntb.setRightTitleVisibility(true);
        ntb.setMinorVisibility(true);
        ntb.setMinorText("出题");
        ntb.setRightTitleColor(getResources().getColor(R.color.app_base_color));
        ntb.setRightTitle(getString(R.string.ensure));
        ntb.setOnRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count spans the whole shared holder, not just this list, so a pick made in
                // another fragment also allows confirming.
                if(getParent().getGlobalVariableHolder().getAllCount()==0){
                    showShortToast("请选择试题");
                    return;
                }
                // The result Intent carries no extras; only the RESULT_OK code tells the caller
                // that the user confirmed.
                Intent intent = new Intent();
                getActivity().setResult(Activity.RESULT_OK,intent);
                getActivity().finish();
            }
        });


        ntb.setOnMinorClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the question-making activity without waiting for a result, so nothing
                // returned from it reaches this fragment.
                startActivity(MakeMutilQuestionActivity.class);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh and load-more both hand off to the base class paging methods.
        onFresh();
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        onLoad();
    }

    @Override
    public void showLoading(String tip) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {

    }

    @Override
    public void showMyFile(final MyFileResponse<List<IMyFile>> listBaseRespose) {

        showFileData(listBaseRespose);

    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void getData() {
        // Each supported fileType calls a different presenter query with the inherited paging and
        // filter fields; any other value loads nothing and the list stays empty.
        switch (fileType){

            case 12:
                mPresenter.getMyTinyClassLevel(start,reskindid,keyword);
                break;
            case 13:
                mPresenter.getMyQuestionLevel(start,reskindid,keyword);
                break;
            case 14:
                mPresenter.getMyResourceLevel(start,reskindid,keyword,restype);
                break;
            default:
                break;
        }
    }

    @Override
    protected void back() {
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

    }

    @Override
    protected void onFileCheck(CheckBox checkBox,IMyFile iMyFile) {
        // The holder is updated before updateNum runs, so the parent's displayed count already
        // includes this change.
        if(checkBox.isChecked()){
            getParent().getGlobalVariableHolder().add(iMyFile.getRealType(),getType(),iMyFile);
        }else{
            getParent().getGlobalVariableHolder().remove(iMyFile.getRealType(),getType(),iMyFile);
        }
        getParent().updateNum();
        getParent().notifyCheck(fileType,getType());
    }

    @Override
    public void notifyDataChange(int type, IFileData iFileData) {

    }

    @Override
    public int getType() {
        // Type 0 identifies this fragment in the holder keys and in the notifyCheck filter below.
        return 0;
    }

    @Override
    public IParent getParent() {
        // The cast assumes the hosting activity implements IParent; any other host throws
        // ClassCastException.
        return (IParent) getActivity();
    }


    @Override
    public void notifyCheck(int type, int frgType) {
        // A change that came from this fragment is skipped because its checkbox already shows it,
        // and nothing is redrawn before the adapter exists.
        if(adapter!=null&&frgType!=this.getType()){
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
        // The chosen sort becomes a folder for fragment 4: tag id 7, for example, is stored as
        // "7". The data is delivered before that fragment is shown.
        FileDataBean fileDataBean = new FileDataBean();
        fileDataBean.setTgid(sort.getTagid()+"");
        fileDataBean.setFoldername(sort.getTagtext());
        getParent().notifyChildDataChange(fileType, 4,fileDataBean);
        getParent().showProperFrg(4,false);
    }

    @Override
    protected void onInitEnd() {
        // The first page is requested once the base class signals that setup has ended.
        refreshing();
    }
}
