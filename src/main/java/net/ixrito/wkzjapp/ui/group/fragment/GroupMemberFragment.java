/*
 * Shows a group's members as a paged list that the user refreshes by pulling down and extends by
 * scrolling to the end. The group data comes from the fragment arguments or from
 * notifyItemDataChange, and the list is built the first time the fragment is both inflated and
 * visible. Each load sends the group id and the number of members already loaded to the presenter.
 * The response arrives in showMembers or showErrorTip, where the adapter's refresh flag decides
 * whether the list is replaced or extended. Tapping a member fetches that user's profile and opens
 * a student or teacher space page.
 */
package net.ixrito.wkzjapp.ui.group.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.aspsine.irecyclerview.widget.LoadMoreFooterView;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.LazyFragment;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.SimpleUserInfo;
import net.ixrito.wkzjapp.bean.event.ReleaseEven;
import net.ixrito.wkzjapp.bean.group.Group;
import net.ixrito.wkzjapp.bean.group.GroupMember;
import net.ixrito.wkzjapp.bean.interf.IGroupData;
import net.ixrito.wkzjapp.bean.interf.IGroupItem;
import net.ixrito.wkzjapp.ui.group.contract.GroupMemberContract;
import net.ixrito.wkzjapp.ui.group.model.GroupMemberModel;
import net.ixrito.wkzjapp.ui.group.presenter.GroupMemberPresenter;
import net.ixrito.wkzjapp.ui.mine.activity.StuSpaceActivity;
import net.ixrito.wkzjapp.ui.mine.activity.TeaSpaceActivity;
import net.ixrito.wkzjapp.utils.MyUtils;
import net.ixrito.wkzjapp.widegt.recyclerview.LinearItemDecoration;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 小组成员
 */
public class GroupMemberFragment extends LazyFragment<GroupMemberPresenter, GroupMemberModel> implements IGroupItem, GroupMemberContract.View, OnRefreshListener, OnLoadMoreListener {
    @Bind(R.id.ir)
    IRecyclerView ir;
    /**
     * Set when the group changes while a refresh is still in flight, so that the next response,
     * success or error, is discarded and a fresh refresh starts in its place.
     */
    private boolean reloadPending;

    private IGroupData iGroupData;
    private CommonRecycleViewAdapter<GroupMember> adapter;

    /**
     * The offset of the next page, reset to 0 on refresh. For example, with itemCount 45 and pages
     * of 20, 20 and 5, it goes 20, 40, 45, and the last page marks the end.
     */
    private int start = 0;


    /**
     * initView reads the parcelable back under the same key, but only if notifyItemDataChange has
     * not already supplied the data.
     */
    public static GroupMemberFragment getInstance(IGroupData iGroupData) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("group_request_data", iGroupData);
        GroupMemberFragment fragment = new GroupMemberFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Builds the list the first time the fragment is both prepared and visible. Clearing
     * isPrepared stops it from running again.
     */
    @Override
    protected void lazyLoad() {
        if (isPrepared && isVisible) {
            initView();
            isPrepared = false;
        }
    }

    /**
     * Marks the layout as inflated and tries the lazy load straight away. If the fragment is not
     * visible yet, nothing is built here.
     */
    @Override
    protected void finishInflate() {
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.g_frg_group_member;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    /**
     * True only after initView has cleared isPrepared and while ir is still bound. It is false
     * before inflation, between inflation and the first visible load, and after unbind.
     */
    @Override
    public boolean isLoad() {
        return !isPrepared && ir != null;
    }

    @Override
    public void notifyItemDataChange(IGroupData iGroupData) {
        // Before the list exists, only the data is stored here, and initView then keeps it instead
        // of the argument.
        this.iGroupData = iGroupData;
        //刷新数据
        // A refresh already running has its response dropped when it arrives, and a fresh load
        // with the new group data starts then. Otherwise setRefreshing(true) starts it now.
        if (!isPrepared && ir != null) {
            if (adapter != null && adapter.getPageBean().isRefresh()) {
                reloadPending = true;
            } else {
                ir.setRefreshing(true);
            }
        }
    }

    @Override
    public int getCount(int position) {
        return 0;
    }

    /**
     * Calls made before the view is bound, or after it is unbound, are ignored.
     */
    @Override
    public void setCanRefresh(boolean canRefresh) {
        if (ir != null) {
            ir.setRefreshEnabled(canRefresh);
        }
    }

    @Override
    public int getItemType() {
        return 3;
    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {
        // The failed response belonged to the outdated group, so it is dropped and a new refresh
        // is issued.
        if (reloadPending) {
            reloadPending = false;
            onRefresh();
            return;
        }

        // A failed request ends any refresh spinner and shows the error footer.
        if (adapter.getPageBean().isRefresh()) {
            adapter.getPageBean().setRefresh(false);
            ir.setRefreshing(false);
        }
        ir.setLoadMoreStatus(LoadMoreFooterView.Status.ERROR);
    }

    @Override
    public void showMembers(BaseRespose<List<GroupMember>> baseRespose) {
        // The response belongs to the previous group's data, so it is dropped and a refresh with
        // the current data is issued.
        if (reloadPending) {
            reloadPending = false;
            onRefresh();
            return;
        }
        List<GroupMember> memberList = baseRespose.getData();
        if (memberList != null) {
            start += memberList.size();
            // Only a refresh page updates the member count and replaces the list. Load-more pages
            // are appended instead.
            if (adapter.getPageBean().isRefresh()) {
                onNumChange(baseRespose);
                adapter.replaceAll(memberList);
                adapter.getPageBean().setRefresh(false);
                ir.setRefreshing(false);
            } else {
                adapter.addAll(memberList);
            }
            // Compares the total loaded so far with the server's item count, not the page size, so
            // a short final page also ends paging.
            if (start >= baseRespose.getItemCount()) {
                ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
            } else {
                ir.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
            }
        } else {
            // Null data on a refresh counts as an empty group and clears the list; on load-more
            // the loaded members stay. Either way no more pages load.
            if (adapter.getPageBean().isRefresh()) {
                adapter.clear();
            }
            adapter.getPageBean().setRefresh(false);
            ir.setRefreshing(false);
            ir.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
        }
    }

    /***
     * 成员数量变化
     *
     * @param baseRespose
     */
    private void onNumChange(BaseRespose baseRespose) {
        ((Group) iGroupData).setMemnum(baseRespose.getItemCount());
        ((GroupFragment) getParentFragment()).showDetail();

    }

    /**
     * Resets the offset and sets the refresh flag, so the response replaces the list rather than
     * appending to it.
     */
    @Override
    public void onRefresh() {
        start = 0;
        adapter.getPageBean().setRefresh(true);
        getMembers();
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // Loads the next page only when the footer allows it. The refresh flag stays false, so the
        // page is appended.
        if (ir.canLoadMore()) {
            ir.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
            getMembers();
        }
    }

    private void initView() {

        // Data set earlier by notifyItemDataChange takes priority over the creation argument.
        if (iGroupData == null) {
            iGroupData = getArguments().getParcelable("group_request_data");
        }
        onMsg();
        initRecyclerView();
    }

    private void onMsg() {
        // Publishing a question to the group triggers a refresh, the same way a manual pull does.
        mRxManager.on("release_question_to_group_success", new Action1<ReleaseEven>() {
            @Override
            public void call(ReleaseEven releaseEven) {
                ir.setRefreshing(true);
            }
        });
    }

    private void initRecyclerView() {
        adapter = new CommonRecycleViewAdapter<GroupMember>(getActivity(), R.layout.g_item_group_member) {
            @Override
            public void convert(ViewHolderHelper helper, final GroupMember groupMember) {
                ImageView logoImageView = helper.getView(R.id.iv_logo);
                // The current user's avatar goes through the signature-aware loader with a fixed
                // key, while other members use the plain loader with the same placeholder images.
                if (MyUtils.isCurrentUser(groupMember.getUserid())) {
                    MyUtils.displayWithSignature(getActivity(), logoImageView, groupMember.getUseravatar(), R.drawable.class_default_tea_logo, R.drawable.class_default_tea_logo, "user_portrait");
                } else {
                    ImageLoaderUtils.display(getActivity(), logoImageView, groupMember.getUseravatar(), R.drawable.class_default_tea_logo, R.drawable.class_default_tea_logo);
                }
                helper.setText(R.id.tv_name, groupMember.getUsername());

                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getUserInfo(groupMember.getUserid());
                    }
                });

                // Any flag other than "1" clears the label. Recycled rows need this so they don't
                // keep a manager label from an earlier member.
                switch (groupMember.getCreateflag()) {
                    case "1":
                        helper.setText(R.id.tv_manager, getString(R.string.group_manager));
                        break;
                    case "0":
                    default:
                        helper.setText(R.id.tv_manager, "");
                        break;
                }
            }
        };

        View header = View.inflate(getContext(), R.layout.header_gray_line, null);
        ir.addHeaderView(header);

        // The header is added before the adapter is set. The listeners are set before
        // setRefreshing(true), so the first load goes through onRefresh.
        ir.setAdapter(adapter);
        ir.setLayoutManager(new LinearLayoutManager(getActivity()));
        ir.addItemDecoration(new LinearItemDecoration(getActivity()));
        ir.setRefreshEnabled(true);
        ir.setLoadMoreEnabled(true);
        ir.setOnRefreshListener(this);
        ir.setOnLoadMoreListener(this);
        ir.setRefreshing(true);
    }

    private void getUserInfo(final int userId) {

        // The request body is the JSON object {"userid": id}.
        Map<String, Object> map = new HashMap<>();
        map.put("userid", userId);
        Gson gson = new Gson();
        String s = gson.toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), s);

        Api.getDefault(1000)
                .getSimpleUserInfo(body)
                .compose(RxSchedulers.<BaseRespose<SimpleUserInfo>>io_main())
                .map(new Func1<BaseRespose<SimpleUserInfo>, SimpleUserInfo>() {
                    @Override
                    public SimpleUserInfo call(BaseRespose<SimpleUserInfo> simpleUserInfoBaseRespose) {
                        return simpleUserInfoBaseRespose.getData();
                    }
                }).subscribe(new RxSubscriber<SimpleUserInfo>(getActivity()) {
            @Override
            protected void _onNext(SimpleUserInfo simpleUserInfo) {


                // Type "50" opens the student space and "60" the teacher space, each given the
                // profile and id. Any other type does nothing.
                switch (simpleUserInfo.getUsertype()) {
                    case "50":  // 学生
                        Intent intent1 = new Intent(getActivity(), StuSpaceActivity.class);
                        intent1.putExtra("simple_user_info", simpleUserInfo);
                        intent1.putExtra("user_id", userId);
                        startActivity(intent1);
                        break;
                    case "60":  // 老师
                        Intent intent = new Intent(getActivity(), TeaSpaceActivity.class);
                        intent.putExtra("simple_user_info", simpleUserInfo);
                        intent.putExtra("user_id", userId);
                        startActivity(intent);
                        break;
                }
            }
        });

    }

    /**
     * Sends the current group id and offset, so refresh and load-more differ only in the offset
     * and the adapter's refresh flag.
     */
    private void getMembers() {
        mPresenter.connectVM(iGroupData.getTgid(), start);
    }


}
