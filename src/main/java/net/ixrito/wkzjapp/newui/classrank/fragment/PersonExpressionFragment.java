/*
 * Shows one member's score log for a class as a paged list, and must be hosted by
 * ClassMemberCommentActivity. The filters (class, subject, week and rule type) start from the
 * fragment arguments. Later RxManager events for rule type, week and subject replace them, and
 * each event asks for a fresh load. getData posts the filters plus the running offset start as
 * JSON. It then replaces the list on a refresh or appends on load-more, and reports the offset
 * back to the host activity. onRefresh resets start to 0, and the load-more footer shows THE_END
 * once start reaches the server's item count.
 */
package net.ixrito.wkzjapp.newui.classrank.fragment;

import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.XRecyclerView;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.google.gson.Gson;
import com.vlonjatg.progressactivity.ProgressFrameLayout;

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
import net.ixrito.wkzjapp.bean.LookExpressionBean;
import net.ixrito.wkzjapp.bean.RankingDate;
import net.ixrito.wkzjapp.newui.classmember.activity.ClassMemberCommentActivity;
import net.ixrito.wkzjapp.newui.classrank.interf.ITabFrg;
import net.ixrito.wkzjapp.widegt.itemdecoration.XDividerItemDecoration;
import net.ixrito.wkzjapp.widegt.pulltorefresh.ClassicLoadMoreFooter;
import net.ixrito.wkzjapp.widegt.pulltorefresh.LoadMutilStateFooter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.functions.Action1;

public class PersonExpressionFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener, ITabFrg {
    @Bind(R.id.pfl)
    ProgressFrameLayout pfl;
    @Bind(R.id.xr)
    XRecyclerView xr;
    private CommonRecycleViewAdapter adapter;
    int clsid;
    private String subjectdesc;             //科目
    private String startTime;               //开始时间
    private String endTime;                 //结束时间
    /**
     * The value "0" means no rule filter, so getData leaves ruletype out of the request;
     * getIntentData overwrites this default with the argument.
     */
    private String ruletype = "0";                 //沉默积分规则
    private ClassicLoadMoreFooter classicLoadMoreFooter;
    private int userid;//用户id
    /**
     * Paging offset: the number of log rows received since the last refresh; sent as "start" and
     * compared with the response's item count.
     */
    private int start = 0;

    /**
     * The bundle keys written here must match the ones read back in getIntentData.
     */
    public static ITabFrg newInstance(int userid, int clsid, String subjectdesc,
                                      String startTime, String endTime, String ruletype) {
        PersonExpressionFragment fragment = new PersonExpressionFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("user_id", userid);
        bundle.putInt("tag_clsid", clsid);
        bundle.putString("tag_subject_basic", subjectdesc);
        bundle.putString("tag_start_time", startTime);
        bundle.putString("tag_end_time", endTime);
        bundle.putString("tag_silence", ruletype);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_person_express;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView() {
        // The loading view stays until the first successful response calls pfl.showContent.
        pfl.showLoading();
        onMsg();
        // Arguments must be read before initRecyclerView, because that ends in autoRefresh; the
        // footer must be captured before any response, because _onNext sets its status.
        getIntentData();
        initLoadMoreFooter();
        initRecyclerView();

        // The cast requires the host activity to be ClassMemberCommentActivity; any other host
        // throws ClassCastException here and again in _onNext.
        ClassMemberCommentActivity activity = (ClassMemberCommentActivity) getActivity();
        activity.nscroll_item.setOnScrollChangeListener(
                new NestedScrollView.OnScrollChangeListener() {
                    @Override
                    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                        // Pull-to-refresh is allowed only while the outer scroll view is at its
                        // top, so a downward drag in scrolled content scrolls back instead of
                        // refreshing.
                        if (scrollY == 0) {
                            xr.setRefreshEnabled(true);
                        } else {
                            xr.setRefreshEnabled(false);
                        }
                    }
                });
    }

    private void onMsg() {
        //人员评分选择类型
        mRxManager.on("comment_one_exptype_success", new Action1<String>() {
            @Override
            public void call(String o) {
                // A new rule type triggers a refresh; the value "0" is then omitted from the
                // request.
                ruletype = o;
                autoRefresh();
            }
        });

        //周选择
        mRxManager.on("comment_one_select_date_success", new Action1<RankingDate>() {
            @Override
            public void call(RankingDate rankingDate) {
                // A null selection is ignored and leaves the current week and list unchanged.
                if (rankingDate != null) {
                    startTime = rankingDate.getNextDayFormat();
                    endTime = rankingDate.getLastDayOfWeek();
                    autoRefresh();
                }
            }
        });

        //科目选择
        mRxManager.on("comment_new_subject_success", new Action1<String>() {
            @Override
            public void call(String o) {
                subjectdesc = o;
                autoRefresh();
            }
        });
    }

    private void getIntentData() {
        Bundle arguments = getArguments();
        // Missing keys fall back to 0 for the ids and null for the strings.
        clsid = arguments.getInt("tag_clsid", 0);
        subjectdesc = arguments.getString("tag_subject_basic");
        ruletype = arguments.getString("tag_silence");
        userid = arguments.getInt("user_id", 0);
        startTime = arguments.getString("tag_start_time");
        endTime = arguments.getString("tag_end_time");
    }

    private void initLoadMoreFooter() {
        classicLoadMoreFooter = (ClassicLoadMoreFooter) xr.getLoadMoreFooterView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    protected void addEmptyFooter(){
        // Existing footers are removed first, so at most one empty placeholder is shown.
        removeEmptyFooter();
        LoadMutilStateFooter footerView = new LoadMutilStateFooter(getActivity());

        xr.addFooterView(footerView);
        footerView.setTips(getString(R.string.no_content));
        // The placeholder is sized to the screen height minus the px600 dimension, so it fills the
        // space below the header area.
        int footerHeight = DisplayUtil.getScreenHeight(getActivity())  - getResources().getDimensionPixelSize(R.dimen.px600);
        footerView.setHeight(footerHeight);

        // While the placeholder is shown, the load-more footer is hidden; removeEmptyFooter shows
        // it again.
        if(classicLoadMoreFooter.getVisibility() == View.VISIBLE){
            classicLoadMoreFooter.setVisibility(View.GONE);
        }
    }

    protected void removeEmptyFooter(){
        LinearLayout footerContainer = xr.getFooterContainer();
        // All views in the footer container are cleared, not only the placeholder.
        footerContainer.removeAllViews();
        if(classicLoadMoreFooter.getVisibility() != View.VISIBLE){
            classicLoadMoreFooter.setVisibility(View.VISIBLE);
        }
    }

    private void initRecyclerView() {
        adapter = new CommonRecycleViewAdapter<LookExpressionBean.LogBean>(getActivity(), R.layout.classmember_look_expression_item) {
            @Override
            public void convert(ViewHolderHelper helper, LookExpressionBean.LogBean logBean) {
                helper.setText(R.id.tv_express_name, logBean.getRulename());
                // Rows are recycled, so a missing time or subject/teacher pair must explicitly
                // clear or hide the view; otherwise a row would keep the previous item's text.
                if (!TextUtils.isEmpty(logBean.getCreatetime())) {
                    String createTime = TimeUtil.formatDate2(logBean.getCreatetime());
                    helper.setText(R.id.tv_express_time, createTime);
                }else{
                    helper.setText(R.id.tv_express_time, "");
                }
                helper.setText(R.id.tv_express_score, logBean.getScore());
                if (!TextUtils.isEmpty(logBean.getSubjectdesc())
                        && !TextUtils.isEmpty(logBean.getTeachername())) {
                    helper.setVisible(R.id.tv_express_content, true);
                    // Displays as "subject-teacher"; it is shown only when both parts are
                    // non-empty.
                    helper.setText(R.id.tv_express_content, logBean.getSubjectdesc() + "-" + logBean.getTeachername());
                } else {
                    helper.setVisible(R.id.tv_express_content, false);
                }
            }
        };
        xr.setIAdapter(adapter);
        xr.setLoadMoreEnabled(true);
        xr.setRefreshEnabled(true);
        xr.setOnRefreshListener(this);
        xr.setOnLoadMoreListener(this);
        xr.setLayoutManager(new LinearLayoutManager(getActivity()));
        xr.addItemDecoration(XDividerItemDecoration.create(getActivity(),
                getResources().getDimensionPixelSize(R.dimen.px40),
                getResources().getDimensionPixelSize(R.dimen.px0),
                getResources().getDimensionPixelSize(R.dimen.px1),
                getResources().getColor(R.color.app_line_color)));
        // The first load goes through the same refresh path as the filter events.
        autoRefresh();
    }

    private void getData() {
        //定义传入时间格式
        String formatStart = TimeUtil.formatDate4(startTime);
        String formatEnd = TimeUtil.formatDate4(endTime);

        Map<String, Object> map = new HashMap<>();
        map.put("userid", userid);
        map.put("clsid", clsid);
        // The literal subject "全部" is sent as an empty subjectdesc.
        if("全部".equals(subjectdesc)){
            map.put("subjectdesc", "");
        }else{
            map.put("subjectdesc", subjectdesc);
        }
        if(!"0".equals(ruletype)){
            map.put("ruletype", ruletype);
        }
        map.put("starttime", formatStart);
        map.put("endtime", formatEnd);
        map.put("start", start);
        String jsonStr = new Gson().toJson(map);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonStr);
        // The subscription is registered with mRxManager, alongside the event listeners from
        // onMsg.
        mRxManager.add(Api.getDefault(1000)
                .scoreLooklist(requestBody)
                .compose(RxSchedulers.<BaseRespose<LookExpressionBean>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<LookExpressionBean>>(getActivity(), false) {
            @Override
            protected void _onNext(BaseRespose<LookExpressionBean> listBaseRespose) {
                LookExpressionBean data = listBaseRespose.getData();
                if(data != null){
                    // The rows loaded since the last refresh are counted in the host activity's
                    // header, on load-more pages as well.
                    ClassMemberCommentActivity activity = (ClassMemberCommentActivity) getActivity();

                    List<LookExpressionBean.LogBean> logList = data.getLog();
                    // For example, a refresh returning 10 rows and then a load-more returning 10
                    // rows gives start 10, then 20; a null log list adds nothing.
                    start += logList != null ? logList.size() : 0;
                    activity.setLookExpression(start);
                    // With rows, a refresh replaces the list and a load-more appends. An empty
                    // refresh clears the list and shows the placeholder. An empty load-more leaves
                    // the list as it is.
                    if (logList != null && logList.size() > 0) {
                        removeEmptyFooter();
                        if (adapter.getPageBean().isRefresh()) {
                            stopRefresh();
                            adapter.replaceAll(logList);
                        } else {
                            adapter.addAll(logList);
                        }
                    }else if (adapter.getPageBean().isRefresh()){
                        addEmptyFooter();
                        adapter.clear();
                        stopRefresh();
                    }
                } else {
                    // Without data, only the refresh state ends; the list and offset are kept.
                    stopRefresh();
                }
                pfl.showContent();
                // For example, with an item count of 25 and pages of 10, start reaches 30 after
                // the third page, so the footer shows THE_END; after the first two pages (start
                // 20) it is hidden.
                if (start >= listBaseRespose.getItemCount()) {
                    classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.THE_END);
                } else {
                    classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.GONE);
                }
            }

            @Override
            protected void _onError(String message) {
                super._onError(message);
                // On error the list is kept, and the footer shows ERROR instead of THE_END.
                stopRefresh();
                classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.ERROR);
            }
        }));
    }

    /**
     * The isRefresh check keeps a second filter event from restarting a refresh that is already
     * marked as running.
     */
    protected void autoRefresh() {
        if (xr != null) {
            if (adapter != null) {
                if (!adapter.getPageBean().isRefresh()) {
                    adapter.getPageBean().setRefresh(true);
                    xr.setRefreshing(true);
                }
            }
        }
    }

    private void stopRefresh() {
        adapter.getPageBean().setRefresh(false);
        xr.setRefreshing(false);
    }


    @Override
    public void onLoadMore(View loadMoreView) {
        // canLoadMore stops a second request while one is loading or after the end is reached.
        if (classicLoadMoreFooter.canLoadMore()) {
            classicLoadMoreFooter.setStatus(ClassicLoadMoreFooter.Status.LOADING);
            getData();
        }
    }

    @Override
    public void onRefresh() {
        adapter.getPageBean().setRefresh(true);
        // The offset must be reset before getData, so the refresh asks for the first rows and the
        // count restarts from zero.
        start = 0;
        getData();
    }

    @Override
    public void setRefreshEnable(boolean enable) {

    }
}
