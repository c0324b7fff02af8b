/*
 * Shows a group screen whose content is a GroupFragment for one group, chosen from a dropdown list
 * opened from the title bar. initView sets up the title bar and asks the presenter to load the
 * groups. The result arrives in showGroupList, which builds or refreshes the popup list and puts
 * the fragment for the chosen group into fl_group. defIndex, popupWindow, adapter and iGroupParent
 * are shared between these steps and the click listeners. So the title dropdown opens only once a
 * fragment exists and reports that its child has loaded. A long press on the title repeats the
 * load.
 */
package net.ixrito.wkzjapp.ui.group.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.PopupWindow;

import butterknife.Bind;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.abslistview.CommonAblistViewAdapter;

import java.util.List;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.group.Group;
import net.ixrito.wkzjapp.bean.interf.IGroupParent;
import net.ixrito.wkzjapp.ui.group.contract.GroupListContract;
import net.ixrito.wkzjapp.ui.group.fragment.GroupFragment;
import net.ixrito.wkzjapp.ui.group.model.GroupListModel;
import net.ixrito.wkzjapp.ui.group.presenter.GroupListPresenter;

/**
 * mPresenter and mModel are inherited from BaseActivity and typed by the presenter and model given
 * here.
 */
public class GroupActivity extends BaseActivity<GroupListPresenter, GroupListModel> implements GroupListContract.View{


    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    private PopupWindow popupWindow;
    /**
     * Position, in the latest group list, of the group last picked from the dropdown; it stays 0
     * until the user picks one.
     */
    private int defIndex = 0;
    /**
     * Fragment for the current group, seen through IGroupParent. It stays null until the first
     * non-empty list arrives, which the title click handler and setTitle both check.
     */
    private IGroupParent iGroupParent;
    private CommonAblistViewAdapter<Group> adapter;

    @Override
    public int getLayoutId() {
        return R.layout.g_act_group;
    }

    @Override
    public void initPresenter() {
        // Gives the presenter this activity as its view together with the model.
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        initHeader();
        // Asks the presenter to load the groups; showGroupList is the view callback that receives
        // them.
        mPresenter.connectVM();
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
    public void showGroupList(List<Group> groups) {
        // An empty list only shows a toast, so the popup and any fragment from an earlier load
        // stay as they were.
        if(groups.size()==0){
            ToastUitl.showShort(getString(R.string.no_group));
        }else{
            initPopWindow(groups);
            initAllItems(groups);
        }
    }

    private void initAllItems(List<Group> groups) {
        // Uses the group last picked in the dropdown, or the first group on the initial load or
        // when that position is past the end of the new list.
        if (defIndex >= groups.size()) {
            defIndex = 0;
        }
        // Example: if index 3 was picked and a reload returns 2 groups, defIndex becomes 0 and the
        // first group is shown.
        Group group = groups.get(defIndex);
        // A fragment is obtained for the chosen group on each call. replace swaps it into fl_group
        // when it is not yet added, and show makes it visible.
        iGroupParent = GroupFragment.getInstance(group);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (!((Fragment)iGroupParent).isAdded()) {
            transaction.replace(R.id.fl_group, (Fragment)iGroupParent);
        }
        transaction.show((Fragment)iGroupParent);
        // A support-library commit is applied asynchronously, so the fragment is not yet attached
        // when this returns.
        transaction.commit();
    }

    private void initHeader() {
        ntb.setBackVisibility(true);
        ntb.setRightVisibility(true);
        // During initView no fragment exists yet, so setTitle falls back to the plain group title.
        setTitle(getString(R.string.group));
        ntb.setTitleDrawableRight(R.drawable.icon_arrow_down);
        ntb.setRightTitle(getString(R.string.help));
        ntb.setRightTitleVisibility(true);
        ntb.setOnRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setConcurrenceView(v);
                new SweetAlertDialog(GroupActivity.this, SweetAlertDialog.NORMAL_TYPE)
                        .setTitleText(getString(R.string.group_help))
                        .setConfirmText(getString(R.string.i_konw))
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.cancel();
                            }
                        })
                        .show();
            }
        });
        ntb.setOnTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dropdown toggles only when three things hold: a fragment exists, it reports
                // its child loaded, and showGroupList has built the popup. Otherwise the tap does
                // nothing.
                if(iGroupParent!=null){
                    if(iGroupParent.isChildLoad()){
                        if(popupWindow!=null){
                            if(!popupWindow.isShowing()){
                                // The popup is anchored below the title bar; tapping again while
                                // it shows dismisses it.
                                popupWindow.showAsDropDown(ntb);
                            }else{
                                popupWindow.dismiss();
                            }
                        }
                    }
                }
            }
        });

        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ntb.setOnTitleLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                reLoad();
                // Returning true consumes the long press, so the title's ordinary click listener
                // does not also fire.
                return true;
            }
        });
    }

    private void reLoad() {
        mPresenter.connectVM();
    }

    private void initPopWindow(List<Group> groups) {
        // The popup and its adapter are built once, on the first non-empty list; later loads only
        // swap the adapter data.
        if(popupWindow==null){
            View contentView = LayoutInflater.from(this).inflate(R.layout.popwindow_main_frg, null);
            ListView lv = (ListView) contentView.findViewById(R.id.lv);
            View bg_view = contentView.findViewById(R.id.bg_view);
            bg_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap on the background view inside the popup content closes the popup.
                    popupWindow.dismiss();
                }
            });
            adapter = new CommonAblistViewAdapter<Group>(this, R.layout.popwindow_main_frg_item, groups) {
                @Override
                public void convert(ViewHolderHelper helper, final Group item) {
                    helper.setText(R.id.tv_cls_name,item.getGroupname());
                    helper.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // indexOf on the adapter's current list, which compares with
                            // Group.equals, gives the position that initAllItems reuses after the
                            // next reload.
                            defIndex = adapter.getAll().indexOf(item);
                            // The current fragment is told about the newly picked group; no new
                            // fragment is built here.
                            notifyDataChanged(item);
                            popupWindow.dismiss();
                        }
                    });
                }
            };
            lv.setAdapter(adapter);
            // The popup spans the full width, and its height wraps the list.
            popupWindow = new PopupWindow(contentView,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }else{
            // This runs before initAllItems, so the notification reaches the fragment from the
            // previous load and carries the first group of the new list.
            adapter.replaceAll(groups);
            notifyDataChanged(groups.get(0));
        }
    }

    private void notifyDataChanged(Group group){
        iGroupParent.notifyDataChange(group);
    }

    /**
     * Shows the given group name only while the fragment reports its app bar offset as BELOW_HALF.
     * Otherwise, or while there is no fragment, the generic group title shows.
     */
    public void setTitle(String groupname) {
        if(iGroupParent!=null){
            if(iGroupParent.getAppBarOffsetState()== IGroupParent.AppBarOffsetState.BELOW_HALF){
                ntb.setTitleText(groupname);
            }else{
                ntb.setTitleText(getString(R.string.group));
            }
        }else{
            ntb.setTitleText(getString(R.string.group));
        }

    }
}
