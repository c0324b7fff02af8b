/*
 * Shows a paged, pull-to-refresh list of live sessions of one type, fetched as JSON POST bodies
 * through Api and either replacing or appending rows in the base class's adapter. The type comes
 * from the arguments set by newInstance. When the host is NewMyLiveListActivity, the activity's
 * keyword field is also sent with every page request. start counts the rows already loaded:
 * onRefresh resets it to 0 and each non-empty page adds its size, so it is also the offset of the
 * next request. Rows open the detail screen, offer delete behind a confirmation dialog and allow
 * editing only for waiting sessions; deleting and the search and create bus events each call
 * autoRefresh.
 */
package net.ixrito.wkzjapp.newui.newlive.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.alichat.util.TimeUtil;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.newlive.LiveListData;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.newui.base.BaseListRefreshLazyFragment;
import net.ixrito.wkzjapp.newui.newlive.activity.NewLiveDetailActivity;
import net.ixrito.wkzjapp.newui.newlive.activity.NewMyLiveListActivity;
import net.ixrito.wkzjapp.widegt.SwipeMenuView;
import net.ixrito.wkzjapp.widegt.pulltorefresh.ClassicLoadMoreFooter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.functions.Action1;

public class LiveListFragment extends BaseListRefreshLazyFragment<BasePresenter,BaseModel,LiveListData> {

    /**
     * List category sent as "type" in every page request; it is read from the arguments in
     * lazyLoad and stays null until then.
     */
    private String type;
    /**
     * Offset of the next page: pages of 20 and 5 rows take it from 0 to 20 to 25, and a refresh
     * puts it back to 0.
     */
    private int start=0;

    /**
     * Set only when the host activity is a NewMyLiveListActivity; while it is null, getData sends
     * no keyword.
     */
    private NewMyLiveListActivity newMyLiveListActivity;

    /**
     * Stores type under the "type" argument key, which getIntentData reads back later.
     */
    public static Fragment newInstance(String type){
        LiveListFragment fragment = new LiveListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type",type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initPresenter() {
    }

    /**
     * Runs the base lazy setup, then captures the host activity, subscribes to the bus events and
     * reads type, so type is in place before getData builds a request.
     */
    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        FragmentActivity activity = getActivity();
        if (activity instanceof NewMyLiveListActivity) {
            newMyLiveListActivity = (NewMyLiveListActivity) activity;
        }
        onMsg();
        getIntentData();
    }

    private void getIntentData() {
        // getArguments() is only filled when the fragment is built through newInstance.
        type = getArguments().getString("type");
    }

    @Override
    protected String getEmptyTip() {
        return "暂无数据";
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.new_live_list_fragment;
    }

    /**
     * Binds one row: title, formatted start time and a status label, plus three click handlers
     * that read liveListData when clicked.
     */
    @Override
    protected void showItem(ViewHolderHelper holder, final LiveListData liveListData) {

        final SwipeMenuView sm = (SwipeMenuView) holder.getView(R.id.sm);
        // The item layout's root is cast to SwipeMenuView, so the layout must use one as its root;
        // swipe is switched on at every bind.
        SwipeMenuView itemView = (SwipeMenuView) holder.itemView;
        itemView.setSwipeEnable(true);
        itemView.setLeftSwipe(true);
        holder.setText(R.id.tv_live_title,liveListData.getTitle());
        holder.setText(R.id.tv_live_start_time,"开始时间："+TimeUtil.getStringByFormat(liveListData.getStarttime(), TimeUtil.dateFormat));
        // Status "01" shows the waiting label, "10" the live label, and any other value, null
        // included, the ended label.
        if("01".equals(liveListData.getStatus())){
            holder.setText(R.id.tv_status,"待直播");
        }else if("10".equals(liveListData.getStatus())){
            holder.setText(R.id.tv_status,"直播中");
        }else{
            holder.setText(R.id.tv_status,"直播结束");
        }
        // Delete only opens the confirmation dialog; the swipe menu closes at once, before the
        // user answers.
        holder.getView(R.id.btnDelete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String liveid = liveListData.getLiveid();
                deleteLive(liveid);
                sm.quickClose();
            }
        });
        holder.getView(R.id.btnMore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String status = liveListData.getStatus();
                // Only status "01" rows can be edited; other rows get a toast. The menu closes in
                // both cases.
                if("01".equals(status)){
                    String liveId = liveListData.getLiveid();
                    showMore(liveId);
                }else{
                    ToastUitl.showShort("当前状态无法编辑");
                }
                sm.quickClose();
            }
        });
        holder.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String liveId = liveListData.getLiveid();
                // Opens the detail screen with the live id under the "tag_live_id" extra.
                Intent intent = new Intent(getActivity(),NewLiveDetailActivity.class);
                intent.putExtra("tag_live_id",liveId);
                startActivity(intent);
            }
        });

    }

    /**
     * Shows a cancel/confirm dialog. Only confirm sends the delete request, and both buttons
     * dismiss the dialog.
     */
    private void deleteLive(final String liveid) {
        new SweetAlertDialog(getActivity(), SweetAlertDialog.NORMAL_TYPE)
                .setCancelText(getString(R.string.cancel))
                .setConfirmText(getString(R.string.confirm))
                .setTitleText(getString(R.string.ensure_to_delete_this_live))
                .setConfirmClickListener(
                        new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sAlert) {
                                requestDeleteLive(liveid);
                                sAlert.cancel();
                            }
                        })
                .setCancelClickListener(
                        new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sAlert) {
                                sAlert.cancel();
                            }
                        }).show();
    }

    /**
     * POSTs {"liveid": id} as JSON; on success it shows a toast and calls autoRefresh so the list
     * is reloaded without the deleted row.
     */
    private void requestDeleteLive(String liveid){
        Map<String,Object> map = new HashMap<>();
        map.put("liveid",liveid);

        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        Api.getDefault(1000).deleteMicroLive(body)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(getActivity(),false) {


                    @Override
                    protected void _onNext(BaseRespose listBaseRespose) {
                        ToastUitl.showShort("删除成功");
                        autoRefresh();
                    }
                });
    }

    private void showMore(String liveId) {
        JumpManager.getInstance().toNewCreateLive(getActivity(),liveId);
    }

    @Override
    protected boolean needAutoFresh() {
        return true;
    }

    /**
     * Does nothing while the footer reports it cannot load more, for example after THE_END;
     * otherwise it shows the loading state and requests the page at the current start.
     */
    @Override
    public void onLoadMore(View view) {
        if(classicLoadMoreFooter.canLoadMore()){
            classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.LOADING);
            getData();
        }
    }

    /**
     * Flags the next response as a refresh, so getData replaces the rows instead of appending, and
     * restarts paging from 0.
     */
    @Override
    public void onRefresh() {
        adapter.getPageBean().setRefresh(true);
        start=0;
        getData();
    }

    /**
     * Both bus events only reload the list; their payload is ignored because getData reads the
     * keyword from the activity itself.
     */
    private void onMsg(){
        mRxManager.on("search_live_list_success", new Action1<String>() {
            @Override
            public void call(String keyword) {
                autoRefresh();
            }
        });

        mRxManager.on("create_live_success", new Action1<String>() {
            @Override
            public void call(String keyword) {
                autoRefresh();
            }
        });
    }


    /**
     * Builds the JSON body {start, type, keyword} for the next page. keyword is read fresh on
     * every call, so a changed search term applies to the next request.
     */
    private void getData() {
        Map<String,Object> map = new HashMap<>();
        map.put("start",start);
        map.put("type",type);
        if(newMyLiveListActivity != null){
            String keyword = newMyLiveListActivity.keyword;
            map.put("keyword",keyword);
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        Api.getDefault(1000).getMicroLiveList(body)
                .compose(RxSchedulers.<BaseRespose<List<LiveListData>>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<List<LiveListData>>>(getActivity(),false) {


                    @Override
                    protected void _onNext(BaseRespose<List<LiveListData>> listBaseRespose) {
                        List<LiveListData> data = listBaseRespose.getData();
                        // A non-empty page advances start, replaces rows on a refresh or appends
                        // them otherwise, then compares start with the server's itemCount. With
                        // itemCount 45 and pages of 20, 20 and 5, start becomes 20, 40 and 45, and
                        // the footer goes GONE, GONE, then THE_END.
                        if (data !=null && data.size()>0){
                            removeEmptyFooter();
                            start += data.size();
                            if(adapter.getPageBean().isRefresh()){
                                xr.setRefreshing(false);
                                adapter.getPageBean().setRefresh(false);
                                adapter.replaceAll(data);
                            }else {
                                adapter.addAll(data);
                            }
                            if(start>=listBaseRespose.getItemCount()){
                                classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.THE_END);
                            }else{
                                classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.GONE);
                            }

                        }else if (adapter.getPageBean().isRefresh()){
                            // A null or empty page from a refresh clears every row, stops the
                            // refresh spinner and shows the empty-state footer. start is left
                            // unchanged.
                            adapter.clear();
                            xr.setRefreshing(false);
                            adapter.getPageBean().setRefresh(false);
                            addEmptyFooter();
                        }else{
                            // An empty load-more page keeps the loaded rows and marks the end.
                            classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.THE_END);
                        }
                    }
                });
    }

}
