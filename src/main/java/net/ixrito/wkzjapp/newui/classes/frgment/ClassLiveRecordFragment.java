/*
 * Shows a paged, pull-to-refresh list of live sessions fetched from the server, with a swipe menu
 * for deleting or editing the rows the logged-in user owns. onRefresh and onLoadMore both go
 * through getData, which posts the running offset start and either replaces or appends the page
 * depending on the adapter's page-bean refresh flag. autoRefresh and stopRefreshing set and clear
 * that flag together with the view's refreshing state. Each row's status code, start time and
 * server time decide its label, buttons, countdown and what a tap opens. Deleting a row or a
 * countdown reaching zero triggers autoRefresh to reload the list.
 */
package net.ixrito.wkzjapp.newui.classes.frgment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;

import cn.iwgang.countdownview.CountdownView;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.XRecyclerView;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.google.gson.Gson;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.BaseFragment;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.alichat.util.TimeUtil;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.interf.IVideoPlay;
import net.ixrito.wkzjapp.bean.newlive.LiveListData;
import net.ixrito.wkzjapp.bean.newlive.NewLiveReSee;
import net.ixrito.wkzjapp.bean.newlive.NewLiveReSeeWithChat;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.newui.newlive.activity.NewlyLiveDetailActivity;
import net.ixrito.wkzjapp.widegt.SwipeMenuView;
import net.ixrito.wkzjapp.widegt.itemdecoration.CommonItemDecorationWideLineProvider;
import net.ixrito.wkzjapp.widegt.pulltorefresh.ClassicLoadMoreFooter;
import net.ixrito.wkzjapp.widegt.pulltorefresh.LoadMutilStateFooter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Registered with xr as both its refresh listener and its load-more listener in initRecyclerView.
 */
public class ClassLiveRecordFragment extends BaseFragment implements OnRefreshListener,OnLoadMoreListener {

    @Bind(R.id.xr)
    XRecyclerView xr;
    private CommonRecycleViewAdapter<LiveListData> adapter;
    /**
     * Offset of the next page to request; it is reset to 0 on refresh and advanced by the size of
     * each non-empty page in getData.
     */
    private int start;
    /**
     * Handed to the adapter as its initial data.
     */
    private List<LiveListData> liveList = new ArrayList<>();
    /**
     * Load-more footer taken from xr; getData and onLoadMore set its status, and onLoadMore only
     * fetches when the footer reports it can load more.
     */
    private ClassicLoadMoreFooter classicLoadMoreFooter;

    @Bind(R.id.pl)
    ProgressLinearLayout pl;

    public ClassLiveRecordFragment() {
        start = 0;
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.frag_live_record;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    protected void initView() {
        // Runs first so classicLoadMoreFooter is set before the auto-refresh started at the end of
        // initRecyclerView can reach getData or onLoadMore, which both use it.
        initLoadMoreFooter();
        initRecyclerView();
    }

    /**
     * Builds the row adapter, wires xr to it and to this fragment's listeners, then starts the
     * first load; autoRefresh has to come last because it does nothing while adapter is null.
     */
    private void initRecyclerView() {
        adapter = new CommonRecycleViewAdapter<LiveListData>(getActivity(), R.layout.class_live_list_fra, liveList) {
            @Override
            public void convert(final ViewHolderHelper helper, final LiveListData liveListData) {
                final SwipeMenuView sm = (SwipeMenuView) helper.getView(R.id.sm);
                String userid = String.valueOf(AppApplication.getLoginUserBean().getUserid());
                // Swiping, and with it the delete and edit buttons, is enabled only when the
                // logged-in user's id, as a string, equals the row's userid.
                if (userid.equals(liveListData.getUserid())) {
                    ((SwipeMenuView) helper.itemView).setSwipeEnable(true);
                    ((SwipeMenuView) helper.itemView).setLeftSwipe(true);
                } else {
                    ((SwipeMenuView) helper.itemView).setSwipeEnable(false);
                    ((SwipeMenuView) helper.itemView).setLeftSwipe(false);
                }

                String duration = liveListData.getDuration();
                helper.setText(R.id.tv_live_title, liveListData.getTitle());
                String stringByFormat = TimeUtil.getStringByFormat(liveListData.getStarttime(), TimeUtil.dateFormatMDHM_n);
                String endByFormat = TimeUtil.getStringByFormat(liveListData.getEndtime(), TimeUtil.dateFormatHM);
                helper.setText(R.id.tv_live_start_time, stringByFormat+"-"+endByFormat);
                // With a duration, the label is rebuilt with the length appended: the duration is
                // divided by 60 and shown to two decimals, so "90" gives 1.50 and "45" gives 0.75.
                if (!TextUtils.isEmpty(duration)){
                    float v = Float.parseFloat(duration)/60;
                    DecimalFormat decimalFormat=new DecimalFormat("0.00");
                    String format = decimalFormat.format(v);
                    String showtime = stringByFormat+"-"+endByFormat+"("+format+"小时)";
                    helper.setText(R.id.tv_live_start_time, showtime);
                }

                // The teacher name is only set when username is non-empty; otherwise the view
                // keeps its current text.
                if (!TextUtils.isEmpty(liveListData.getUsername())) {
                    helper.setText(R.id.tv_teacher_name, liveListData.getUsername());
                }

                // Every branch sets btnMore, btnDelete, tv_status and its background, and
                // ll_to_zbj again, because row views are recycled and would otherwise keep the
                // last bound row's state.
                if ("01".equals(liveListData.getStatus())) {
                    helper.getView(R.id.btnDelete).setVisibility(View.VISIBLE);
                    helper.setVisible(R.id.iv_live_underway, false);
                    helper.setBackgroundRes(R.id.tv_status, 0);
                    // inOnHour gives 1 when the start is under 30 minutes ahead of server time,
                    // which shows ll_to_zbj instead of the label. It gives 0 when the start is
                    // further ahead and -1 when it has passed; both show the label, and btnMore is
                    // hidden only for -1.
                    int i = inOnHour(liveListData.getStarttime(), liveListData.getServertime());
                    if (i == 1) {
                        helper.getView(R.id.btnMore).setVisibility(View.VISIBLE);
                        helper.setVisible(R.id.tv_status, false);
                        helper.setVisible(R.id.ll_to_zbj, true);
                    } else {
                        if (i == -1) {
                            helper.getView(R.id.btnMore).setVisibility(View.GONE);
                        }else {
                            helper.getView(R.id.btnMore).setVisibility(View.VISIBLE);
                        }
                        helper.setVisible(R.id.tv_status, true);
                        helper.setVisible(R.id.ll_to_zbj, false);
                        helper.setText(R.id.tv_status, "待直播");
                        helper.setTextColor(R.id.tv_status, getContext().getResources().getColor(R.color.app_base_color_blue));
                    }

                } else if ("10".equals(liveListData.getStatus())) {
                    helper.setText(R.id.tv_status, "直播中");
                    helper.setVisible(R.id.iv_live_underway, true);
                    helper.getView(R.id.btnMore).setVisibility(View.GONE);
                    helper.getView(R.id.btnDelete).setVisibility(View.GONE);
                    helper.setBackgroundRes(R.id.tv_status, 0);
                    helper.setVisible(R.id.tv_status, true);
                    helper.setVisible(R.id.ll_to_zbj, false);
                    helper.setTextColor(R.id.tv_status, getContext().getResources().getColor(R.color.reward_red));
                } else {
                    // Any status other than the two codes above: isStarted "1" shows the playback
                    // label on the shape_bg_hf background, and anything else shows the expired
                    // label on shape_bg_jz.
                    String isStarted = liveListData.getIsStarted();
                    helper.getView(R.id.btnMore).setVisibility(View.GONE);
                    helper.setVisible(R.id.iv_live_underway, false);
                    helper.setVisible(R.id.tv_status, true);
                    helper.setVisible(R.id.ll_to_zbj, false);
                    helper.getView(R.id.btnDelete).setVisibility(View.VISIBLE);

                    if ("1".equals(isStarted)) {
                        helper.setText(R.id.tv_status, "看回放");
                        helper.setBackgroundRes(R.id.tv_status, R.drawable.shape_bg_hf);
                        helper.setTextColor(R.id.tv_status, getContext().getResources().getColor(R.color.white));
                    } else {
                        helper.setText(R.id.tv_status, "已过期");
                        helper.setBackgroundRes(R.id.tv_status, R.drawable.shape_bg_jz);
                        helper.setTextColor(R.id.tv_status, getContext().getResources().getColor(R.color.white));
                    }
                }
                // The countdown is stopped and hidden on every bind so a timer started for a
                // previous row cannot keep running on this recycled view; it is restarted below
                // only for this row.
                CountdownView count_down_view = (CountdownView) helper.getView(R.id.count_down_view);
                count_down_view.stop();
                count_down_view.setVisibility(View.GONE);

                // Both times must be non-empty; the countdown runs only when the start is still
                // ahead of server time, for the difference in milliseconds.
                if (!TextUtils.isEmpty(liveListData.getStarttime()) && !TextUtils.isEmpty(liveListData.getServertime())) {
                    long strTime = net.ixrito.common.commonutils.TimeUtil.toDate(liveListData.getStarttime()).getTime();
                    long serTime = net.ixrito.common.commonutils.TimeUtil.toDate(liveListData.getServertime()).getTime();
                    if (strTime - serTime > 0) {
                        countLiveStatrt(count_down_view, strTime, serTime);
                    }
                }

                helper.getView(R.id.btnDelete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String liveid = liveListData.getLiveid();
                        deleteLive(liveid);
                        // quickClose folds the swipe menu back after the button is used, whether
                        // or not the delete is later confirmed.
                        sm.quickClose();
                    }
                });

                helper.getView(R.id.btnMore).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The status is checked again at click time; only the "01" status opens
                        // the edit screen, and other statuses just get a toast.
                        if ("01".equals(liveListData.getStatus())) {
                            String liveid = liveListData.getLiveid();
                            showMore(liveid);
                        } else {
                            ToastUitl.showShort("当前状态无法编辑");
                        }
                        sm.quickClose();
                    }
                });

                helper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String liveid = liveListData.getLiveid();
                        String status = liveListData.getStatus();
                        String starttime = liveListData.getStarttime();
                        String servertime = liveListData.getServertime();
                        String isStarted = liveListData.getIsStarted();
                        String title = liveListData.getTitle();
                        int i = inOnHour(starttime, servertime);

                        // Together with the next branch, every "01" row opens the detail screen
                        // whatever inOnHour returns, as does "10". For other statuses only
                        // isStarted "1" plays the recording, and any other row ignores the tap.
                        if (("01".equals(status) && (i == 1 || i == -1)) || "10".equals(status)) {
                            Intent intent = new Intent(getActivity(), NewlyLiveDetailActivity.class);
                            intent.putExtra("tag_live_id", liveid);
                            startActivity(intent);

                        } else if ("01".equals(status) && i == 0) {
                            Intent intent = new Intent(getActivity(), NewlyLiveDetailActivity.class);
                            intent.putExtra("tag_live_id", liveid);
                            startActivity(intent);
                        } else if ("1".equals(isStarted)) {
                            toSeeLive(liveid,title);
                        }
                    }
                });
            }
        };
        xr.setIAdapter(adapter);
        xr.setOnRefreshListener(this);
        xr.setOnLoadMoreListener(this);
        xr.setLayoutManager(new LinearLayoutManager(getActivity()));
        xr.addItemDecoration(CommonItemDecorationWideLineProvider.create(getActivity(), 0, 0));
        autoRefresh();
    }

    /**
     * Fetches the recording segments of a live by id and opens the full-screen player on them; an
     * empty liveid sends nothing, and a response without data or videoinfo is ignored.
     */
    private void toSeeLive(final String liveid, final String title) {
        if (!TextUtils.isEmpty(liveid)) {
            Map<String, Object> map = new HashMap<>();
            map.put("liveid", liveid);
            RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
            Api.getDefault(1000).getLiveReSee(body)
                    .compose(RxSchedulers.<BaseRespose<NewLiveReSeeWithChat>>io_main())
                    .subscribe(new RxSubscriber<BaseRespose<NewLiveReSeeWithChat>>(getActivity()) {
                        @Override
                        protected void _onNext(BaseRespose<NewLiveReSeeWithChat> liveReSeeBaseRespose) {
                            NewLiveReSeeWithChat data = liveReSeeBaseRespose.getData();
                            if (data == null || data.getVideoinfo() == null) {
                                return;
                            }
                            List<NewLiveReSee> liveReSees = data.getVideoinfo();
                            if (liveReSees.size()>0) {
                                for (int i = 0; i < liveReSees.size(); i++) {
                                    // Segments get the live title, suffixed with their index only
                                    // when there are several: three segments of "Math" become
                                    // "Math-0", "Math-1" and "Math-2", while a single one stays
                                    // "Math".
                                    liveReSees.get(i).setTitle(title+(liveReSees.size()>1?"-"+i:""));
                                }
                            }
                            ArrayList<IVideoPlay> list=new ArrayList<>();
                            list.addAll(liveReSees);
                            // liveid is passed through Integer.parseInt, so it has to be a numeric
                            // string here.
                            JumpManager.getInstance().toNewFullScreenPlay(getActivity(), list,Integer.parseInt(liveid));
                        }
                    });
        }
    }

    /**
     * Hands liveid to JumpManager.toNewlyCreateLive; it is reached only from btnMore for "01"
     * rows.
     */
    private void showMore(String liveid) {
        JumpManager.getInstance().toNewlyCreateLive(getActivity(), liveid);
    }

    /**
     * Asks for confirmation first; only the confirm button sends the delete request, and either
     * button dismisses the dialog.
     */
    private void deleteLive(final String liveid) {
        new SweetAlertDialog(getActivity(), SweetAlertDialog.NORMAL_TYPE)
                .setCancelText(getString(R.string.cancel))
                .setConfirmText(getString(R.string.confirm))
                .setTitleText(getString(R.string.ensure_to_delete_this_live))
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        requestDeleteLive(liveid);
                        sweetAlertDialog.cancel();
                    }
                })
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.cancel();
                    }
                }).show();
    }


    /**
     * Posts liveid as a JSON body; on success it shows a toast and reloads the list through
     * autoRefresh.
     */
    private void requestDeleteLive(String liveid) {
        Map<String, Object> map = new HashMap<>();
        map.put("liveid", liveid);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        Api.getDefault(1000).deleteNewLive(body)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(getActivity(), false) {
                    @Override
                    protected void _onNext(BaseRespose listBaseRespose) {
                        ToastUitl.showShort("删除成功");
                        autoRefresh();
                    }
                });


    }

    /**
     * Shows the countdown for startTime minus serverTime milliseconds, so a start 5 minutes after
     * server time counts down 300000 ms. The per-second interval listener does nothing, and
     * reaching zero calls autoRefresh so the list reloads and rows change state.
     */
    private void countLiveStatrt(CountdownView count_down_view, long startTime, long serverTime) {
        count_down_view.setVisibility(View.VISIBLE);
        count_down_view.start(startTime - serverTime);
        count_down_view.setOnCountdownIntervalListener(1000, new CountdownView.OnCountdownIntervalListener() {
            @Override
            public void onInterval(CountdownView cv, long remainTime) {
            }
        });
        //设置倒计时结束监听
        count_down_view.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                autoRefresh();
            }
        });
    }


    /**
     * Compares the two parsed times in milliseconds: start 10:00 against server 09:40 is 20
     * minutes ahead and gives 1, against 09:00 is 60 minutes ahead and gives 0, and against 10:05
     * or exactly 10:00 gives -1.
     */
    private int inOnHour(String starttime, String sertime) {
        long l = net.ixrito.common.commonutils.TimeUtil.toDate(starttime).getTime();
        long sTime = net.ixrito.common.commonutils.TimeUtil.toDate(sertime).getTime();
        long time = l - sTime;
        return time > 0 && time < 30 * 60 * 1000 ? 1 : time <= 0 ? -1 : 0;
    }


    /**
     * Requests one page at offset start with type "30"; the page bean's refresh flag decides
     * whether the result replaces the list or is appended to it.
     */
    private void getData() {
        Map<String, Object> map = new HashMap<>();
        map.put("start", start);
        map.put("type", "30");
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        Api.getDefault(1000).getLiveRecordList(body)
                .compose(RxSchedulers.<BaseRespose<List<LiveListData>>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<List<LiveListData>>>(getActivity(), false) {
                    @Override
                    protected void _onNext(BaseRespose<List<LiveListData>> listBaseRespose) {
                        List<LiveListData> data = listBaseRespose.getData();
                        if (data != null && data.size() > 0) {
                            removeEmptyFooter();
                            // start advances before the comparison below: with itemCount 25 and
                            // pages of 10, 10 and 5, start goes 10, 20, 25, so the footer stays
                            // GONE after the first two pages and shows THE_END after the third.
                            start += data.size();
                            // Only a refresh stops the spinner and clears the refresh flag, via
                            // stopRefreshing, so later pages are appended.
                            if (adapter.getPageBean().isRefresh()) {
                                stopRefreshing();
                                adapter.replaceAll(data);
                            } else {
                                adapter.addAll(data);
                            }
                            if (listBaseRespose.getItemCount() > start) {
                                classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.GONE);
                            } else {
                                classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.THE_END);
                            }
                        } else {
                            // An empty or null page from a refresh clears the list and shows the
                            // empty-state footer; from a load-more it ends paging.
                            if (adapter.getPageBean().isRefresh()) {
                                adapter.clear();
                                stopRefreshing();
                                addEmptyFooter();
                            } else {
                                classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.THE_END);
                            }
                        }
                    }


                    @Override
                    protected void _onError(String message) {
                        // An error on refresh just ends the spinner and keeps the current rows; on
                        // load-more it puts the footer into ERROR.
                        super._onError(message);
                        if (adapter.getPageBean().isRefresh()) {
                            stopRefreshing();
                        } else {
                            classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.ERROR);
                        }
                    }
                });
    }

    private void initLoadMoreFooter() {
        classicLoadMoreFooter = (ClassicLoadMoreFooter) xr.getLoadMoreFooterView();
    }

    /**
     * 刷新
     */
    private void autoRefresh() {
        // Does nothing while a refresh is in progress, so deletes and countdown ends arriving
        // together do not start overlapping reloads; the flag is set before the view's refreshing
        // state.
        if (xr != null && adapter != null && !adapter.getPageBean().isRefresh()) {
            adapter.getPageBean().setRefresh(true);
            xr.setRefreshing(true);
        }
    }

    /**
     * 停止刷新
     */
    private void stopRefreshing() {
        // Only acts when a refresh is in progress; clearing the flag is what makes the next
        // getData result append instead of replace.
        if (xr != null && adapter != null && adapter.getPageBean().isRefresh()) {
            xr.setRefreshing(false);
            adapter.getPageBean().setRefresh(false);
        }
    }

    /**
     * 删除空布页
     */
    private void removeEmptyFooter() {
        // Removes every view in xr's footer container, not only the empty-state one, then makes
        // the load-more footer visible again.
        LinearLayout footerContainer = xr.getFooterContainer();
        footerContainer.removeAllViews();
        if (classicLoadMoreFooter.getVisibility() != View.VISIBLE) {
            classicLoadMoreFooter.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 添加空布页
     */
    private void addEmptyFooter() {
        // Removing first keeps repeated empty refreshes from stacking empty-state footers. The new
        // footer is sized to the screen height minus the px600 dimension, and the load-more footer
        // is hidden while it shows.
        removeEmptyFooter();
        LoadMutilStateFooter footerView = new LoadMutilStateFooter(getActivity());
        xr.addFooterView(footerView);
        footerView.setTips("暂无直播记录");
        footerView.setHeight(DisplayUtil.getScreenHeight(getActivity()) - getResources().getDimensionPixelSize(R.dimen.px600));
        if (classicLoadMoreFooter.getVisibility() == View.VISIBLE) {
            classicLoadMoreFooter.setVisibility(View.GONE);
        }
    }


    @Override
    public void onLoadMore(View loadMoreView) {
        // Fetches only when the footer allows it and leaves the refresh flag untouched, so the
        // page at the current offset is appended unless a refresh is in progress.
        if (classicLoadMoreFooter.canLoadMore()) {
            classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.LOADING);
            getData();
        }
    }


    @Override
    public void onRefresh() {
        // Restarts paging from offset 0 and sets the refresh flag so getData replaces the list
        // instead of appending to it.
        start = 0;
        adapter.getPageBean().setRefresh(true);
        getData();
    }
}
