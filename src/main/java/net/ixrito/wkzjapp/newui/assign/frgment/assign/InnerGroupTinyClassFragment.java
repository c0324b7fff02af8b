/*
 * Shows the user's groups as a list of tappable rows inside the assign-homework screen.
 * finishInflate marks the view prepared, and lazyLoad builds the adapter and wires the recycler
 * view once the fragment is also visible. The presenter answers getData through showGroupList or
 * showErrorTip. The list is not paged: every result replaces all rows and sets the footer to
 * THE_END. Tapping a group switches the parent to fragment 0 and hands it the group's tgid and
 * name through notifyChildDataChange.
 */
package net.ixrito.wkzjapp.newui.assign.frgment.assign;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.Bind;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.aspsine.irecyclerview.widget.LoadMoreFooterView;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

import java.util.List;

import net.ixrito.common.base.LazyFragment;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.group.Group;
import net.ixrito.wkzjapp.bean.interf.FileDataBean;
import net.ixrito.wkzjapp.bean.interf.IInnerFrg;
import net.ixrito.wkzjapp.newui.assign.activity.AssignHomeWorkActivity;
import net.ixrito.wkzjapp.newui.base.sharemyfile.interf.IParent;
import net.ixrito.wkzjapp.ui.group.contract.GroupListContract;
import net.ixrito.wkzjapp.ui.group.model.GroupListModel;
import net.ixrito.wkzjapp.ui.group.presenter.GroupListPresenter;
import net.ixrito.wkzjapp.widegt.recyclerview.LinearItemDecoration;

public class InnerGroupTinyClassFragment extends LazyFragment<GroupListPresenter, GroupListModel> implements GroupListContract.View, IInnerFrg, OnLoadMoreListener, OnRefreshListener {


    @Bind(R.id.ir)
    IRecyclerView ir;

    @Bind(R.id.pl)
    ProgressLinearLayout pl;

    /**
     * Stays null until the first visible lazyLoad runs initRecyclerView.
     */
    private CommonRecycleViewAdapter<Group> adapter;

    @Override
    protected void lazyLoad() {
        // Proceeds only when the view is inflated and the fragment is visible. Clearing isPrepared
        // afterwards makes later calls return early, so the adapter and listeners are set up once
        // per inflated view.
        if (!isPrepared || !isVisible) {
            return;
        }
        loadData();
        isPrepared = false;
    }

    @Override
    protected void finishInflate() {
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.assign_frg_inner_group_tiny_class;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public int getType() {
        // Type id 102 identifies this fragment. notifyCheck compares against it, and the row click
        // sends it as the source of the data change.
        return 102;
    }

    @Override
    public IParent getParent() {
        // The cast requires the host activity to be an AssignHomeWorkActivity.
        return (AssignHomeWorkActivity) getActivity();
    }

    @Override
    public void notifyCheck(int type, int frgType) {
        // Redraws rows only for check changes raised by another fragment; a change whose frgType
        // is 102 came from this one.
        if (adapter != null && frgType != getType()) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {
        // Clears the refresh flag and stops the indicator so a failed load does not leave the list
        // spinning.
        adapter.getPageBean().setRefresh(false);
        ir.setRefreshing(false);
    }

    @Override
    public void showGroupList(List<Group> groups) {
        // A null or empty list goes to showEmpty, which shows the no-group page instead of rows.
        if (groups != null && groups.size() > 0) {
            showContent();
            adapter.clear();
            adapter.replaceAll(groups);
        } else {
            showEmpty();
        }
        // Runs for both outcomes, so the refresh state always ends after a reply.
        adapter.getPageBean().setRefresh(false);
        ir.setRefreshing(false);
        //对于分组微课不分页
        ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
    }

    private void showEmpty() {
        adapter.clear();
        // The refresh state is reset only if a refresh was in progress.
        if (adapter.getPageBean().isRefresh()) {
            ir.setRefreshing(false);
            adapter.getPageBean().setRefresh(false);
        }
        // The retry button hides the load-more footer and refetches directly, without setting the
        // refresh flag.
        pl.showError(R.drawable.none_stu, getString(R.string.no_group), "",
                getString(R.string.click_to_refresh), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ir.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
                        getData();
                    }
                });
    }

    @Override
    public void onRefresh() {
        // Shows content first, so a visible empty page gives way to the list while it reloads.
        showContent();
        adapter.getPageBean().setRefresh(true);
        getData();
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // getData reloads the whole group list, not a next page.
        if (ir.canLoadMore()) {
            getData();
        }
    }

    private void loadData() {
        initRecyclerView();
    }

    private void initRecyclerView() {
        adapter = new CommonRecycleViewAdapter<Group>(getActivity(), R.layout.item_inner_group_tiny_class) {
            @Override
            public void convert(ViewHolderHelper helper, final Group group) {
                helper.setText(R.id.tv_group_name, group.getGroupname());
                helper.setText(R.id.tv_group_num, group.getVideonum() + "个");
                helper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 切换显示
                        getParent().showProperFrg(0, false);
                        // 通知另外一个fragment更新自己内容
                        FileDataBean fileDataBean = new FileDataBean();
                        fileDataBean.setTgid(group.getTgid());
                        fileDataBean.setGroupname(group.getGroupname());
                        fileDataBean.setPrefrgtype(getType());
                        // The bean carries the group id, the group name and this fragment's type
                        // 102 as prefrgtype. The call goes out after showProperFrg has already
                        // switched the parent's display.
                        getParent().notifyChildDataChange(10, getType(), fileDataBean);
                    }
                });
            }
        };
        ir.setAdapter(adapter);
        ir.setLayoutManager(new LinearLayoutManager(getActivity()));
        ir.addItemDecoration(new LinearItemDecoration(getActivity()));
        ir.setOnLoadMoreListener(this);
        ir.setOnRefreshListener(this);
        // The listeners are attached before this, so if the widget reports the refresh to a
        // listener, this fragment's onRefresh is already registered.
        ir.setRefreshing(true);
    }

    /**
     * 获得我的群分组微课
     */
    private void getData() {
        // connectVMNoFresh takes no offset or filter. Its reply arrives in showGroupList or
        // showErrorTip.
        mPresenter.connectVMNoFresh();
    }

    private void showContent() {
        pl.showContent();
    }
}
