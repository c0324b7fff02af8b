/*
 * Shows an AI homework's title, start and end times and item list, and lets its owner edit the
 * title and times. initView reads hwid, class_name and userid from the intent, sets up the title
 * bar, builds the header and list, then posts hwid to the detail API. Pull-to-refresh repeats that
 * fetch. Every edit posts the hwid, title, start time and end time together to editHomeWorkInfo; a
 * title edit goes through CommonEditActivity with request code 10000, a time edit through a
 * picker. With an intent from getLaunchIntent alone, hwid reads as 0 and userid as null, which
 * makes the header editable.
 */
package net.ixrito.wkzjapp.newui.aidrill.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.aspsine.irecyclerview.OnRefreshListener;
import com.aspsine.irecyclerview.XRecyclerView;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.ApiException;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.TimeUtil;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.basewidegt.base.TitleBar;
import net.ixrito.wkzjapp.bean.aidrill.AiDrillDetail;
import net.ixrito.wkzjapp.bean.aidrill.AiDrillItem;
import net.ixrito.wkzjapp.ui.mine.activity.CommonEditActivity;
import net.ixrito.wkzjapp.widegt.CommonItemView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class HomeWorkNoIssueActivity extends BaseActivity implements OnRefreshListener {
    @Bind(R.id.tb)
    TitleBar                               tb;
    @Bind(R.id.xr)
    XRecyclerView                          xr;
    /**
     * Backs the adapter; each load replaces its rows through adapter.clear and addAll.
     */
    private   List<AiDrillItem> list = new ArrayList<>();
    /**
     * This header view and the five below it are looked up in initRecyclerView and stay null until
     * then, so setRcyHeader must not run earlier.
     */
    private   CommonItemView    ci_name;
    private   CommonItemView    ci_start_time;
    private   CommonItemView    ci_end_time;
    private   LinearLayout      ll_rate;
    private   CommonItemView    ci_completion;
    private   AppCompatTextView tv_all;
    /**
     * Identifies the homework in both the detail request and the edit request.
     */
    private   int                                       hwid;
    private   AiDrillDetail                             aiDrillDetail;
    private   CommonRecycleViewAdapter<AiDrillItem> adapter;
    private   String                            userid;
    private   String                            class_name;

    public static Intent getLaunchIntent(Context context) {
        return new Intent(context, HomeWorkNoIssueActivity.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_home_work_survey;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        // Header and list setup run before the fetch because the response callback uses the
        // adapter and the header views.
        hwid = getIntent().getIntExtra("hwid",0);
        class_name = getIntent().getStringExtra("class_name");
        userid = getIntent().getStringExtra("userid");
        initHeader();
        initRecyclerView();
        getAiDrillDetail();
    }

    /**
     * Sends a body such as {"hwid":5} as UTF-8 JSON.
     */
    private void getAiDrillDetail() {
        Map<String, Object> map = new HashMap<>();
        map.put("hwid",hwid);
        Gson gson = new Gson();
        String json = gson.toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        Api.getDefault(1000).getAiDrillDetail(body).compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<BaseRespose<AiDrillDetail>>(mContext,true) {
                    @Override
                    protected void _onNext(BaseRespose<AiDrillDetail> baseRespose) {
                        if(baseRespose != null){
                            aiDrillDetail = baseRespose.getData();
                            // Ends the pull-to-refresh indicator as soon as a response arrives,
                            // even one without data.
                            xr.setRefreshing(false);
                            if(aiDrillDetail != null){
                                setRcyHeader();
                                List<AiDrillItem> item = aiDrillDetail.getItem();
                                // Clearing first means a refresh replaces the rows instead of
                                // appending duplicates; a null item list leaves the list empty.
                                adapter.clear();
                                if(item != null){
                                    adapter.addAll(item);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        // Stops the indicator on failure too, so a failed refresh does not leave
                        // it spinning.
                        xr.setRefreshing(false);
                        super.onError(e);
                    }
                });
    }

    private void initHeader() {
        tb.setBackVisibility(true);
        tb.setTitleText("作业概况");
        tb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initRecyclerView() {
        View header = View.inflate(mContext,R.layout.header_homework_no_issue,null);
        ci_name = (CommonItemView) header.findViewById(R.id.ci_name);
        ci_start_time = (CommonItemView) header.findViewById(R.id.ci_start_time);
        ci_end_time = (CommonItemView) header.findViewById(R.id.ci_end_time);
        ll_rate = (LinearLayout) header.findViewById(R.id.ll_rate);
        ci_completion = (CommonItemView) header.findViewById(R.id.ci_completion);
        tv_all = (AppCompatTextView) header.findViewById(R.id.tv_all);
        // On the first call from initView the fetch has not run yet, so this is skipped and the
        // response fills the header later.
        if(aiDrillDetail != null){
            setRcyHeader();
        }
        adapter  = new CommonRecycleViewAdapter<AiDrillItem>(this, R.layout.ai_homework_no_issue_item, list) {
            @Override
            public void convert(ViewHolderHelper helper, final AiDrillItem aiDrillItem) {
                helper.setText(R.id.tv_three_title,aiDrillItem.getTitle());
            }
        };
        // Editing is allowed when no owner is given or the owner is the logged-in user
        final String loginUserId = String.valueOf(AppApplication.getLoginUserBean().getUserid());
        // The right-side arrow is shown only on rows the user may edit.
        if(TextUtils.isEmpty(userid) || loginUserId.equals(userid)){
            ci_name.setRightPicShow(true);
            ci_start_time.setRightPicShow(true);
            ci_end_time.setRightPicShow(true);
        }else {
            ci_name.setRightPicShow(false);
            ci_start_time.setRightPicShow(false);
            ci_end_time.setRightPicShow(false);
        }
        ci_name.setRightTextClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each click re-checks the same owner rule. The editor is prefilled with the
                // current title, and its result comes back through onActivityResult under code
                // 10000.
                if(TextUtils.isEmpty(userid) || loginUserId.equals(userid)) {
                    Intent intent = new Intent(HomeWorkNoIssueActivity.this, CommonEditActivity.class);
                    intent.putExtra("content", ci_name.getRightText());
                    startActivityForResult(intent, 10000);
                }

            }
        });
        ci_start_time.setRightTextClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the picker for the start time; the end-time row below does the same for
                // the end time.
                if(TextUtils.isEmpty(userid) || loginUserId.equals(userid))
                    modifyTime(ci_start_time);
            }
        });

        ci_end_time.setRightTextClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(TextUtils.isEmpty(userid) || loginUserId.equals(userid))
                    modifyTime(ci_end_time);
            }
        });

        xr.addHeaderView(header);
        // Refresh is on, with this activity as its listener, so a pull calls onRefresh and reloads
        // the whole detail.
        xr.setRefreshEnabled(true);
        xr.setLoadMoreEnabled(false);
        xr.setOnRefreshListener(this);
        xr.setLayoutManager(new LinearLayoutManager(mContext));
        xr.setIAdapter(adapter);
    }

    /**
     * The picker shows year, month, day, hour and minute, hides seconds, and its wheels wrap
     * around. When a time is picked it is written into the tapped row, then all three header
     * values are sent, so the unchanged row is resent as it is shown.
     */
    private void modifyTime(final CommonItemView time) {
        TimePickerView pvTime = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Written in TimeUtil.dateFormat, the same format setRcyHeader shows loaded
                // times in.
                time.setRightText(TimeUtil.getStringByFormat(date, TimeUtil.dateFormat));
                // The row already shows the picked time before the server answers.
                requestModifyHomeWorkName(ci_name.getRightText(),ci_start_time.getRightText(),ci_end_time.getRightText());
            }
        }).setType(new boolean[]{true, true, true, true, true, false}).setLabel("-", "-", " ", ":", " ", "")
                .isCyclic(true).build();
        pvTime.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a confirmed result from the title editor is handled; a cancelled edit sends
        // nothing.
        if (requestCode == 10000 && resultCode == RESULT_OK) {
            final String name = data.getStringExtra("content");
            // Sends the new title with the times currently shown, since the edit API takes all
            // three fields at once.
            requestModifyHomeWorkName(name,ci_start_time.getRightText(),ci_end_time.getRightText());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Despite its name this saves the title and both times, for example {"hwid":5,"title":"Unit
     * 3","starttime":"…","endtime":"…"}. On success it posts "edit_homework_desc_success" through
     * mRxManager and puts name into the title row; for a time edit name is the row's current text,
     * so the row is unchanged.
     */
    private void requestModifyHomeWorkName(final String name,String starttime,String endtime) {
        Map<String, Object> map = new HashMap<>();
        map.put("hwid",hwid);
        map.put("title",name);
        map.put("starttime",starttime);
        map.put("endtime",endtime);
        Gson gson = new Gson();
        String json = gson.toJson(map);

        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        Api.getDefault(1000).editHomeWorkInfo(body).compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<BaseRespose>(mContext) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        mRxManager.post("edit_homework_desc_success","");
                        ci_name.setRightText(name);
                    }
                });
    }

    /**
     * Needs the header views and a non-null aiDrillDetail. Server times are parsed in
     * dateFormatYMDHMS and rewritten in dateFormat, the format the picker also writes, so a resend
     * carries one consistent format.
     */
    private void setRcyHeader() {
        ci_name.setRightText(aiDrillDetail.getTitle());
        // Server times arrive in dateFormatYMDHMS and are shown in dateFormat.
        ci_start_time.setRightText(TimeUtil.getStringByFormat(TimeUtil.getDateByFormat(aiDrillDetail.getStarttime()
                        , TimeUtil.dateFormatYMDHMS), TimeUtil.dateFormat));
        ci_end_time.setRightText(TimeUtil.getStringByFormat(TimeUtil.getDateByFormat(aiDrillDetail.getEndtime()
                , TimeUtil.dateFormatYMDHMS), TimeUtil.dateFormat));

        // The completion row and the rate block are always hidden on this screen.
        ci_completion.setVisibility(View.GONE);
        ll_rate.setVisibility(View.GONE);
        List<AiDrillItem> item = aiDrillDetail.getItem();
        // The item count goes in parentheses: 3 items give "AI作业(3)", and a null list gives
        // "AI作业(0)".
        tv_all.setText("AI作业"+(item== null?"(0)":("("+item.size()+")")));
    }

    /**
     * Reloads the full detail, which also rewrites the header and ends the indicator.
     */
    @Override
    public void onRefresh() {
        getAiDrillDetail();
    }
}
