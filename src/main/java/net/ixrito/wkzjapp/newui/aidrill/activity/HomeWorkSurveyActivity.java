/*
 * Shows one homework, taken from the "hwid" extra: a header with progress, quality score,
 * completion count, name and start and end times, and a list of drill items, each with a progress
 * bar and per-grade user counts. initView builds the header and the adapter, registers this
 * activity as the refresh listener and sets the list to refreshing; onRefresh then fetches the
 * detail and fills both parts. The name and end time can be edited: the name through
 * CommonEditActivity with request code 10000, the end time through a date picker. Both edits go
 * through requestModifyHomeWorkName, which always resends name, start and end together. Tapping a
 * row flattens that item's users into userList and opens AiDrillDetailActivity.
 */
package net.ixrito.wkzjapp.newui.aidrill.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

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
import net.ixrito.common.commonutils.FormatUtil;
import net.ixrito.common.commonutils.TimeUtil;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.basewidegt.base.TitleBar;
import net.ixrito.wkzjapp.bean.aidrill.AiDrillDetail;
import net.ixrito.wkzjapp.bean.aidrill.AiDrillDetailData;
import net.ixrito.wkzjapp.bean.aidrill.AiDrillItem;
import net.ixrito.wkzjapp.bean.aidrill.AiDrillUser;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.ui.mine.activity.CommonEditActivity;
import net.ixrito.wkzjapp.widegt.CommonItemView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class HomeWorkSurveyActivity extends BaseActivity implements OnRefreshListener {

    @Bind(R.id.tb)
    TitleBar tb;
    @Bind(R.id.xr)
    XRecyclerView xr;
    /**
     * Backing list handed to the adapter; refreshes change it only through adapter.clear and
     * adapter.addAll.
     */
    private List<AiDrillItem> list = new ArrayList<>();
    private CommonRecycleViewAdapter<AiDrillItem> adapter;
    private int hwid;
    /**
     * Last loaded detail, set only by a response with non-null data; setHeaderData reads it.
     */
    private AiDrillDetail aiDrillDetail;
    private CommonItemView ci_name, ci_start_time, ci_end_time, ci_completion;
    private AppCompatTextView tv_progress, tv_rate;
    /**
     * Owner id of the homework from the launch extra; null or empty counts as the current user, so
     * editing stays allowed.
     */
    private String userid;
    private View view_line;
    /**
     * Shared scratch list reused by every row click; it is rebuilt on each tap, never kept between
     * taps.
     */
    private ArrayList<AiDrillUser> userList = new ArrayList<>();
    private LinearLayout ll_rate, ll_header_item;

    /**
     * Sets no extras, so a caller that uses it as is gets hwid 0 and a null userid unless it adds
     * them.
     */
    public static Intent getLaunchIntent(Context context) {
        return new Intent(context, HomeWorkSurveyActivity.class);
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
        // A missing "hwid" extra reads as 0 and is sent to the server as is.
        hwid = getIntent().getIntExtra("hwid", 0);
        userid = getIntent().getStringExtra("userid");
        initHeader();
        initRecyclerView();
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

    /**
     * Posts only {"hwid": hwid} as a UTF-8 JSON body. The subscription goes into mRxManager so it
     * is tied to the activity's managed subscriptions.
     */
    private void getAiDrillDetail() {
        Map<String, Object> map = new HashMap<>();
        map.put("hwid", hwid);
        Gson gson = new Gson();
        String json = gson.toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        mRxManager.add(Api.getDefault(1000)
                .getAiDrillDetail(body)
                .compose(RxSchedulers.<BaseRespose<AiDrillDetail>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<AiDrillDetail>>(mContext, false) {
                    @Override
                    protected void _onNext(BaseRespose<AiDrillDetail> baseRespose) {
                        // The refresh spinner stops on any response, a null one too, and in onError.
                        xr.setRefreshing(false);
                        if (baseRespose != null) {
                            // A response with null data leaves the previous header and list on
                            // screen.
                            aiDrillDetail = baseRespose.getData();
                            if (aiDrillDetail != null) {
                                setHeaderData();
                                List<AiDrillItem> item = aiDrillDetail.getItem();
                                // Clearing before adding makes each refresh replace the rows
                                // instead of appending. A null item list leaves the list empty
                                // while the header still updates.
                                adapter.clear();
                                if (item != null) {
                                    adapter.addAll(item);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        // Stops the spinner before the base subscriber handles the error.
                        xr.setRefreshing(false);
                        super.onError(e);
                    }
                }));
    }

    private void initRecyclerView() {
        // The header is inflated with no parent and its views are looked up here, because
        // setHeaderData and the click listeners below need these references before any data
        // arrives.
        View header = View.inflate(mContext, R.layout.header_homework_ai_survey, null);
        ci_name = (CommonItemView) header.findViewById(R.id.ci_name);
        ci_start_time = (CommonItemView) header.findViewById(R.id.ci_start_time);
        ci_end_time = (CommonItemView) header.findViewById(R.id.ci_end_time);
        ci_completion = (CommonItemView) header.findViewById(R.id.ci_completion);
        tv_progress = (AppCompatTextView) header.findViewById(R.id.tv_progress);
        tv_rate = (AppCompatTextView) header.findViewById(R.id.tv_rate);
        view_line = header.findViewById(R.id.view_line);
        ll_rate = (LinearLayout) header.findViewById(R.id.ll_rate);
        ll_header_item = (LinearLayout) header.findViewById(R.id.ll_header_item);

        ci_completion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the class completion screen for the same hwid.
                JumpManager.getInstance().toAiDrillClassCompletion(HomeWorkSurveyActivity.this, hwid);
            }
        });


        if (aiDrillDetail != null) {
            setHeaderData();

        }

        // Computed once and captured by the listeners below; ids are compared as strings.
        final String loginUserId = String.valueOf(AppApplication.getLoginUserBean().getUserid());
        // only the homework's own user may edit name and end time
        if (!TextUtils.isEmpty(userid) && !loginUserId.equals(userid)) {
            ci_name.setRightPicShow(false);
            ci_end_time.setRightPicShow(false);
        } else {
            ci_name.setRightPicShow(true);
            ci_end_time.setRightPicShow(true);
        }

        ci_name.setRightTextClick(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Repeats the ownership check from the arrow setup, so a tap on someone else's
                // homework does nothing.
                if (TextUtils.isEmpty(userid) || loginUserId.equals(userid)) {
                    Intent intent = new Intent(HomeWorkSurveyActivity.this, CommonEditActivity.class);
                    // The current name is passed as "content"; the edited value returns under the
                    // same key in onActivityResult.
                    intent.putExtra("content", ci_name.getRightText());
                    startActivityForResult(intent, 10000);
                }
            }
        });

        ci_end_time.setRightTextClick(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(userid) || loginUserId.equals(userid)) {
                    modifyTime(ci_end_time);
                }
            }
        });


        // Each row binds one AiDrillItem from the shared list.
        adapter = new CommonRecycleViewAdapter<AiDrillItem>(this, R.layout.ai_homework_survey_item, list) {

            @Override
            public void convert(ViewHolderHelper helper, final AiDrillItem aiDrillItem) {
                helper.setText(R.id.tv_title, aiDrillItem.getTitle());
                final ArrayList<AiDrillDetailData> detail = aiDrillItem.getDetail();
                float progress = aiDrillItem.getProgress();
                AppCompatTextView lv1tv_progress = (AppCompatTextView) helper.getView(R.id.tv_progress);
                ProgressBar lv1Pb = (ProgressBar) helper.getView(R.id.pb);
                // The bar gets the truncated value, so 59.9 fills to 59, while the label shows the
                // full float text.
                lv1Pb.setProgress((int) progress);
                lv1tv_progress.setText(FormatUtil.rvZeroAndDot("" + progress) + "%");

                // Colour bands: below 60 is red (text uses drill_background when progress is 0 or
                // less, but the bar stays red), 60 up to below 100 is yellow, 100 or more is
                // green. For example, 0 gives grey-style text on a red bar, 45 red, 60 yellow, 100
                // green.
                if (progress < 60) {
                    lv1tv_progress.setTextColor(progress > 0 ? Color.RED
                            : ContextCompat.getColor(AppApplication.getAppContext(), R.color.drill_background));
                    lv1Pb.setProgressDrawable(ContextCompat.getDrawable(AppApplication.getAppContext(), R.drawable.drill_progress_red));
                } else if (progress >= 60 && progress < 100) {
                    int yellow = ContextCompat.getColor(AppApplication.getAppContext(), R.color.yellow);
                    lv1tv_progress.setTextColor(yellow);
                    lv1Pb.setProgressDrawable(ContextCompat.getDrawable(AppApplication.getAppContext(), R.drawable.drill_progress_yellow));
                } else {//progress >= 100
                    int deep_green = ContextCompat.getColor(AppApplication.getAppContext(), R.color.deep_green);
                    lv1tv_progress.setTextColor(deep_green);
                    lv1Pb.setProgressDrawable(ContextCompat.getDrawable(AppApplication.getAppContext(), R.drawable.drill_progress_green));
                }


                // Each detail group fills one of four count labels by its type code: "10", "20",
                // "30" or "40". Any other code is skipped. A null user list shows "0人".
                if (detail != null) {
                    for (int i = 0; i < detail.size(); i++) {
                        AiDrillDetailData aiDrillDetailData = detail.get(i);
                        if (aiDrillDetailData != null) {
                            String type = aiDrillDetailData.getType();
                            ArrayList<AiDrillUser> user = aiDrillDetailData.getUser();
                            switch (type) {
                                case "10":
                                    helper.setText(R.id.tv_you_num, user == null ? "0人" : user.size() + "人");
                                    break;
                                case "20":
                                    helper.setText(R.id.tv_fine_num, user == null ? "0人" : user.size() + "人");
                                    break;
                                case "30":
                                    helper.setText(R.id.tv_in_num, user == null ? "0人" : user.size() + "人");
                                    break;
                                case "40":
                                    helper.setText(R.id.tv_error_num, user == null ? "0人" : user.size() + "人");
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                }


                helper.getView(R.id.root).setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // userList is cleared first so users from a previously tapped row
                                // don't carry over.
                                userList.clear();
                                float progress = aiDrillItem.getProgress();
                                for (int i = 0; detail != null && i < detail.size(); i++) {
                                    AiDrillDetailData aiDrillDetailData = detail.get(i);
                                    final ArrayList<AiDrillUser> user = aiDrillDetailData.getUser();
                                    String type = aiDrillDetailData.getType();
                                    if (user != null && user.size() > 0) {
                                        // Each non-empty group becomes a title row followed by its
                                        // users, each tagged with the group's type. For example,
                                        // type "10" with 2 users and "40" with 1 gives
                                        // [title(10,2), u1, u2, title(40,1), u3], five entries.
                                        // Groups with no users add nothing.
                                        for (int j = 0; j < user.size(); j++) {
                                            AiDrillUser aiDrillUser = user.get(j);
                                            aiDrillUser.setType(type);
                                            if (j == 0) {
                                                AiDrillUser titleItem = new AiDrillUser();
                                                titleItem.setPeopleNum(user.size());
                                                titleItem.setTitleType(1);
                                                titleItem.setType(type);
                                                userList.add(titleItem);
                                            }
                                            userList.add(aiDrillUser);
                                        }
                                    }
                                }

                                // When no group has any user, the tap opens nothing.
                                if (userList.size() > 0) {
                                    Intent launchIntent = AiDrillDetailActivity.getLaunchIntent(HomeWorkSurveyActivity.this, userList, progress);
                                    startActivity(launchIntent);
                                }
                            }
                        }
                );

            }
        };


        // Load-more is off because one detail request returns every item. The list is set to
        // refreshing last, after the listener and adapter are in place.
        xr.addHeaderView(header);
        xr.setRefreshEnabled(true);
        xr.setLoadMoreEnabled(false);
        xr.setOnRefreshListener(this);
        xr.setLayoutManager(new LinearLayoutManager(mContext));
        xr.setIAdapter(adapter);
        xr.setRefreshing(true);

    }


    /**
     * 修改时间
     */
    private void modifyTime(final CommonItemView time) {
        // The picker shows year, month, day, hour and minute, without seconds. On selection the
        // picked end time is sent with the current name and start texts, so the name and start
        // time go along unchanged; the view shows it once the server accepts it.
        TimePickerView pvTime = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Name and start are read from the header texts at selection time; the picked date
                // is formatted with dateFormat.
                requestModifyHomeWorkName(ci_name.getRightText(), ci_start_time.getRightText(), TimeUtil.getStringByFormat(date, TimeUtil.dateFormat));

            }
        })
                .setType(new boolean[]{true, true, true, true, true, false})
                .setLabel("-", "-", " ", ":", " ", "")
                .isCyclic(true)
                .build();

        pvTime.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only a confirmed result from the name editor triggers a save. Start and end come from
        // the current header texts, so they are resent unchanged.
        if (requestCode == 10000 && resultCode == Activity.RESULT_OK) {
            //重设作业名称
            final String name = data.getStringExtra("content");
            requestModifyHomeWorkName(name, ci_start_time.getRightText(), ci_end_time.getRightText());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Despite the name, this always sends the title, start time and end time together. On success
     * it broadcasts "edit_homework_desc_success" and shows the new name and end time.
     */
    private void requestModifyHomeWorkName(final String name, String starttime, final String endtime) {
        Map<String, Object> map = new HashMap<>();
        map.put("hwid", hwid);
        map.put("title", name);
        map.put("starttime", starttime);
        map.put("endtime", endtime);
        Gson gson = new Gson();
        String json = gson.toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        Api.getDefault(1000)
                .editHomeWorkInfo(body)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(mContext) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        // The empty-payload event tells other subscribers to
                        // "edit_homework_desc_success" that the homework changed. The start time
                        // is not reset because its view already holds the sent value.
                        mRxManager.post("edit_homework_desc_success", "");
                        ci_name.setRightText(name);
                        ci_end_time.setRightText(endtime);
                    }
                });
    }

    /**
     * Requires aiDrillDetail to be non-null. Completion reads commitnum/appointnum, for example
     * "12/30". Times are parsed from YMDHMS and shown in dateFormat, the format the picker writes
     * and the save sends, so only the seconds are dropped.
     */
    private void setHeaderData() {
        // The header sections become visible and the divider is hidden only once data exists.
        ll_header_item.setVisibility(View.VISIBLE);
        ll_rate.setVisibility(View.VISIBLE);
        // The progress and quality labels pass float text such as "75.0" through rvZeroAndDot
        // before adding the unit.
        tv_progress.setText("进度：" + FormatUtil.rvZeroAndDot("" + aiDrillDetail.getProgress()) + "%");
        tv_rate.setText("质量：" + FormatUtil.rvZeroAndDot("" + aiDrillDetail.getRateScore()) + "分");
        ci_completion.setRightText(aiDrillDetail.getCommitnum() + "/" + aiDrillDetail.getAppointnum());
        ci_name.setRightText(aiDrillDetail.getTitle());
        ci_start_time.setRightText(TimeUtil.getStringByFormat(
                TimeUtil.getDateByFormat(
                        aiDrillDetail.getStarttime(),
                        TimeUtil.dateFormatYMDHMS), TimeUtil.dateFormat));
        ci_end_time.setRightText(TimeUtil.getStringByFormat(
                TimeUtil.getDateByFormat(aiDrillDetail.getEndtime(), TimeUtil.dateFormatYMDHMS), TimeUtil.dateFormat));
        view_line.setVisibility(View.GONE);
    }

    @Override
    public void onRefresh() {
        getAiDrillDetail();
    }
}
