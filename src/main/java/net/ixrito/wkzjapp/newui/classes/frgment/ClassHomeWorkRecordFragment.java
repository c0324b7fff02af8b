/*
 * Shows a paged, pull-to-refresh list of homework records in an XRecyclerView and sends taps on a
 * row to the matching detail screen. Each refresh or load-more posts the current offset as JSON.
 * The response callback then replaces or appends rows, depending on the adapter page bean's
 * refresh flag, which autoRefresh and onRefresh set and stopRefreshing clears. The offset field
 * start grows by each page's size and drops by one per successful delete, and it is compared with
 * the server's item count to decide whether more pages remain. Every RxManager event registered in
 * onMsg leads to autoRefresh, including the one this fragment posts after a delete. Deletion goes
 * through a confirm dialog and the presenter, and the row to remove is held in a field between the
 * tap and the success callback.
 */
package net.ixrito.wkzjapp.newui.classes.frgment;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.XRecyclerView;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.BaseFragment;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.common.commonutils.TimeUtil;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.classes.HomeworkPreview;
import net.ixrito.wkzjapp.bean.event.CorrectEven;
import net.ixrito.wkzjapp.newui.aidrill.activity.HomeWorkNoIssueActivity;
import net.ixrito.wkzjapp.newui.aidrill.activity.HomeWorkSurveyActivity;
import net.ixrito.wkzjapp.newui.classes.contract.ClassHomeworkContract;
import net.ixrito.wkzjapp.newui.classes.model.ClassHomeworkModel;
import net.ixrito.wkzjapp.newui.classes.presenter.ClassHomeworkPresenter;
import net.ixrito.wkzjapp.newui.newwork.activity.NewHomeWorkCountActivity;
import net.ixrito.wkzjapp.ui.classes.activity.PublishedHomeWorkGeneralActivity;
import net.ixrito.wkzjapp.ui.classes.activity.UnPublishHomeWorkGeneralActivity;
import net.ixrito.wkzjapp.widegt.SwipeMenuView;
import net.ixrito.wkzjapp.widegt.itemdecoration.CommonItemDecorationThinLineProvider;
import net.ixrito.wkzjapp.widegt.pulltorefresh.ClassicLoadMoreFooter;
import net.ixrito.wkzjapp.widegt.pulltorefresh.LoadMutilStateFooter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.functions.Action1;

/**
 * Serves as the presenter's view for deletes and as the list's own refresh and load-more listener.
 */
public class ClassHomeWorkRecordFragment extends BaseFragment<ClassHomeworkPresenter, ClassHomeworkModel> implements ClassHomeworkContract.View, OnRefreshListener, OnLoadMoreListener {

    /**
     * Filled from the layout's xr view by the companion ViewBinder, which sets it back to null on
     * unbind; autoRefresh and stopRefreshing check for that null.
     */
    @Bind(R.id.xr)
    XRecyclerView xr;

    /**
     * Offset of the next page, sent as "start"; it is reset to 0 on refresh, advanced by each
     * non-empty page's size, and decremented after a delete so the next load-more does not skip a
     * row.
     */
    private int start = 0;
    /**
     * Backing list handed to the adapter when it is built; rows change only through adapter calls.
     */
    private List<HomeworkPreview> homeworkPreviewList = new ArrayList<>();

    private CommonRecycleViewAdapter<HomeworkPreview> adapter;
    private ClassicLoadMoreFooter classicLoadMoreFooter;
    /**
     * Row picked by the last delete-button tap; the dialog's confirm and the success callback read
     * it, and success clears it, so a second tap before success replaces it.
     */
    private HomeworkPreview curDetlteHomeworkPreview;

    @Override
    protected int getLayoutResource() {
        return R.layout.classes_frg_class_homework;
    }

    @Override
    public void initPresenter() {
        // Links the presenter to this fragment as view and to the model; the dialog's delete
        // request goes through that presenter.
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void initView() {
        // Listeners are registered first and the footer is captured before the list is built, and
        // initRecyclerView ends with the first autoRefresh, so the footer exists before any
        // response arrives.
        onMsg();
        initLoadMoreFooter();
        initRecyclerView();
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // canLoadMore decides from the footer's status whether another page may be requested, and
        // LOADING is set before the request goes out.
        if (classicLoadMoreFooter.canLoadMore()) {
            classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.LOADING);
            getData();
        }
    }

    @Override
    public void onRefresh() {
        // Resetting the offset and setting the refresh flag make the response replace the whole
        // list instead of appending to it.
        start = 0;
        adapter.getPageBean().setRefresh(true);
        getData();
    }

    private void getData() {
        Map<String, Object> map = new HashMap<>();
        // The body is JSON with a single key, e.g. {"start":20} after two pages of 10 rows.
        map.put("start", start);

        RequestBody body = RequestBody.create(
                MediaType.parse("application/json;charset=utf-8"),
                new Gson().toJson(map));

        Api.getDefault(1000).getHomeWorkRecords(body).compose(RxSchedulers.<BaseRespose<List<HomeworkPreview>>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<List<HomeworkPreview>>>(getActivity(), false) {
                    @Override
                    protected void _onNext(BaseRespose<List<HomeworkPreview>> baseRespose) {

                        // itemCount is the server's total, compared below with the number of rows
                        // loaded so far.
                        int itemCount = baseRespose.getItemCount();
                        List<HomeworkPreview> homeWorkList = baseRespose.getData();
                        // Rows are added only when the page has data. A null or empty page on a
                        // refresh clears the list and shows the empty-state footer; on a load-more
                        // it ends paging.
                        if (homeWorkList != null && homeWorkList.size() > 0) {
                            removeEmptyFooter();
                            // Example: with itemCount 25 and pages of 10, start goes 10, 20, 25;
                            // the footer stays GONE while 25 > start and turns THE_END once start
                            // reaches 25.
                            start += homeWorkList.size();
                            if (adapter.getPageBean().isRefresh()) {
                                // stopRefreshing clears the refresh flag, so later pages in this
                                // session take the addAll branch.
                                stopRefreshing();
                                adapter.replaceAll(homeWorkList);
                            } else {
                                adapter.addAll(homeWorkList);
                            }
                            if (itemCount > start) {
                                classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.GONE);
                            } else {
                                classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.THE_END);
                            }
                        } else if (adapter.getPageBean().isRefresh()) {
                            adapter.clear();
                            stopRefreshing();
                            // addEmptyFooter fills the list area with a tip and hides the
                            // load-more footer; removeEmptyFooter undoes this on the next
                            // non-empty page.
                            addEmptyFooter();
                        } else {
                            classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.THE_END);
                        }


                    }

                    @Override
                    protected void _onError(String message) {
                        // start is left unchanged on failure, so the next attempt asks for the
                        // same offset, and a failed refresh keeps the rows already shown.
                        super._onError(message);
                        if (adapter.getPageBean().isRefresh()) {
                            stopRefreshing();
                        } else {
                            // Only a failed load-more sets ERROR on the footer; a failed refresh
                            // just stops the spinner.
                            classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.ERROR);
                        }
                    }
                });
    }

    @Override
    public void showClassHomework(List<HomeworkPreview> homeWorkList) {

    }

    @Override
    public void deleteNotPublishHomeworkSuccess() {
        showShortToast("删除成功");
        // The deleted row no longer takes up a server position, so the offset drops by one; e.g.
        // with 20 loaded and one deleted, the next load-more asks from 19.
        start--;
        adapter.remove(curDetlteHomeworkPreview);
        // This fragment subscribes to the same event in onMsg, where it calls autoRefresh, so the
        // list is also reloaded from offset 0.
        mRxManager.post("delete_unpublished_homework_success", "");
        curDetlteHomeworkPreview = null;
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

    private void initLoadMoreFooter() {
        // The cast requires the XRecyclerView's load-more footer to be a ClassicLoadMoreFooter,
        // whose status the paging code reads and sets.
        classicLoadMoreFooter = (ClassicLoadMoreFooter) xr.getLoadMoreFooterView();
    }

    /**
     * Each event here, whatever its payload, leads to autoRefresh, which does nothing while a
     * refresh is already flagged.
     */
    private void onMsg() {
        mRxManager.on("edit_homework_desc_success", new Action1<String>() {
            @Override
            public void call(String s) {
                autoRefresh();
            }
        });

        mRxManager.on("CORRECT_AUDIT_SUCCESS", new Action1<String>() {
            @Override
            public void call(String s) {
                autoRefresh();
            }
        });

        mRxManager.on("release_homework_success", new Action1<String>() {
            @Override
            public void call(String s) {
                autoRefresh();
            }
        });

        mRxManager.on("delete_unpublished_homework_success", new Action1<String>() {
            @Override
            public void call(String s) {
                autoRefresh();
            }
        });

        mRxManager.on("release_homework_success_continue_assign", new Action1<String>() {
            @Override
            public void call(String s) {
                autoRefresh();
            }
        });

        mRxManager.on("submit_audit_success", new Action1<CorrectEven>() {
            @Override
            public void call(CorrectEven correctEven) {
                autoRefresh();
            }
        });

        mRxManager.on("commitnum_homework_success", new Action1<String>() {
            @Override
            public void call(String s) {
                autoRefresh();
            }
        });
    }

    private void initRecyclerView() {

        // convert rebinds each visible row and row views are reused, so each branch below must set
        // or reset every view it touches.
        adapter = new CommonRecycleViewAdapter<HomeworkPreview>(getActivity(), R.layout.class_new_item_homework_layout, homeworkPreviewList) {
            @Override
            public void convert(ViewHolderHelper helper, final HomeworkPreview homeworkPreview) {

                helper.setText(R.id.hwk_title, homeworkPreview.getTitle());
                // Both times must be at least 16 characters long: substring(5, 16) keeps
                // characters 5 to 15 and hyphens become slashes, so a yyyy-MM-dd HH:mm:ss value
                // shows as MM/dd HH:mm.
                helper.setText(R.id.hwk_time, String.format("%s - %s",
                        homeworkPreview.getStarttime().substring(5, 16).replace("-", "/"),
                        homeworkPreview.getEndtime().substring(5, 16).replace("-", "/")));
                // e.g. commitnum 12 and appointnum 30 give "12/30 已提交", which appears in the
                // status view only for the "10" flag.
                String tmpCount = String.format("%s/%s 已提交",
                        homeworkPreview.getCommitnum(), homeworkPreview.getAppointnum());
                //批改状态,是否显示'批改'图标,0:不显示,1:显示
                boolean hasCorrect = "0".equals(homeworkPreview.getCorrectdisplay()) ? false : true;
                //审核状态,0:不显示,1:显示
                boolean hasAuditState = "0".equals(homeworkPreview.getAuditdisplay()) ? false : true;


                TextView mCount = helper.getView(R.id.hwk_count);
                TextView mStatus = helper.getView(R.id.hwk_status);

                helper.setText(R.id.tv_ter_name, homeworkPreview.getUsername());
                helper.setText(R.id.tv_class_name, homeworkPreview.getClassname());

                // A switch on a null String throws NullPointerException, so every row needs a
                // publishflag; unknown flags fall to default, which hides the status and clears
                // the label.
                switch (homeworkPreview.getPublishflag()) {
                    case "01"://待发布
                        mStatus.setVisibility(View.GONE);
                        mCount.setText("待发布");
                        mCount.setTextColor(Color.WHITE);
                        mCount.setBackgroundResource(R.drawable.shape_bg_dfb);
                        break;
                    case "10":
                        mStatus.setVisibility(View.VISIBLE);
                        // The end time is parsed with the full year-to-second format; if parsing
                        // yields null, the row is treated as not yet past its end time.
                        Date endDateTime = TimeUtil.getDateByFormat(homeworkPreview.getEndtime(), TimeUtil.dateFormatYMDHMS);
                        mStatus.setText(tmpCount);
                        if (endDateTime != null && new Date().after(endDateTime)) {
                            mCount.setTextColor(getResources().getColor(R.color.white));
                            mCount.setText("已截止");
                            mCount.setBackgroundResource(R.drawable.shape_bg_jz);
                        } else {
                            mCount.setTextColor(Color.WHITE);
                            // hasAuditState is true for any auditdisplay other than "0", null
                            // included, and then only auditstatus "01" gets a label.
                            if (hasAuditState) {
                                switch (homeworkPreview.getAuditstatus()) {
                                    case "01":
                                        mCount.setText("待批改");
                                        mCount.setBackgroundResource(R.drawable.shape_dpg);
                                        break;
                                    default:
                                        // Text and background are cleared explicitly so a reused
                                        // row does not keep a previous item's label.
                                        mCount.setText("");
                                        mCount.setBackgroundResource(0);
                                        break;
                                }
                            } else {
                                mCount.setText("");
                                mCount.setBackgroundResource(0);
                            }
                        }
                        break;
                    default:
                        mStatus.setVisibility(View.GONE);
                        mCount.setText("");
                        mCount.setBackgroundResource(0);
                        break;
                }

                // Type tag: "10", "20" and "30" each set their own background and text, and any
                // other type hides the tag.
                if ("10".equals(homeworkPreview.getHwtype())) {
                    helper.setVisible(R.id.tv_home_type, true);
                    helper.setBackgroundRes(R.id.tv_home_type, R.drawable.shape_ptzy);
                    helper.setText(R.id.tv_home_type, getString(R.string.jtzy_home));
                    helper.setTextColor(R.id.tv_home_type, mContext.getResources().getColor(R.color.app_base_color));
                } else if ("20".equals(homeworkPreview.getHwtype())) {
                    helper.setVisible(R.id.tv_home_type, true);
                    helper.setBackgroundRes(R.id.tv_home_type, R.drawable.shape_stzy);
                    helper.setText(R.id.tv_home_type, getString(R.string.stzy_home));
                    helper.setTextColor(R.id.tv_home_type, mContext.getResources().getColor(R.color.app_base_color_blue));
                } else if ("30".equals(homeworkPreview.getHwtype())) {
                    helper.setVisible(R.id.tv_home_type, true);
                    helper.setBackgroundRes(R.id.tv_home_type, R.drawable.home_aizy);
                    helper.setText(R.id.tv_home_type, getString(R.string.ai_home));
                } else {
                    helper.setVisible(R.id.tv_home_type, false);
                }

                // Routing depends on both the publish flag and the type; flags other than "01" and
                // "10" do nothing after setConcurrenceView.
                helper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        setConcurrenceView(view);
                        switch (homeworkPreview.getPublishflag()) {
                            case "01":
                                // Type "30" opens its screen with only hwid and userid, while
                                // other unpublished types also pass the title and times.
                                if ("30".equals(homeworkPreview.getHwtype())) {
                                    Intent intent = new Intent(getActivity(), HomeWorkNoIssueActivity.class);
                                    intent.putExtra("hwid", homeworkPreview.getHwid());
                                    intent.putExtra("userid", homeworkPreview.getUserid());
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(getActivity(), UnPublishHomeWorkGeneralActivity.class);
                                    intent.putExtra("hwid", homeworkPreview.getHwid());
                                    intent.putExtra("hwtitle", homeworkPreview.getTitle());
                                    intent.putExtra("starttime", homeworkPreview.getStarttime());
                                    intent.putExtra("endtime", homeworkPreview.getEndtime());
                                    intent.putExtra("userid", homeworkPreview.getUserid());
                                    startActivity(intent);
                                }
                                break;
                            case "10":
                                if ("30".equals(homeworkPreview.getHwtype())) {
                                    Intent intent = new Intent(getActivity(), HomeWorkSurveyActivity.class);
                                    intent.putExtra("hwid", homeworkPreview.getHwid());
                                    intent.putExtra("userid", homeworkPreview.getUserid());
                                    startActivity(intent);
                                } else if ("11".equals(homeworkPreview.getHwtype())) {
                                    // Type "11" builds its intent through the target activity's
                                    // getLaunchIntent, passing only title and hwid.
                                    Intent intent = NewHomeWorkCountActivity.getLaunchIntent(getActivity(),
                                            homeworkPreview.getTitle(),
                                            homeworkPreview.getHwid());
                                    startActivity(intent);

                                } else {
                                    // The remaining published types also carry the submit and
                                    // assign counts.
                                    Intent intent = new Intent(getActivity(), PublishedHomeWorkGeneralActivity.class);
                                    intent.putExtra("hwid", homeworkPreview.getHwid());
                                    intent.putExtra("hwtitle", homeworkPreview.getTitle());
                                    intent.putExtra("starttime", homeworkPreview.getStarttime());
                                    intent.putExtra("endtime", homeworkPreview.getEndtime());
                                    intent.putExtra("commitnum", homeworkPreview.getCommitnum());
                                    intent.putExtra("appointnum", homeworkPreview.getAppointnum());
                                    intent.putExtra("userid", homeworkPreview.getUserid());
                                    startActivity(intent);
                                }
                                break;
                            default:
                                break;
                        }
                    }
                });

                // The login user's id is compared as a String with the row's userid, so swiping is
                // enabled only on that user's own rows; both branches set the flags because row
                // views are reused.
                String userId = String.valueOf(AppApplication.getLoginUserBean().getUserid());
                if (userId.equals(homeworkPreview.getUserid())) {
                    ((SwipeMenuView) helper.itemView).setSwipeEnable(true);
                    ((SwipeMenuView) helper.itemView).setLeftSwipe(true);
                } else {
                    ((SwipeMenuView) helper.itemView).setSwipeEnable(false);
                    ((SwipeMenuView) helper.itemView).setLeftSwipe(false);
                }

                helper.getView(R.id.btnDelete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The row is stored before the dialog opens because the confirm handler
                        // and deleteNotPublishHomeworkSuccess both read this field later.
                        curDetlteHomeworkPreview = homeworkPreview;
                        delete();
                    }
                });
            }
        };
        // This fragment implements both listener callbacks, and the list starts with an automatic
        // refresh once it is set up.
        xr.setIAdapter(adapter);
        xr.setOnRefreshListener(this);
        xr.setOnLoadMoreListener(this);
        xr.setLayoutManager(new LinearLayoutManager(getActivity()));
        xr.addItemDecoration(CommonItemDecorationThinLineProvider.create(getActivity(),
                getResources().getDimensionPixelSize(R.dimen.px30),
                getResources().getDimensionPixelSize(R.dimen.px30)));
        autoRefresh();
    }

    private void autoRefresh() {
        // The null checks cover onMsg events that arrive before initRecyclerView or after unbind;
        // the flag is set before the spinner so the response is handled as a refresh, and while it
        // is set, repeat calls do nothing.
        if (xr != null && adapter != null && !adapter.getPageBean().isRefresh()) {
            adapter.getPageBean().setRefresh(true);
            xr.setRefreshing(true);
        }
    }

    private void delete() {
        new SweetAlertDialog(getActivity(), SweetAlertDialog.NORMAL_TYPE)
                .setTitleText(getString(R.string.ensure_to_delete_this_homework))
                .setConfirmText(getString(R.string.ensure))
                .setCancelText(getString(R.string.cancel))
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.cancel();
                    }
                })
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        // Uses the hwid of the row stored by the last delete tap; the list changes
                        // only when the presenter reports success.
                        mPresenter.deleteNotPublishHomework(curDetlteHomeworkPreview.getHwid());
                        sweetAlertDialog.cancel();
                    }
                }).show();
    }

    private void stopRefreshing() {
        // Acts only while the refresh flag is set, so a second call, or a call during load-more
        // paging, has no effect.
        if (xr != null && adapter != null && adapter.getPageBean().isRefresh()) {
            xr.setRefreshing(false);
            adapter.getPageBean().setRefresh(false);
        }
    }

    /**
     * 移除空数据显示的FooterView
     */
    private void removeEmptyFooter() {
        LinearLayout footerContainer = xr.getFooterContainer();
        // removeAllViews clears every view in the footer container, not just the empty-state
        // footer, and then the load-more footer is made visible again.
        footerContainer.removeAllViews();
        if (classicLoadMoreFooter.getVisibility() != View.VISIBLE) {
            classicLoadMoreFooter.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 数据为空时,显示的FooterView
     */
    private void addEmptyFooter() {
        // Clearing first keeps at most one empty-state footer, even after repeated empty
        // refreshes.
        removeEmptyFooter();
        LoadMutilStateFooter footerView = new LoadMutilStateFooter(getActivity());
        xr.addFooterView(footerView);
        footerView.setTips("暂无作业记录");
        // The footer's height is the screen height minus the px600 dimension.
        footerView.setHeight(DisplayUtil.getScreenHeight(getActivity()) - getResources().getDimensionPixelSize(R.dimen.px600));
        if (classicLoadMoreFooter.getVisibility() == View.VISIBLE) {
            classicLoadMoreFooter.setVisibility(View.GONE);
        }
    }
}
