/*
 * Screen that creates a new live class, or edits an existing one when a live id arrives in the
 * launch intent. On start it listens on the bus for summary and student results, fetches the
 * per-person fee and, in edit mode, loads the saved class to prefill every row. Pickers and the
 * summary and student screens write into shared fields: the description, both student lists, the
 * student count and the duration. predictCost turns those into a cost estimate, and
 * createOrReviseLive sends them as JSON. Save validates with checkNull first; leaving only asks
 * for confirmation while creating.
 */
package net.ixrito.wkzjapp.newui.newlive.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.KeyBordUtil;
import net.ixrito.common.commonutils.TimeUtil;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.basewidegt.base.TitleBar;
import net.ixrito.wkzjapp.bean.event.AddLiveChapterEven;
import net.ixrito.wkzjapp.bean.event.AddSummaryEven;
import net.ixrito.wkzjapp.bean.newlive.EditMicroLiveData;
import net.ixrito.wkzjapp.bean.newlive.ISelectInterface;
import net.ixrito.wkzjapp.bean.newlive.UserBean;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.widegt.ModifyItemView;
import net.ixrito.wkzjapp.widegt.PersonalDataItemView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.functions.Action1;

/**
 * Description: 新建直播课
 */

public class NewCreateLiveActivity extends BaseActivity {

    @Bind(R.id.tb)
    TitleBar tb;
    @Bind(R.id.mi_title)
    ModifyItemView miTitle;
    @Bind(R.id.pd_start_time)
    PersonalDataItemView pdStartTime;
    @Bind(R.id.pd_live_time)
    PersonalDataItemView pdLiveTime;
    @Bind(R.id.pi_add_summary)
    PersonalDataItemView piAddSummary;
    @Bind(R.id.pd_select_student)
    PersonalDataItemView pdSelectStudent;
    @Bind(R.id.rl_predict_cost)
    RelativeLayout rl_predict_cost;
    @Bind(R.id.tv_predict_cost)
    TextView tv_predict_cost;
    @Bind(R.id.iv_live_help)
    ImageView iv_live_help;

    //添加简介返回的
    private String descriptionValue;
    //选择的学生列表
    public ArrayList<String> userIdList = new ArrayList<>();
    /**
     * Kept in step with userIdList: same order and length, rebuilt together whenever the selection
     * changes.
     */
    public ArrayList<ISelectInterface> selectUserList=new ArrayList<>();

    //选择的学生数量
    private int selectNum;
    /**
     * Null or empty means create mode; any value means edit mode. It decides the save endpoint,
     * back behaviour and how pickers are preset.
     */
    private String liveid;
    /**
     * Per-person fee as a string, set by both getLiveFee and the edit-data response; whichever
     * callback finishes last wins.
     */
    private String fee;
    /**
     * Holds picker values: chosen start time in milliseconds, the server start time string, and
     * duration in milliseconds.
     */
    private AddLiveChapterEven addLiveChapterEven;

    /**
     * Passing a null or empty id opens the screen in create mode.
     */
    public static Intent getLaunchIntent(Context from, String liveid) {
        Intent intent = new Intent(from, NewCreateLiveActivity.class);
        intent.putExtra("tag_live_id", liveid);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.new_act_create_live;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.app_status_bar_color;
    }

    @Override
    public void initView() {
        // Bus listeners are registered before anything else. addLiveChapterEven must exist before
        // getEditLiveData, whose callback writes createtime into it.
        onMsg();
        getIntentData();
        addLiveChapterEven = new AddLiveChapterEven();
        initHeader();
        initData();
        getLiveFee();
        getEditLiveData(liveid);
    }

    /**
     * Only stores the fee; the estimate refreshes on the next predictCost call, from a duration
     * pick, student pick or edit-data load.
     */
    private void getLiveFee() {
        Api.getDefault(1000).getLiveFee().compose(RxSchedulers.<BaseRespose<EditMicroLiveData>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<EditMicroLiveData>>(mContext, false) {
                    @Override
                    protected void _onNext(BaseRespose<EditMicroLiveData> baseRespose) {
                        EditMicroLiveData data = baseRespose.getData();
                        fee = data.getFee();
                    }
                });
    }

    private void onMsg() {
        mRxManager.on("add_summary_complete", new Action1<AddSummaryEven>() {
            @Override
            public void call(AddSummaryEven AddSummaryEven) {
                // An event counts if either text or image JSON is non-empty, but only the text is
                // kept. An image-only summary sets descriptionValue to its empty text.
                if (!TextUtils.isEmpty(AddSummaryEven.getValue()) || !TextUtils.isEmpty(AddSummaryEven.getImgjson())) {
                    descriptionValue = AddSummaryEven.getValue();
                    piAddSummary.setRightText(getString(R.string.modify_desc));
                }
            }
        });
        //创建直播课选择学生
        mRxManager.on("final_live_success", new Action1<ArrayList<ISelectInterface>>() {
            @Override
            public void call(ArrayList<ISelectInterface> s) {
                // The whole selection is replaced, not merged, so removing students on the
                // selection screen is reflected here.
                selectUserList.clear();
                selectUserList.addAll(s);
                userIdList.clear();
                if (s != null && s.size() > 0) {
                    selectNum=s.size();
                    addUserId(s);
                } else {
                   selectNum=0;
                }
                // Runs after selectNum is updated so the estimate uses the new count.
                predictCost();
                if (selectNum==0){
                    pdSelectStudent.setRightText("选择学生");
                    pdSelectStudent.setRightTextColor(getResources().getColor(R.color.color_b2bac4));
                }else {
                    pdSelectStudent.setRightText("已选择"+selectNum+"人");
                    pdSelectStudent.setRightTextColor(getResources().getColor(R.color.darkgrey));
                }
            }
        });

    }

    /**
     * Appends each id in list order; callers clear userIdList first, otherwise ids would be
     * duplicated.
     */
    private void addUserId(ArrayList<ISelectInterface> s) {
        for (int i = 0; i <s.size() ; i++) {
            userIdList.add(s.get(i).getId());
        }
    }

    private void getIntentData() {
        liveid = getIntent().getStringExtra("tag_live_id");
    }

    private void initData() {
        piAddSummary.setRightText(getString(R.string.add_summary));
        pdSelectStudent.setRightText(getString(R.string.add_student));
        pdLiveTime.setRightText(getString(R.string.please_choose_live_time));
        pdStartTime.setRightText(getString(R.string.please_choose_start_time));
    }

    //初始化头布局
    private void initHeader() {
        tb.setTitleText(getString(R.string.create_live));
        tb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rule as onBackPressed: confirm only when creating.
                if (TextUtils.isEmpty(liveid)) {
                    exitCreate();
                } else {
                    finish();
                }
            }
        });

        tb.setRightTitle(getString(R.string.save));
        tb.setRightTitleColor(getResources().getColor(R.color.app_base_color));
        tb.setRightTitleVisibility(true);
        tb.setOnRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setConcurrenceView(v);
                // Runs validation first; nothing is sent if any required field is missing.
                createLive();
            }
        });

    }

    private void createLive() {
        if (checkNull()) {
            createOrReviseLive();
        }

    }

    /***创建直播**/
    private void createOrReviseLive() {
        // liveid is included only when editing. stuarr is serialized by Gson as a JSON array of
        // ids. duration is the hour string from the picker or edit data. starttime is the
        // displayed text in TimeUtil.dateFormat. Gson by default drops null entries, so an unset
        // description is left out of the body.
        Map<String, Object> map = new HashMap<>();
        if (!TextUtils.isEmpty(liveid)) {
            map.put("liveid",liveid);
        }
        map.put("title", miTitle.getInputText());
        map.put("description", descriptionValue);
        map.put("stuarr", userIdList);
        map.put("starttime", pdStartTime.getRightText());
        map.put("isbase64", 1);
        map.put("duration", selectLiveTime);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        //判断是创建还是修改直播
        if (TextUtils.isEmpty(liveid)) {
            Api.getDefault(1000).createMicroLive(body).compose(RxSchedulers.<BaseRespose>io_main())
                    .subscribe(new RxSubscriber<BaseRespose>(NewCreateLiveActivity.this, false) {
                        @Override
                        protected void _onNext(BaseRespose listBaseRespose) {
                            ToastUitl.showShort("创建成功");
                            mRxManager.post("create_live_success", "创建成功");
                            finish();
                        }
                    });
        } else {
            Api.getDefault(1000).reviseMicroLive(body).compose(RxSchedulers.<BaseRespose>io_main())
                    .subscribe(new RxSubscriber<BaseRespose>(NewCreateLiveActivity.this, false) {
                        @Override
                        protected void _onNext(BaseRespose listBaseRespose) {
                            ToastUitl.showShort("修改成功");
                            mRxManager.post("create_live_success", "修改成功");
                            finish();
                        }
                    });
        }
    }

    /***获取编辑状态的数据**/
    private void getEditLiveData(String liveid) {
        //编辑的时候有liveid只创建没有
        if (!TextUtils.isEmpty(liveid)) {
            // The request carries only the live id, as JSON.
            Map<String, Object> map = new HashMap<>();
            map.put("liveid",liveid);
            RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
            Api.getDefault(1000).getEditMicroLive(body).compose(RxSchedulers.<BaseRespose<EditMicroLiveData>>io_main())
                    .subscribe(new RxSubscriber<BaseRespose<EditMicroLiveData>>(this, true) {
                        @Override
                        protected void _onNext(BaseRespose<EditMicroLiveData> listBaseRespose) {

                            EditMicroLiveData data = listBaseRespose.getData();
                            if (data != null) {
                                String title = data.getTitle();
                                fee = data.getFee();
                                String starttime = data.getStarttime();
                                // The raw server start time is kept so modifyStartTime can preset
                                // the picker in edit mode.
                                addLiveChapterEven.setCreatetime(starttime);
                                descriptionValue = data.getDescription();
                                List<UserBean> userIdData = data.getChecked();
                                selectUserList.clear();
                                // Both lists are cleared even when the server returns no checked
                                // students, leaving an empty selection.
                                userIdList.clear();
                                if (userIdData != null) {
                                    selectUserList.addAll(userIdData);
                                    addUserId(selectUserList);
                                }
                                // Stored as the string form of the duration, e.g. 2 becomes "2"
                                // and the row shows "2小时". modifyEndTime later matches this string
                                // exactly against the live_time array entries to preset its
                                // picker.
                                selectLiveTime=data.getDuration()+"";
                                pdLiveTime.setRightText(selectLiveTime+"小时");
                                miTitle.setText(title);
                                pdStartTime.setRightText(TimeUtil.getStringByFormat(starttime, TimeUtil.dateFormat));
                                // With no checked list, selectNum keeps its earlier value and the
                                // student row label is left unchanged.
                                if (userIdData!=null){
                                 selectNum=userIdData.size();
                                    pdSelectStudent.setRightText("已选择"+selectNum+"人");
                                }
                                piAddSummary.setRightText(getString(R.string.modify_desc));
                                pdLiveTime.setRightTextColor(getResources().getColor(R.color.darkgrey));
                                pdStartTime.setRightTextColor(getResources().getColor(R.color.darkgrey));
                                pdSelectStudent.setRightTextColor(getResources().getColor(R.color.darkgrey));
                                piAddSummary.setRightTextColor(getResources().getColor(R.color.darkgrey));
                                // Runs last so the estimate uses the fee, count and duration just
                                // set from this response.
                                predictCost();
                            }
                        }
                    });
        }
    }

    //检查完整性
    private boolean checkNull() {
        // Checks run in order and only the first failure is shown. The start row fails while it
        // still shows its placeholder. The duration and student checks rely on selectLiveTime and
        // userIdList, because those rows hold non-empty placeholder text from the start.
        boolean isCanPass = false;
        if (TextUtils.isEmpty(miTitle.getInputText())) {
            ToastUitl.showShort(getString(R.string.please_input_title));
        } else if (TextUtils.isEmpty(pdStartTime.getRightText()) || TextUtils.equals(pdStartTime.getRightText(), getString(R.string.please_choose_start_time))) {
            ToastUitl.showShort(getString(R.string.please_choose_start_time));
        } else if (TextUtils.isEmpty(pdLiveTime.getRightText()) || TextUtils.isEmpty(selectLiveTime)) {
            ToastUitl.showShort(getString(R.string.please_choose_live_time));
        } else if (TextUtils.isEmpty(pdSelectStudent.getRightText()) || userIdList.isEmpty()) {
            ToastUitl.showShort(getString(R.string.please_select_student));
        } else {
            isCanPass = true;
        }
        return isCanPass;
    }

    @Override
    public void onBackPressed() {
        // Creating asks before discarding input; editing closes at once.
        if (TextUtils.isEmpty(liveid)) {
            exitCreate();
        } else {
            finish();
        }
    }

    //退出创建
    private void exitCreate() {
        // Cancel only closes the dialog; confirm closes it and then the activity.
        new SweetAlertDialog(this, SweetAlertDialog.NORMAL_TYPE)
                .setTitleText(getString(R.string.ensure_to_exit))
                .setConfirmText(getString(R.string.ensure))
                .setCancelText(getString(R.string.cancel))
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismiss();
                    }
                })
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                        finish();
                    }
                })
                .show();

    }

    @OnClick({R.id.pd_start_time, R.id.pd_live_time,  R.id.pi_add_summary,
    R.id.pd_select_student})
    public void onViewClicked(View view) {
        setConcurrenceView(view);
        switch (view.getId()) {
            case R.id.pd_start_time:
                modifyStartTime();
                break;
            case R.id.pd_live_time:
                modifyEndTime();
                break;
            case R.id.pi_add_summary:
                // The current description is passed in so it can be edited; the result comes back
                // through the add_summary_complete event.
                JumpManager.getInstance().toAddLiveSummary(mContext, descriptionValue,true);
                break;
            case R.id.pd_select_student:
                // The result arrives through the final_live_success event rather than an activity
                // result.
                Intent intent=new Intent(NewCreateLiveActivity.this,NewSelectStudentActivity.class);
                // The extra is added only when something is already selected, so the first visit
                // opens with no preselection.
                if (selectUserList.size()>0){
                    intent.putExtra("selectUserList",selectUserList);
                }
                startActivity(intent);
                break;

        }
    }

    /**
     * Hours as a string taken from the live_time array or from edit data; null until a duration is
     * chosen or loaded.
     */
    private String selectLiveTime;
    private void predictCost() {
        // Estimate = (students + 1) × fee × hours. Example: fee "0.5", 3 students, "2" hours gives
        // 4 × 0.5 × 2 = 4.0, shown as 预计产生费用4.0元. With no duration or no students the row is
        // hidden; an empty fee shows 0.
        if (!TextUtils.isEmpty(selectLiveTime)&&selectNum!=0){
            rl_predict_cost.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(fee)){
                tv_predict_cost.setText("预计产生费用0元");
            }else {
                double person = Double.parseDouble(fee);
                double cost=(selectNum+1)*person*Double.parseDouble(selectLiveTime);
                tv_predict_cost.setText("预计产生费用"+cost+"元");
            }

        }else {
            rl_predict_cost.setVisibility(View.GONE);
        }
    }

    /**
     * Initial position of the duration picker in create mode, updated to the last pick so
     * reopening shows it.
     */
    private int hourIndex = 2;

    //修改开始时间
    private void modifyStartTime() {
        KeyBordUtil.hideSoftKeyboard(miTitle.getEt());
        //时间选择器
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // Earliest selectable time is now plus 65 minutes: 60 × 65 × 1000 = 3,900,000 ms.
        startDate.setTime(new Date(System.currentTimeMillis() + 60 * 65 * 1000));
        startDate.set(startDate.get(Calendar.YEAR), startDate.get(Calendar.MONTH), startDate.get(Calendar.DAY_OF_MONTH), startDate.get(Calendar.HOUR_OF_DAY), startDate.get(Calendar.MINUTE));
        // Calendar months start at 0, so 11 is December and the range ends on 31 December 2028.
        endDate.set(2028, 11, 31);
        TimePickerView pvTime = new TimePickerBuilder(mContext, new OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View v) {
                // The milliseconds are kept for presetting the picker; the formatted text on the
                // row is what gets saved.
                addLiveChapterEven.setStarttime(date.getTime());
                pdStartTime.setRightText(TimeUtil.getStringByFormat(date, TimeUtil.dateFormat));
                pdStartTime.setRightTextColor(getResources().getColor(R.color.darkgrey));
            }
        })
                .setType(new boolean[]{true, true, true, true, true, false})
                .setLabel("年", "月", "日", "时", "分", "")
                .isCyclic(false)//是否循环滚动
                .setCancelColor(getResources().getColor(R.color.darkgrey))
                .setSubmitColor(getResources().getColor(R.color.app_base_color))
                .setTitleBgColor(getResources().getColor(R.color.color_f0f2f3))
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .build();
        // Create mode presets from the last picked millis, round-tripped through a formatted
        // string. Edit mode presets from the server start time. With neither, the picker opens at
        // its own default.
        if (TextUtils.isEmpty(liveid)) {
            if (addLiveChapterEven.getStarttime() != 0) {
                Calendar curtDate = Calendar.getInstance();
                curtDate.setTime(TimeUtil.toDate(TimeUtil.getStringByFormat(addLiveChapterEven.getStarttime(), TimeUtil.dateFormatYMDHMS)));
                pvTime.setDate(curtDate);
            }
        } else {
            if (!TextUtils.isEmpty(addLiveChapterEven.getCreatetime())) {
                Calendar curtDate = Calendar.getInstance();
                curtDate.setTime(TimeUtil.toDate(addLiveChapterEven.getCreatetime()));
                pvTime.setDate(curtDate);
            }
        }
        pvTime.show();

    }

    //修改结束时间
    private void modifyEndTime() {
        KeyBordUtil.hideSoftKeyboard(miTitle.getEt());
        // Each entry in the live_time array must parse as a float number of hours.
        String[] hourArray = getResources().getStringArray(R.array.live_time);
        final List<String> hourList = Arrays.asList(hourArray);
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Remembered for the next time the picker opens in create mode.
                hourIndex = options1;
                //返回的分别是三个级别的选中位置
                selectLiveTime = hourList.get(options1);
                predictCost();
                // Hours to milliseconds, e.g. "1.5" × 3,600,000 = 5,400,000.
                long livetime = (long) (Float.valueOf(hourList.get(options1)) * (60 * 60 * 1000));
                addLiveChapterEven.setLasttime(livetime);
                // The row label is built from seconds, e.g. "1.5" gives 5400 seconds for
                // converSecond.
                pdLiveTime.setRightText(TimeUtil.converSecond((long) (Float.valueOf(hourList.get(options1)) * 60 * 60)));
                pdLiveTime.setRightTextColor(getResources().getColor(R.color.darkgrey));

            }
        })
                .setLabels("小时", "", "")
                .setCancelColor(getResources().getColor(R.color.darkgrey))
                .setSubmitColor(getResources().getColor(R.color.app_base_color))
                .setTitleBgColor(getResources().getColor(R.color.color_f0f2f3))
                .build();
        pvOptions.setPicker(hourList);//添加数据源
        // Create mode restores the remembered index. Edit mode selects the entry equal to
        // selectLiveTime; if no entry matches, no preset is applied.
        if (TextUtils.isEmpty(liveid)) {
            pvOptions.setSelectOptions(hourIndex);
        } else {
            for (int i = 0; i < hourList.size(); i++) {
                if (hourList.get(i).equals(selectLiveTime)) {
                    pvOptions.setSelectOptions(i);
                }
            }
        }
        pvOptions.show();

    }

}
