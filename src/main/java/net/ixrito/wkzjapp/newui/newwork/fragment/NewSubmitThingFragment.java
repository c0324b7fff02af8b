/*
 * Shows one homework's submissions as a paged, pull-to-refresh list under a pie-chart header of
 * submitted versus unsubmitted counts. lazyLoad subscribes to two bus events, reads the homework
 * id and title from the arguments, then builds the load-more footer, the adapter and the header;
 * every page request goes through getData. The offset field start and the adapter page bean's
 * refresh flag together decide what a response does, so onRefresh, onLoadMore and both bus events
 * set them before calling getData. Tapping a row opens a grading screen chosen from the row's
 * status and audit status.
 */
package net.ixrito.wkzjapp.newui.newwork.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.allen.library.CircleImageView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.XRecyclerView;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.gson.Gson;
import com.wkzj.libimageloader.ImageLoaderUtils;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.BaseLazyFragment;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.alichat.util.TimeUtil;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.HomeWorkSubmissionData;
import net.ixrito.wkzjapp.bean.ReDoEven;
import net.ixrito.wkzjapp.bean.SubmissionItemBean;
import net.ixrito.wkzjapp.newui.newwork.activity.NewUnCorrectHomeWorkGeneralActivity;
import net.ixrito.wkzjapp.newui.newwork.activity.NewYetCorrectHomeWorkActivity;
import net.ixrito.wkzjapp.widegt.itemdecoration.CommonItemDecorationThinLineProvider;
import net.ixrito.wkzjapp.widegt.pulltorefresh.ClassicLoadMoreFooter;
import net.ixrito.wkzjapp.widegt.pulltorefresh.LoadMutilStateFooter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.functions.Action1;

public class NewSubmitThingFragment extends BaseLazyFragment implements OnRefreshListener, OnLoadMoreListener, OnChartValueSelectedListener {
    @Bind(R.id.xr)
    XRecyclerView xr;
    /**
     * Built over the list field below, so list and the adapter's rows start as the same
     * collection.
     */
    private CommonRecycleViewAdapter<SubmissionItemBean> adapter;
    private ClassicLoadMoreFooter classicLoadMoreFooter;
    private int hwid;
    private String title;
    private PieChart pic_chart;
    private TextView tv_ye_answer;
    private TextView tv_no_answer;
    private View ll_header_item;

    /**
     * Offset sent with the next request; it equals the number of rows loaded since the last reset
     * to 0.
     */
    private int start = 0;
    private List<SubmissionItemBean> list = new ArrayList<>();

    /**
     * The two argument keys must match the ones getIntentData reads back.
     */
    public static NewSubmitThingFragment getInstance(int hwid, String title) {
        NewSubmitThingFragment fragment = new NewSubmitThingFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("tag_hwid", hwid);
        bundle.putString("tag_title", title);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void lazyLoad() {
        // lazyLoad never calls getData itself; the first request comes through onRefresh.
        onMsg();
        getIntentData();
        initLoadMoreFooter();
        initRecyclerView();
    }

    private void onMsg() {
        // Both handlers run the same reset as onRefresh, so the first page is fetched again and
        // replaces the current rows.
        mRxManager.on("CORRECT_AUDIT_SUCCESS", new Action1<String>() {
            @Override
            public void call(String keyword) {
                //批改审核成功 刷新界面
                start = 0;
                adapter.getPageBean().setRefresh(true);
                getData();
            }
        });

        mRxManager.on("to_re_do_success", new Action1<ReDoEven>() {
            @Override
            public void call(ReDoEven reDoEven) {
                start = 0;
                adapter.getPageBean().setRefresh(true);
                getData();
            }
        });
    }

    private void getIntentData() {
        Bundle bundle = getArguments();
        hwid = bundle.getInt("tag_hwid");
        title = bundle.getString("tag_title");
    }

    private void getData() {
        // Captured so the response can tell whether start has been reset while this request was in
        // flight.
        final int requestStart = start;
        Map<String, Object> map = new HashMap<>();
        // The body is JSON of the form {"start": offset, "hwid": id}; the server's page size is
        // not fixed here, only counted back from the response.
        map.put("start", start);
        map.put("hwid", hwid);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        Api.getDefault(1000).homeWorkSubmission(body)
                .compose(RxSchedulers.<BaseRespose<HomeWorkSubmissionData>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<HomeWorkSubmissionData>>(getActivity(), false) {

                    @Override
                    protected void _onNext(BaseRespose<HomeWorkSubmissionData> listBaseRespose) {
                        // A response for an offset that a later refresh has since reset is ignored.
                        if (requestStart != start) {
                            return;
                        }
                        HomeWorkSubmissionData data = listBaseRespose.getData();
                        // A null data leaves the list and header as they were, and ends the
                        // pending refresh or load-more.
                        if (data != null) {
                            // The header layout stays as inflated until the first non-null data
                            // arrives.
                            ll_header_item.setVisibility(View.VISIBLE);
                            ArrayList<PieEntry> entries = new ArrayList<>();
                            // entries starts empty; setPieChartData appends the two slices and
                            // updates the centre text.
                            setPieChartData(entries, data);
                            tv_ye_answer.setText("已提交人数" + data.getCommittedNum());
                            tv_no_answer.setText("未提交人数" + data.getUncommittedNum());

                            List<SubmissionItemBean> submissionItemBeanList = data.getData();
                            if (submissionItemBeanList != null && submissionItemBeanList.size() > 0) {
                                // Any empty-state footer from an earlier empty refresh is removed
                                // before rows are shown.
                                removeEmptyFooter();
                                // Example: pages of 20 against an itemcount of 45 move start from
                                // 0 to 20, 40 and then 45.
                                start += submissionItemBeanList.size();
                                // A refresh replaces all rows and ends the pull-to-refresh
                                // spinner; a load-more appends.
                                if (adapter.getPageBean().isRefresh()) {
                                    xr.setRefreshing(false);
                                    adapter.getPageBean().setRefresh(false);
                                    adapter.replaceAll(submissionItemBeanList);
                                } else {
                                    adapter.addAll(submissionItemBeanList);
                                }
                                // With the example above, start 45 is at least 45, so the footer
                                // shows the end state; below the total it is hidden so the next
                                // scroll can load again.
                                if (start >= data.getItemcount()) {
                                    classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.THE_END);
                                } else {
                                    classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.GONE);
                                }
                            } else if (adapter.getPageBean().isRefresh()) {
                                // An empty page from a refresh clears the list, then shows the
                                // empty footer in place of the load-more footer.
                                adapter.clear();
                                xr.setRefreshing(false);
                                adapter.getPageBean().setRefresh(false);
                                addEmptyFooter();
                            } else {
                                // An empty load-more page keeps the loaded rows and marks the end.
                                classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.THE_END);
                            }
                        } else {
                            // Only the pending state is cleared; the load-more footer is hidden
                            // rather than marked as the end, so a later scroll can try again.
                            if (adapter.getPageBean().isRefresh()) {
                                xr.setRefreshing(false);
                                adapter.getPageBean().setRefresh(false);
                            } else {
                                classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.GONE);
                            }
                        }
                    }
                });
    }

    private void addEmptyFooter() {
        // Clearing first keeps at most one empty footer when several empty refreshes arrive in a
        // row.
        removeEmptyFooter();
        LoadMutilStateFooter footer = new LoadMutilStateFooter(getActivity());
        xr.addFooterView(footer);
        footer.setTips("暂无内容哦！");
        // The empty footer is sized to the screen height minus the px300 dimension.
        int height = DisplayUtil.getScreenHeight(getActivity()) -
                getResources().getDimensionPixelSize(R.dimen.px300);
        footer.setHeight(height);
        // The load-more footer is hidden while the empty footer is shown; removeEmptyFooter makes
        // it visible again.
        if(classicLoadMoreFooter.getVisibility()==View.VISIBLE){
            classicLoadMoreFooter.setVisibility(View.GONE);
        }
    }

    private void removeEmptyFooter() {
        // Every view in the footer container is removed, not only the one added by addEmptyFooter.
        LinearLayout linearLayout = xr.getFooterContainer();
        linearLayout.removeAllViews();
        if(classicLoadMoreFooter.getVisibility()!=View.VISIBLE){
            classicLoadMoreFooter.setVisibility(View.VISIBLE);
        }
    }

    private void initRecyclerView() {
        adapter = new CommonRecycleViewAdapter<SubmissionItemBean>(getActivity(), R.layout.home_work_submit_item_layout, list) {
            @Override
            public void convert(ViewHolderHelper helper, final SubmissionItemBean submissionItemBean) {
                CircleImageView civ_heard = (CircleImageView) helper.getView(R.id.civ_heard);
                LinearLayout ll_stu_item = (LinearLayout) helper.getView(R.id.ll_stu_item);

                ImageLoaderUtils.display(getActivity(),civ_heard,submissionItemBean.getAvatar());
                helper.setText(R.id.tv_name, submissionItemBean.getUsername());
                String commitTime = submissionItemBean.getCommitTime();
                // A missing or empty commit time hides the time view instead of formatting it.
                if(!TextUtils.isEmpty(commitTime)){
                    helper.setVisible(R.id.tv_time,true);
                    String stringByFormat = TimeUtil.getStringByFormat(commitTime, TimeUtil.dateFormatMDHM);
                    helper.setText(R.id.tv_time,stringByFormat);
                }else{
                    helper.setVisible(R.id.tv_time,false);
                }

                String status = submissionItemBean.getStatus();
                String auditStatus = submissionItemBean.getAuditStatus();
                // The same status and audit-status codes drive the click routing below, so the
                // label and the screen opened stay in step.
                switch (status) {
                    case "01"://未提交
                        helper.setText(R.id.tv_correct, "未提交");
                        helper.setTextColor(R.id.tv_correct, getResources().getColor(R.color.darkgrey));
                        helper.setVisible(R.id.tv_wait_correct, false);
                        helper.setVisible(R.id.tv_correct, true);
                        break;
                    case "10":
                        // The pending-grading row shows tv_wait_correct and hides tv_correct; the
                        // graded row does the reverse and sets the label text.
                        if ("01".equals(auditStatus)) {//待批改
                            helper.setTextColor(R.id.tv_correct, getResources().getColor(R.color.darkgrey));
                            helper.setVisible(R.id.tv_wait_correct, true);
                            helper.setVisible(R.id.tv_correct, false);
                        } else if ("10".equals(auditStatus)) {//已批改
                            helper.setVisible(R.id.tv_wait_correct, false);
                            helper.setVisible(R.id.tv_correct, true);
                            helper.setText(R.id.tv_correct, "已批改");
                            helper.setTextColor(R.id.tv_correct, getResources().getColor(R.color.app_light_gray));
                        }
                        break;
                    case "06"://被打回
                        helper.setText(R.id.tv_correct, "被打回");
                        helper.setTextColor(R.id.tv_correct, getResources().getColor(R.color.app_base_color));
                        helper.setVisible(R.id.tv_wait_correct, false);
                        helper.setVisible(R.id.tv_correct, true);
                        break;
                }

                ll_stu_item.setOnClickListener(new View.OnClickListener(){

                    @Override
                    public void onClick(View v) {
                        // Status is read again at click time from the bound item.
                        String status = submissionItemBean.getStatus();
                        String auditStatus = submissionItemBean.getAuditStatus();

                        switch (status) {
                            // Unsubmitted rows open nothing.
                            case "01"://未提交
                                break;
                            case "10"://1、未批改2、已批改
                                if ("01".equals(auditStatus)) {//待批改
                                    // The ungraded screen gets the whole item, while the graded
                                    // screen gets only its task id and user id.
                                    Intent intent = NewUnCorrectHomeWorkGeneralActivity.
                                            getLaunchIntent(getActivity(),title,hwid,submissionItemBean);
                                    startActivity(intent);
                                } else if ("10".equals(auditStatus)) {//已批改
                                    Intent intent = NewYetCorrectHomeWorkActivity.
                                            getLaunchIntent(getActivity(),title,hwid,
                                                    submissionItemBean.getTaskid(),submissionItemBean.getUserid());
                                    startActivity(intent);
                                }
                                break;
                            // Returned rows open the same screen as graded rows.
                            case "06"://被打回
                                Intent intent = NewYetCorrectHomeWorkActivity.
                                        getLaunchIntent(getActivity(),title,hwid,
                                                submissionItemBean.getTaskid(),submissionItemBean.getUserid());
                                startActivity(intent);
                                break;
                        }
                    }
                });
            }
        };

        xr.setRefreshEnabled(true);
        xr.setLoadMoreEnabled(true);
        xr.setOnRefreshListener(this);
        xr.setOnLoadMoreListener(this);
        xr.setLayoutManager(new LinearLayoutManager(getActivity()));
        xr.addItemDecoration(CommonItemDecorationThinLineProvider.create(getActivity(), 0, 0));
        // The adapter must be set before the refreshing state is shown, because responses call
        // replaceAll or addAll on it.
        xr.setIAdapter(adapter);
        // Header views are created just after this call, and _onNext writes into them, so they
        // must exist before the first response is handled.
        xr.setRefreshing(true);
        addHeaderView();
    }

    private void addHeaderView() {
        // The four header views are kept in fields because each response updates them.
        View header = View.inflate(getActivity(), R.layout.header_home_work_submit, null);
        pic_chart = (PieChart) header.findViewById(R.id.pic_chart);
        tv_ye_answer = (TextView) header.findViewById(R.id.tv_ye_answer);
        tv_no_answer = (TextView) header.findViewById(R.id.tv_no_answer);
        ll_header_item = header.findViewById(R.id.ll_header_item);
        initPieChart();
        xr.addHeaderView(header);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.frag_submit_thing;
    }

    @Override
    public void initPresenter() {

    }

    private void initPieChart() {

        pic_chart.getDescription().setEnabled(false);
        pic_chart.setDragDecelerationFrictionCoef(0.95f);
        pic_chart.setCenterTextSize(15f);
        // Hole radius 70 leaves room inside the ring for the two-line centre text.
        pic_chart.setHoleRadius(70f);
        pic_chart.setRotationEnabled(true);

        // Taps do not highlight slices, and the selection shift of 0 in setPieChartData keeps
        // slices in place.
        pic_chart.setHighlightPerTapEnabled(false);

        pic_chart.setOnChartValueSelectedListener(this);

        // Both axis animations start, each lasting 1400 ms; the legend is turned off between them.
        pic_chart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
        Legend l = pic_chart.getLegend();
        l.setEnabled(false);
        pic_chart.animateX(1400);
    }

    /**
     * Puts the passed percentage on the first line and the fixed label on the second.
     */
    private SpannableString generateCenterSpannableText(String comm) {

        return new SpannableString(comm+"\n提交率");
    }

    private void setPieChartData(ArrayList<PieEntry> entries, HomeWorkSubmissionData data) {
        int committedNum = data.getCommittedNum();
        int itemcount = data.getItemcount();

        NumberFormat formatter = NumberFormat.getInstance();
        formatter.setMaximumFractionDigits(0);
        // The percentage is submitted over itemcount, rounded to a whole number; example: 3 of 7
        // gives 42.857, shown as 43. An itemcount of 0 gives 0 and avoids a division by zero.
        String comm = formatter.format(itemcount > 0 ? committedNum/(float)itemcount*100 : 0);
        pic_chart.setCenterText(generateCenterSpannableText(comm+"%"));

        // Slices use the submitted and unsubmitted counts, whose sum may differ from the itemcount
        // used in the centre text.
        entries.add(new PieEntry(data.getCommittedNum(), ""));
        entries.add(new PieEntry(data.getUncommittedNum(), ""));

        PieDataSet dataSet = new PieDataSet(entries, "");

        dataSet.setSliceSpace(0f);
        dataSet.setSelectionShift(0f);

        // Colour order follows the entry order: the first colour is the submitted slice, the
        // second the unsubmitted one.
        ArrayList<Integer> colors = new ArrayList<>();

        colors.add(getResources().getColor(R.color.color_fdbe54));
        colors.add(getResources().getColor(R.color.bg_white_gray));

        dataSet.setColors(colors);

        PieData pieData = new PieData(dataSet);
        // Values are not drawn on the slices; the centre text and the two text views carry the
        // numbers.
        pieData.setDrawValues(false);

        pic_chart.setData(pieData);

        // undo all highlights
        pic_chart.highlightValues(null);

        pic_chart.invalidate();
    }

    private void initLoadMoreFooter() {
        // Must run after xr is bound and before getData, which sets this footer's status on every
        // response.
        classicLoadMoreFooter = (ClassicLoadMoreFooter) xr.getLoadMoreFooterView();
    }

    @Override
    public void onRefresh() {
        // Resetting start before getData makes the captured requestStart 0, so the response
        // replaces the rows instead of appending.
        start = 0;
        adapter.getPageBean().setRefresh(true);
        getData();
    }

    @Override
    public void onLoadMore(View loadMoreView) {
        // Setting LOADING before the request lets the footer's own check decide whether another
        // scroll may start a request while this one is pending.
        if(classicLoadMoreFooter.canLoadMore()){
            classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.LOADING);
            getData();
        }
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {

    }

    @Override
    public void onNothingSelected() {

    }
}
