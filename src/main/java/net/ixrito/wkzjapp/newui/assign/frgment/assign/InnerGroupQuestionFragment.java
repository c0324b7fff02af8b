/*
 * Lists question groups in a single linear list and lets a tapped group open in a sibling fragment
 * of the host activity. Setup runs once, when the fragment is both inflated and visible, and ends
 * by starting a refresh. Each request goes to the presenter without offset or keyword, and
 * showGroupList replaces the whole list each time and marks the footer as the end. Tapping a row
 * switches the host to fragment 0 and passes the group's id, its name and this fragment's type
 * through notifyChildDataChange.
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

public class InnerGroupQuestionFragment extends LazyFragment<GroupListPresenter, GroupListModel>
        implements GroupListContract.View, IInnerFrg,
        OnLoadMoreListener, OnRefreshListener {

    @Bind(R.id.ir)
    IRecyclerView ir;
    @Bind(R.id.pl)
    ProgressLinearLayout pl;

    @Override
    protected void lazyLoad() {
        if (isPrepared && isVisible) {
            loadData();
            isPrepared = false;
        }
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
        // Identifies this fragment to the host; it is sent as the previous fragment type when a
        // group is opened.
        return 104;
    }

    @Override
    public IParent getParent() {
        return (AssignHomeWorkActivity) getActivity();
    }

    @Override
    public void notifyCheck(int type, int frgType) {
        // Redraws the rows after another fragment reports a change; calls carrying this fragment's
        // own type, and calls made before setup, are ignored.
        if (adapter != null
                && frgType != getType()) {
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
        // Ends the spinner and the refresh flag after a failure; this assumes setup has already
        // created the adapter.
        adapter.getPageBean().setRefresh(false);
        ir.setRefreshing(false);
    }

    private CommonRecycleViewAdapter<Group> adapter;

    @Override
    public void showGroupList(List<Group> groups) {

        if (groups != null
                && groups.size() > 0) {
            showContent();
            adapter.clear();
            // A non-empty answer replaces every row, so a repeated request never appends the same
            // groups twice.
            adapter.replaceAll(groups);
        } else {
            showEmpty();
        }
        // Runs in both branches, so the spinner always stops and the footer always shows the end,
        // since this list is never paged.
        adapter.getPageBean().setRefresh(false);
        ir.setRefreshing(false);
        ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
    }

    private void showEmpty() {
        adapter.clear();
        if (adapter.getPageBean().isRefresh()) {
            ir.setRefreshing(false);
            adapter.getPageBean().setRefresh(false);
        }
        // The retry action calls getData without raising the refresh flag; because showGroupList
        // replaces the list anyway, the outcome matches a refresh.
        pl.showError(R.drawable.none_stu, getString(R.string.no_group), "", getString(R.string.click_to_refresh), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ir.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
                getData();
            }
        });
    }

    @Override
    public void onRefresh() {
        // There is no offset to reset here, because every request fetches the full list.
        adapter.getPageBean().setRefresh(true);
        getData();
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // Fetches only when the list reports that it can load more, and the answer still replaces
        // all rows.
        if (ir.canLoadMore()){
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
                helper.setText(R.id.tv_group_name,group.getGroupname());
                helper.setText(R.id.tv_group_num,group.getQuestionnum()+"个");
                helper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The host switches to fragment 0 first. Then code 11 carries a
                        // FileDataBean holding the group id, the group name and this fragment's
                        // type, so the receiver knows which group to show and which fragment
                        // opened it.
                        getParent().showProperFrg(0,false);
                        FileDataBean t = new FileDataBean();
                        t.setTgid(group.getTgid());
                        t.setGroupname(group.getGroupname());
                        t.setPrefrgtype(getType());
                        getParent().notifyChildDataChange(11,getType(),t);
                    }
                });
            }
        };
        ir.setAdapter(adapter);
        ir.setLayoutManager(new LinearLayoutManager(getActivity()));
        ir.addItemDecoration(new LinearItemDecoration(getActivity()));
        ir.setOnLoadMoreListener(this);
        ir.setOnRefreshListener(this);
        // Setup calls no request itself; the first fetch comes from onRefresh once refreshing
        // starts.
        ir.setRefreshing(true);
    }

    private void getData(){
        // Uses connectVMNoFresh, which takes no offset or keyword, so each answer is the complete
        // group list.
        mPresenter.connectVMNoFresh();
    }

    private void showContent() {
        pl.showContent();
    }

}
