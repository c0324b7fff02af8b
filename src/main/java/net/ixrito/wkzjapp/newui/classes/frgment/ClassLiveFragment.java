/*
 * Shows one class's live broadcasts in a paged pull-to-refresh list and renders each row by its
 * status: "01" not yet started, "10" live, anything else archived. getData posts the class id and
 * a running offset to getLiveList; onRefresh resets the offset so the page replaces the list,
 * while onLoadMore keeps it so the page is appended. Rows created by the logged-in user can be
 * swiped open for delete (confirmed, then deleteNewLive) and edit. Tapping a row opens the live
 * detail screen, or fetches replay clips and opens a full-screen player. A host must hand in the
 * class context through notify or update before data is requested, and countdown ends, deletions
 * and a "create_live_success" bus event all call autoRefresh.
 */
package net.ixrito.wkzjapp.newui.classes.frgment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import cn.iwgang.countdownview.CountdownView;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.util.ArrayList;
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
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.interf.IVideoPlay;
import net.ixrito.wkzjapp.bean.newlive.LiveListData;
import net.ixrito.wkzjapp.bean.newlive.NewLiveReSee;
import net.ixrito.wkzjapp.bean.newlive.NewLiveReSeeWithChat;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.newui.base.BaseListRefreshLazyFragment;
import net.ixrito.wkzjapp.newui.base.mainclasses.interf.IClassesExtra;
import net.ixrito.wkzjapp.newui.base.mainclasses.interf.IClassesFrgChild;
import net.ixrito.wkzjapp.newui.newlive.activity.NewlyLiveDetailActivity;
import net.ixrito.wkzjapp.widegt.SwipeMenuView;
import net.ixrito.wkzjapp.widegt.pulltorefresh.ClassicLoadMoreFooter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.functions.Action1;

/**
 * Implements IClassesFrgChild so a host screen can push class context in, toggle pull-to-refresh
 * and stop the refresh spinner.
 */
public class ClassLiveFragment extends BaseListRefreshLazyFragment<BasePresenter, BaseModel, LiveListData> implements IClassesFrgChild {

    /**
     * Class context supplied by the host through notify or update; getData reads its class id on
     * every request, so it has to be set before the first load.
     */
    private IClassesExtra iClassesExtra;
    /**
     * Offset of the next page sent to the server. It grows by each returned page's size and goes
     * back to 0 on refresh, e.g. after two pages of 10 items it is 20.
     */
    private int start = 0;

    public static IClassesFrgChild newInstance() {
        return new ClassLiveFragment();
    }

    @Override
    protected String getEmptyTip() {
        return "暂无直播";
    }

    @Override
    protected void lazyLoad() {
        // Subscribes to the bus event before the base lazy load runs, so a live created later
        // refreshes this list.
        onMsg();
        super.lazyLoad();
    }

    private void onMsg() {
        // Any "create_live_success" event on the Rx bus triggers a pull-to-refresh; the string
        // payload is ignored.
        mRxManager.on("create_live_success", new Action1<String>() {
            @Override
            public void call(String s) {
                autoRefresh();
            }
        });
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.class_live_list_fra;
    }

    @Override
    protected void showItem(ViewHolderHelper holder, final LiveListData liveListData) {
        final SwipeMenuView sm = (SwipeMenuView) holder.getView(R.id.sm);
        // The user id is turned into a string because the item's userid is compared as a string.
        String userid = String.valueOf(AppApplication.getLoginUserBean().getUserid());

        // Only the creator's own lives can be swiped open to reveal the delete and edit buttons.
        // Both branches set the flags because row views are recycled and would otherwise keep the
        // previous row's setting.
        if (userid.equals(liveListData.getUserid())) {
            ((SwipeMenuView) holder.itemView).setSwipeEnable(true);
            ((SwipeMenuView) holder.itemView).setLeftSwipe(true);
        } else {
            ((SwipeMenuView) holder.itemView).setSwipeEnable(false);
            ((SwipeMenuView) holder.itemView).setLeftSwipe(false);
        }

        String duration = liveListData.getDuration();
        holder.setText(R.id.tv_live_title, liveListData.getTitle());
        // The time range reads as the start's month, day, hour and minute, then the end's hour and
        // minute.
        String stratTimeMDH = TimeUtil.getStringByFormat(liveListData.getStarttime(), TimeUtil
                .dateFormatMDHM_n);
        String endTimeH = TimeUtil.getStringByFormat(liveListData.getEndtime(), TimeUtil.dateFormatHM);
        holder.setText(R.id.tv_live_start_time, stratTimeMDH + "-" + endTimeH);
        // duration is in minutes and is shown in hours with two decimals, e.g. "90" gives 1.5,
        // shown as "(1.50小时)".
        if (!TextUtils.isEmpty(duration)) {
            // 分钟换算成小时
            float v = Float.parseFloat(duration) / 60;
            DecimalFormat df = new DecimalFormat("0.00");//格式化小数
            String d = df.format(v);//返回的是String类型的
            holder.setText(R.id.tv_dar_time, "(" + d + "小时)");
        }
        if (!TextUtils.isEmpty(liveListData.getUsername())){
            holder.setText(R.id.tv_teacher_name, liveListData.getUsername());
        }
        // Status "01" means not yet started. Delete stays available, and inOnHour decides between
        // the enter-room view and the status label.
        if ("01".equals(liveListData.getStatus())) {
            // 待直播
            holder.getView(R.id.btnDelete).setVisibility(View.VISIBLE);
            holder.setVisible(R.id.iv_live_underway, false);
            holder.setBackgroundRes(R.id.tv_status, 0);

            // b is 1 when the start is less than 30 minutes away, -1 when the start time has
            // passed, and 0 otherwise.
            int b = inOnHour(liveListData.getStarttime(), liveListData.getServertime());
            if (b == 1) {
                // 距开播不足半小时
                holder.getView(R.id.btnMore).setVisibility(View.VISIBLE);
                holder.setVisible(R.id.tv_status, false);
                holder.setVisible(R.id.ll_to_zbj, true);
            } else {
                // 距开播超过半小时或已过开播时间
                if (b == -1) {
                    holder.getView(R.id.btnMore).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.btnMore).setVisibility(View.VISIBLE);
                }
                holder.setVisible(R.id.tv_status, true);
                holder.setVisible(R.id.ll_to_zbj, false);
                holder.setText(R.id.tv_status, "待直播");
                holder.setTextColor(R.id.tv_status, getContext().getResources().getColor(R.color
                        .app_base_color_blue));
            }
        } else if ("10".equals(liveListData.getStatus())) {
            // 正直播
            holder.setText(R.id.tv_status, "直播中");
            holder.setVisible(R.id.iv_live_underway, true);
            // While a live is running, neither edit nor delete is offered, and the red label plus
            // the live icon mark it.
            holder.getView(R.id.btnMore).setVisibility(View.GONE);
            holder.getView(R.id.btnDelete).setVisibility(View.GONE);

            holder.setVisible(R.id.tv_status, true);
            holder.setVisible(R.id.ll_to_zbj, false);
            holder.setBackgroundRes(R.id.tv_status, 0);
            holder.setTextColor(R.id.tv_status, getContext().getResources().getColor(R.color.reward_red));
        } else {
            // 已直播归档

            String isStarted = liveListData.getIsStarted();
            // Every other status is treated as archived. An isStarted of "1" means a replay exists
            // and is shown as a playback button; any other value shows the expired style.
            holder.getView(R.id.btnMore).setVisibility(View.GONE);
            holder.setVisible(R.id.tv_status, true);
            holder.setVisible(R.id.ll_to_zbj, false);
            holder.setVisible(R.id.iv_live_underway, false);
            holder.getView(R.id.btnDelete).setVisibility(View.VISIBLE);

            if ("1".equals(isStarted)) {
                holder.setText(R.id.tv_status, "看回放");
                holder.setBackgroundRes(R.id.tv_status, R.drawable.shape_bg_hf);
                holder.setTextColor(R.id.tv_status, getContext().getResources().getColor(R
                        .color.white));
            } else {
                holder.setText(R.id.tv_status, "已过期");
                holder.setBackgroundRes(R.id.tv_status, R.drawable.shape_bg_jz);
                holder.setTextColor(R.id.tv_status, getContext().getResources().getColor(R
                        .color.white));
            }
        }
        // The countdown is stopped and hidden first because the view is recycled from another row.
        // It is restarted only when both times are present and the start is still ahead.
        CountdownView count_down_view = (CountdownView) holder.getView(R.id.count_down_view);
        count_down_view.stop();
        count_down_view.setVisibility(View.GONE);
        // The countdown runs on the item's server time, not the device clock. E.g. start 10:00
        // with server 09:45 gives 900000 ms.
        if (!TextUtils.isEmpty(liveListData.getStarttime())
                && !TextUtils.isEmpty(liveListData.getServertime())) {
            // 未到开播时间, 开始倒计时
            long countTime = net.ixrito.common.commonutils.TimeUtil.toDate(liveListData.getStarttime()).getTime();
            long serverTime = net.ixrito.common.commonutils.TimeUtil.toDate(liveListData.getServertime()).getTime();
            if (countTime - serverTime > 0) {
                countLiveStatrt(count_down_view, countTime, serverTime);
            }
        }


        // Delete opens a confirmation dialog. The swipe menu closes straight away whatever the
        // user picks.
        holder.getView(R.id.btnDelete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String liveid = liveListData.getLiveid();
                deleteLive(liveid);
                sm.quickClose();
            }
        });
        // Status is checked again at tap time, so only a not-yet-started live opens the edit
        // screen; other states only show a toast.
        holder.getView(R.id.btnMore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("01".equals(liveListData.getStatus())) {
                    // 未开播时候
                    String liveid = liveListData.getLiveid();
                    showMore(liveid);
                } else {
                    // 其他不可操作
                    ToastUitl.showShort("当前状态无法编辑");
                }
                sm.quickClose();
            }
        });

        // Routing on tap: "01" with the start within 30 minutes or already passed, or "10", opens
        // the detail screen. "01" more than 30 minutes away opens the same screen through its own
        // branch. Otherwise an isStarted of "1" loads the replay, and an archived live without a
        // replay does nothing.
        holder.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 1. liveid 直播id
                // 2. status : 播放状态, 01未开播, 10正在直播
                // 3. starttime : 直播开始时间, servertime : 服务器时间
                // 4. isStarted : 1 可观看回放
                String liveid = liveListData.getLiveid();
                String status = liveListData.getStatus();
                String starttime = liveListData.getStarttime();
                String servertime = liveListData.getServertime();
                String isStarted = liveListData.getIsStarted();
                String title = liveListData.getTitle();

                // inOnHour is recomputed from the item's stored strings, so the result reflects
                // server time as of the last list load, not the moment of the tap.
                int b = inOnHour(starttime, servertime);
                if (("01".equals(status) && (b == 1 || b == -1)) ||
                        "10".equals(status)) {
                    // 跳转直播界面
                    Intent intent = new Intent(getActivity(), NewlyLiveDetailActivity.class);
                    intent.putExtra("tag_live_id", liveid);
                    startActivity(intent);
                } else if ("01".equals(status) && b == 0) {
                    // 未开播且距开播超过半小时
                    Intent i = new Intent(getActivity(), NewlyLiveDetailActivity.class);
                    i.putExtra("tag_live_id", liveid);
                    startActivity(i);
                } else if ("1".equals(isStarted)) {
                    // 已直播归档且可看回放
                    toSeeLive(liveid, title);
                }

            }
        });
    }

    /**
     * Fetches the replay clips for a live and opens them in the full-screen player. An empty
     * liveid sends no request.
     */
    private void toSeeLive(final String liveid, final String title) {

        if (!TextUtils.isEmpty(liveid)){
            Map<String, Object> map = new HashMap<>();
            map.put("liveid", liveid);
            // The request body is the JSON object {"liveid": liveid} with a UTF-8 JSON media type.
            RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
            Api.getDefault(1000)
                    .getLiveReSee(body)
                    .compose(RxSchedulers.<BaseRespose<NewLiveReSeeWithChat>>io_main())
                    .subscribe(new RxSubscriber<BaseRespose<NewLiveReSeeWithChat>>(getActivity()) {
                        @Override
                        protected void _onNext(BaseRespose<NewLiveReSeeWithChat> liveReSeeBaseRespose) {
                            NewLiveReSeeWithChat data = liveReSeeBaseRespose.getData();
                            // A response without data ends quietly, and no player is opened.
                            if (data == null) {
                                return;
                            }
                            List<NewLiveReSee> liveReSees = data.getVideoinfo();
                            // A single clip keeps the live's title; several clips get an index
                            // suffix, e.g. title "Math" gives "Math-0" and "Math-1".
                            if (liveReSees.size() > 0) {
                                for (int i = 0; i < liveReSees.size(); i++) {
                                    liveReSees.get(i).setTitle(title + (liveReSees.size() > 1 ? "-" + i : ""));
                                }
                            }
                            ArrayList<IVideoPlay> arrList = new ArrayList<>();
                            arrList.addAll(liveReSees);
                            // The live id is parsed as an int for the player, so a non-numeric id
                            // throws NumberFormatException here.
                            JumpManager.getInstance().toNewFullScreenPlay(getActivity(), arrList, Integer.parseInt(liveid));


                        }
                    });

        }
    }


    /**
     * 即将开播直播
     */
    private void countLiveStatrt(CountdownView count_down_view, long countTime, long serverTime) {
        // Shows the countdown and runs it for the milliseconds left until the start. When it
        // reaches zero, the list auto-refreshes so the row can move on to its next state.
        count_down_view.setVisibility(View.VISIBLE);
        count_down_view.start(countTime - serverTime);
        count_down_view.setOnCountdownIntervalListener(1000, new CountdownView
                .OnCountdownIntervalListener() {
            @Override
            public void onInterval(CountdownView cv, long remainTime) {

            }
        });
        count_down_view.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                autoRefresh();
            }
        });
    }


    /**
     * Compares start time with server time in milliseconds: 1 when the gap is strictly between 0
     * and 30 minutes, -1 when the gap is zero or negative, and 0 for 30 minutes or more. E.g. a
     * gap of exactly 1800000 ms returns 0.
     */
    private int inOnHour(String starttime, String servicetime) {
        long startTime = net.ixrito.common.commonutils.TimeUtil.toDate(starttime).getTime();
        long serviceTime = net.ixrito.common.commonutils.TimeUtil.toDate(servicetime).getTime();
        long c = startTime - serviceTime;
        if (c > 0 && c < (30 * 60 * 1000L)) {
            // 剩余不足30分钟
            return 1;
        } else if (c <= 0) {
            // 过期
            return -1;
        } else {
            // 其他
            return 0;
        }
    }


    private void deleteLive(final String liveid) {
        // Only the confirm button sends the delete request; both buttons dismiss the dialog.
        SweetAlertDialog dialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.NORMAL_TYPE);
        dialog.setCancelText(getString(R.string.cancel));
        dialog.setConfirmText(getString(R.string.confirm));
        dialog.setTitleText(getString(R.string.ensure_to_delete_this_live));

        dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                // The request is fired before the dialog is dismissed; its result is handled in
                // requestDeleteLive.
                requestDeleteLive(liveid);
                sweetAlertDialog.cancel();
            }
        });
        dialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.cancel();
            }
        });

        dialog.show();


    }

    private void requestDeleteLive(final String liveid) {
        Map<String, Object> map = new HashMap<>();
        map.put("liveid", liveid);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        // On success a toast is shown and the list refreshes from offset 0 so the deleted row
        // disappears.
        Api.getDefault(1000)
                .deleteNewLive(body)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(getActivity(), false) {
                    @Override
                    protected void _onNext(BaseRespose listBaseRespose) {
                        ToastUitl.showShort("删除成功");
                        autoRefresh();
                    }
                });
    }

    private void showMore(String liveid) {

        // Opens the create-live screen with this liveid, which is used as the edit action for a
        // live that has not started.
        JumpManager.getInstance().toNewlyCreateLive(getActivity(), liveid);
    }


    @Override
    protected boolean needAutoFresh() {
        return true;
    }

    @Override
    public void onLoadMore(View loadMoreView) {

        // Loads more only when the footer allows it. The page is marked as not a refresh so
        // getData appends the results.
        if (classicLoadMoreFooter.canLoadMore()) {
            classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.LOADING);
            adapter.getPageBean().setRefresh(false);
            getData();
        }
    }

    @Override
    public void onRefresh() {
        // Resetting the offset before marking a refresh makes the next response replace the whole
        // list.
        start = 0;
        adapter.getPageBean().setRefresh(true);
        getData();
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void notify(IClassesExtra t) {
        // notify stores the context and reloads at once; update only stores it, so the shown data
        // stays until the next refresh.
        this.iClassesExtra = t;
        autoRefresh();
    }

    @Override
    public void update(IClassesExtra t) {
        this.iClassesExtra = t;
    }

    @Override
    public void setRefresh(boolean enable) {
        // The host can turn pull-to-refresh on or off through the IClassesFrgChild contract.
        setRefreshEnable(enable);
    }

    private void getData() {
        Map<String, Object> map = new HashMap<>();
        // The body carries a fixed type "30", the class id from the host context and the current
        // offset.
        map.put("type", "30");
        map.put("clsid", iClassesExtra.getClsId());
        map.put("start", start);

        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));

        Api.getDefault(1000)
                .getLiveList(body)
                .compose(RxSchedulers.<BaseRespose<List<LiveListData>>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<List<LiveListData>>>(getActivity(), false) {
                    @Override
                    protected void _onNext(BaseRespose<List<LiveListData>> listBaseRespose) {
                        List<LiveListData> liveListDatas = listBaseRespose.getData();
                        // A null or empty page from a refresh clears the adapter and shows the
                        // empty footer; from a load-more it ends paging.
                        if (liveListDatas != null && liveListDatas.size() > 0) {
                            // 有数据, 移除footer
                            removeEmptyFooter();
                            // The offset is advanced before the footer check, so the comparison
                            // below uses the count loaded so far.
                            start = start + liveListDatas.size();
                            if (adapter.getPageBean().isRefresh()) {
                                // 刷新
                                stopRefreshing();
                                adapter.replaceAll(liveListDatas);
                            } else {
                                adapter.addAll(liveListDatas);
                            }

                            // itemCount is the total the server reports. More pages remain while
                            // it exceeds the loaded count, e.g. total 25 with start 20 keeps
                            // loading possible, and start 25 ends it.
                            if (listBaseRespose.getItemCount() > start) {
                                classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.GONE);
                            } else {
                                classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.THE_END);
                            }
                        } else if (adapter.getPageBean().isRefresh()) {
                            // 移除数据, 添加Footer

                            adapter.clear();
                            // An empty first page clears old rows and shows the empty-tip footer;
                            // an empty later page only marks the end.
                            stopRefreshing();
                            addEmptyFooter();
                        } else {
                            classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.THE_END);
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        super._onError(message);
                        // On failure the spinner stops and the footer shows an error. start is
                        // unchanged, so a retry asks for the same page.
                        stopRefresh();
                        classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.ERROR);
                    }
                });
    }

    @Override
    public int getType() {
        // A fixed type code that this child reports to its host through IClassesFrgChild.
        return 5;
    }

    @Override
    public void stopRefresh() {
        // Lets the host end the refresh animation by delegating to the base class.
        stopRefreshing();
    }
}
