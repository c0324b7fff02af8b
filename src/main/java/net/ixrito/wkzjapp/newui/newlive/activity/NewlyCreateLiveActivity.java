/*
 * Runs a form screen that creates a live session or, when launched with a live id, edits an
 * existing one. It builds a class list with a header of form rows and a footer of time readouts,
 * then fetches the classes and, once they arrive, the saved live data and the remaining time.
 * Pickers, class checkboxes and a summary event from another screen write into shared fields such
 * as clsidList, selectTime and liveType. When a class and a duration are both set, these changes
 * re-request the estimated cost. The bottom button validates the form and posts it to the create
 * or revise endpoint.
 */
package net.ixrito.wkzjapp.newui.newlive.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Bind;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.allen.library.SuperTextView;
import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.DecimalFormat;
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
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.common.commonutils.KeyBordUtil;
import net.ixrito.common.commonutils.TimeUtil;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.ClassPreview;
import net.ixrito.wkzjapp.bean.event.AddLiveChapterEven;
import net.ixrito.wkzjapp.bean.event.AddSummaryEven;
import net.ixrito.wkzjapp.bean.newlive.NewlyEditLiveData;
import net.ixrito.wkzjapp.bean.newlive.TotalBean;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.utils.SpannableStringUtils;
import net.ixrito.wkzjapp.widegt.CircleImageView;
import net.ixrito.wkzjapp.widegt.ModifyItemView;
import net.ixrito.wkzjapp.widegt.PersonalDataItemView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.functions.Action1;

/**
 * 创建新直播 或者 编辑新直播页面
 */
public class NewlyCreateLiveActivity extends BaseActivity {
    /**
     * These three views are assigned by the generated binder from the activity layout, so they
     * stay null until binding has run.
     */
    @Bind(R.id.ir)
    IRecyclerView ir;
    @Bind(R.id.ntb)
    NormalTitleBar ntb;

    @Bind(R.id.class_float_btn)
    TextView class_float_btn;
    /**
     * Index of the last picked duration entry, restored when the duration picker reopens in create
     * mode; it starts at the third entry.
     */
    private int hourIndex = 2;

    private CommonRecycleViewAdapter<ClassPreview> adapter;
    /**
     * Holds the picked start time in milliseconds, the saved start string in edit mode and the
     * duration in milliseconds; showTimePicker reads the first two back to preset the picker.
     */
    private AddLiveChapterEven addLiveChapterEven;
    /**
     * Ids are added on check and removed by value on uncheck; the size of this list gates both the
     * cost request and the form check.
     */
    private List<Integer> clsidList = new ArrayList<>();//班级的id
    private List<Integer> descfileidList = new ArrayList<>();//需要上传的图片的id
    /**
     * Backing list handed to the adapter; getEditLiveData marks entries in it as chosen when it
     * restores a saved live.
     */
    private ArrayList<ClassPreview> classList = new ArrayList<>();
    /**
     * Set either by the summary event in onMsg or by the edit data, and sent as description when
     * the form is submitted.
     */
    private String descriptionValue;
    private ModifyItemView name;
    private PersonalDataItemView brief_intro;
    private PersonalDataItemView start_time;
    private PersonalDataItemView live_time;
    private boolean isBase64;
    /**
     * Chosen duration in minutes, for example 90 for a picked value of 1.5 hours; it is sent as
     * duration both to the cost estimate and to the create or revise call.
     */
    private int selectTime;
    /**
     * Null or empty means create mode; any value switches the title, button text, picker presets,
     * back behaviour and the endpoint to edit mode.
     */
    private String liveid;
    private AppCompatTextView tv_live_time;
    private AppCompatTextView tv_rest_live_time;
    private SuperTextView sp_live_verfy;
    private PersonalDataItemView live_interactive_type;
    /**
     * Interaction type code, "10" or "20" after a pick or as returned by the edit data; while it
     * is empty checkNull refuses to submit.
     */
    private String liveType;
    private String selectLiveTime;

    /**
     * A null or empty liveid opens the screen in create mode; getIntentData reads the value back
     * under the same extra key.
     */
    public static Intent getLaunchIntent(Context context, String liveid) {
        Intent launchIntent = new Intent(context, NewlyCreateLiveActivity.class);
        launchIntent.putExtra("tag_live_id", liveid);
        return launchIntent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_newly_create_live;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // Keeps the soft keyboard hidden when the window opens, even though the header contains a
        // text field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        onMsg();
        // liveid must be read before initHeader and before any picker opens, because all of them
        // branch on it.
        getIntentData();
        addLiveChapterEven = new AddLiveChapterEven();
        initHeader();
        // initRecyclerView inflates the header and footer rows that initData and the network
        // callbacks write to, so it has to run before initData and loadData.
        initRecyclerView();
        initData();
        loadData();
        class_float_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createLive();
            }
        });
    }

    /**
     * 用于获取剩余的时长
     */
    private void createDetail() {
        // An empty map serialises to {}, so this request carries no parameters.
        Map<String, Object> map = new HashMap<>();
        String routeBody = new Gson().toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8")
                , routeBody);
        Api.
                getDefault(1000).
                createDetail(body).
                compose(RxSchedulers.<BaseRespose<TotalBean>>io_main()).
                subscribe(new RxSubscriber<BaseRespose<TotalBean>>(NewlyCreateLiveActivity.this, false) {
                    @Override
                    protected void _onNext(BaseRespose<TotalBean> listBaseRespose) {
                        // totalUserTime is in minutes: a value of "90" becomes 1.5 and is shown as
                        // "1.50" hours; an empty value leaves the readout unchanged.
                        TotalBean data = listBaseRespose.getData();
                        String totalUserTime = data.getTotalUserTime();
                        if (!TextUtils.isEmpty(totalUserTime)) {
                            float f = Float.parseFloat(totalUserTime) / 60;
                            DecimalFormat fnum = new DecimalFormat("0.00");
                            String format = fnum.format(f);
                            tv_rest_live_time.setText("您的剩余时长" + format + "小时");
                        }
                    }
                });
    }

    /**
     * 获取直播的消耗的时长信息
     */
    private void getNewlyLiveTime() {
        // Sends the chosen class ids, the duration in minutes and the interaction type, and shows
        // the time the server says this live would consume.
        Map<String, Object> map = new HashMap<>();
        map.put("clsid", clsidList);
        map.put("duration", selectTime);
        map.put("type", liveType);
        String routeBody = new Gson().toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8")
                , routeBody);
        Api.
                getDefault(1000).
                getNewlyLiveTime(body).
                compose(RxSchedulers.<BaseRespose<TotalBean>>io_main()).
                subscribe(new RxSubscriber<BaseRespose<TotalBean>>(NewlyCreateLiveActivity.this, false) {
                    @Override
                    protected void _onNext(BaseRespose<TotalBean> listBaseRespose) {
                        TotalBean data = listBaseRespose.getData();
                        String totalTime = data.getTotalTime();
                        // The footer view is checked for null before use; a totalTime of "45"
                        // minutes becomes 0.75 and is shown as "0.75".
                        if (!TextUtils.isEmpty(totalTime) && tv_live_time != null) {
                            float f = Float.parseFloat(totalTime) / 60;
                            DecimalFormat fnum = new DecimalFormat("0.00");
                            String format = fnum.format(f);
                            tv_live_time.setText("预计消费时长" + format + "小时,");
                        }
                    }
                });
    }

    private void onMsg() {
        // Receives the result of the summary editor opened from the brief_intro row, published
        // under the "add_summary_complete" tag.
        mRxManager.on("add_summary_complete", new Action1<AddSummaryEven>() {
            @Override
            public void call(AddSummaryEven addSummaryEven) {
                // An event whose text and image json are both empty is ignored, so the earlier
                // description and image ids stay in place.
                if (!TextUtils.isEmpty(addSummaryEven.getValue()) || !TextUtils.isEmpty(addSummaryEven.getImgjson())) {
                    // The image id list is replaced rather than merged: an imgjson of [3,7] leaves
                    // exactly 3 and 7, and a text-only summary leaves the list empty.
                    descfileidList.clear();
                    descriptionValue = addSummaryEven.getValue();
                    isBase64 = addSummaryEven.isBase64();
                    if (!TextUtils.isEmpty(addSummaryEven.getImgjson())) {
                        Gson gson = new Gson();
                        descfileidList.addAll((List<Integer>) gson.fromJson
                                (addSummaryEven.getImgjson(), new TypeToken<List<Integer>>() {
                                }.getType()));
                    }
                    // The row label switches from the add prompt to the modify prompt once a
                    // summary exists.
                    brief_intro.setRightText(getString(R.string.modify_desc));
                    brief_intro.setRightTextColor(getResources().getColor(R.color.darkgrey));
                }
            }
        });
    }

    private void getIntentData() {
        liveid = getIntent().getStringExtra("tag_live_id");
    }

    /**
     * 初始化头部
     */
    private void initHeader() {
        ntb.setLeftImagSrc(R.drawable.ic_arrow_back);
        ntb.setBackVisibility(true);
        if (TextUtils.isEmpty(liveid)) {
            ntb.setTitleText("创建直播");
            class_float_btn.setText("创建直播");
        } else {
            ntb.setTitleText("编辑直播");
            class_float_btn.setText("确定");
        }
        // The title bar's back arrow closes the screen directly, without the confirmation that
        // onBackPressed shows in create mode.
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击后退的时候
                finish();
            }
        });
        ntb.setRightTitleVisibility(true);
        ntb.setRightTitle("如何直播？");
        ntb.setRightTitleColor(getResources().getColor(R.color.app_base_color));
        // The right-hand title opens a help page in the in-app web view.
        ntb.setOnRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到帮助页面
                JumpManager.getInstance().toWebDetail(NewlyCreateLiveActivity.this,
                        "https://help.example/shared/helplist/helpconter/737?type=118", getString(R.string.how_to_open_live), null);
            }
        });
    }

    private void initData() {
        // These placeholder prompts double as markers: checkNull compares the start time and
        // duration rows against the same strings to tell whether a value was picked, so changing
        // one string changes that check.
        brief_intro.setRightText(getString(R.string.add_summary));
        live_time.setRightText(getString(R.string.please_choose_live_time));
        start_time.setRightText(getString(R.string.please_choose_start_time));
    }

    private void loadData() {
        Api.
                getDefault(1000).
                getSimpleCls().
                compose(RxSchedulers.<BaseRespose<List<ClassPreview>>>io_main()).
                subscribe(new RxSubscriber<BaseRespose<List<ClassPreview>>>(mContext) {
                    @Override
                    protected void _onNext(BaseRespose<List<ClassPreview>> listBaseRespose) {
                        // The edit data is requested only after the classes are handed to the
                        // adapter, because getEditLiveData matches saved class ids against
                        // classList; the remaining time is requested in the same callback.
                        adapter.replaceAll(listBaseRespose.getData());
                        //用于获取编辑的时候的数据
                        getEditLiveData(liveid);
                        createDetail();
                    }
                });
    }

    private void initRecyclerView() {
        // Each row shows one class; rows with students toggle selection, and rows without students
        // are disabled.
        adapter = new CommonRecycleViewAdapter<ClassPreview>(mContext, R.layout.item_release_homework_cls, classList) {
            @Override
            public void convert(ViewHolderHelper helper, final ClassPreview classPreview) {
                TextView tv_cls_name = helper.getView(R.id.tv_cls_name);
                // The label reads as the class name followed by the head count in brackets, for
                // example name(12人), and is drawn grey when the count is 0.
                tv_cls_name.setText(SpannableStringUtils.getBuilder(classPreview.getClassname() +
                        "(" + classPreview.getStudentnum() + "人)").with(mContext)
                        .setForegroundColor(classPreview.getStudentnum() == 0 ? getResources().getColor(R.color.common_gray) : getResources().getColor(R.color.text_color))
                        .create());
                final CheckBox cb_choose = helper.getView(R.id.cb_choose);
                // Rows are recycled, so the checkbox state is restored from the model on each bind
                // instead of being kept by the view.
                cb_choose.setChecked(classPreview.isChoose());
                // Listeners are set again on each bind, and the row listener in both branches, so
                // a recycled row always acts on the class it currently shows.
                if (classPreview.getStudentnum() > 0) {
                    //大于0
                    cb_choose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The CheckBox has already toggled itself when onClick runs, so
                            // isChecked is the new state. The row click below has to toggle it by
                            // hand.
                            CheckBox c = (CheckBox) view;
                            if (c.isChecked()) {
                                clsidList.add(classPreview.getClsid());
                                classPreview.setChoose(true);
                            } else {
                                // Integer.valueOf makes remove drop the element equal to the id;
                                // remove(int) would treat the id as a list index.
                                clsidList.remove(Integer.valueOf(classPreview.getClsid()));
                                classPreview.setChoose(false);
                            }
                            // The estimate needs at least one class and a duration; otherwise the
                            // footer is reset to zero hours.
                            if (clsidList.size() > 0 && selectTime > 0) {
                                getNewlyLiveTime();
                            } else {
                                tv_live_time.setText("预计消费时长0小时");
                            }
                        }
                    });
                    helper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            cb_choose.setChecked(!cb_choose.isChecked());
                            if (cb_choose.isChecked()) {
                                clsidList.add(classPreview.getClsid());
                                classPreview.setChoose(true);
                            } else {
                                clsidList.remove(Integer.valueOf(classPreview.getClsid()));
                                classPreview.setChoose(false);
                            }
                            if (clsidList.size() > 0 && selectTime > 0) {
                                getNewlyLiveTime();
                            } else {
                                tv_live_time.setText("预计消费时长0小时");
                            }
                        }
                    });
                    helper.setBackgroundRes(R.id.cb_choose, R.drawable.selector_check_assign_homework);
                    cb_choose.setEnabled(true);
                } else {
                    helper.setBackgroundRes(R.id.cb_choose, R.drawable.disabled);
                    // A class without students cannot be chosen; tapping its row only shows a
                    // toast.
                    cb_choose.setEnabled(false);
                    helper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showShortToast("该班级内没有学生");
                        }
                    });
                }
                // Applied again after the enable state and listeners are set, so the bound row
                // ends on the model's value.
                cb_choose.setChecked(classPreview.isChoose());
                CircleImageView iv_logo = helper.getView(R.id.iv_logo);
                // Loads the class thumbnail, falling back to the default logo, with the stored
                // class_portrait setting passed as the signature argument.
                ImageLoaderUtils.displayWithSignature(mContext, iv_logo, classPreview.getThumbsmall(), R.drawable.class_default_stu_logo, R.drawable.class_default_stu_logo, AppApplication.get("class_portrait", ""));
            }
        };
        // Header and footer are attached before the adapter is set on the list.
        initRecyclerViewHeader();
        initRecyclerViewFoot();
        // Pull-to-refresh and load-more are off; the list is filled once by loadData.
        ir.setRefreshEnabled(false);
        ir.setLoadMoreEnabled(false);
        ir.setLayoutManager(new LinearLayoutManager(mContext));
        ir.setAdapter(adapter);
    }

    private void initRecyclerViewFoot() {
        View view = View.inflate(mContext, R.layout.foot_newly_live, null);
        // The footer holds the estimated-cost and remaining-time readouts that getNewlyLiveTime
        // and createDetail update.
        tv_live_time = (AppCompatTextView) view.findViewById(R.id.tv_live_time);
        tv_rest_live_time = (AppCompatTextView) view.findViewById(R.id.tv_rest_live_time);
        ir.addFooterView(view);
    }

    /**
     * 获取编辑时候的回显数据
     */
    private void getEditLiveData(String liveid) {
        // Does nothing in create mode, so the form keeps the placeholders set by initData.
        if (!TextUtils.isEmpty(liveid)) {
            Map<String, Object> map = new HashMap<>();
            map.put("liveid", liveid);
            RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8")
                    , new Gson().toJson(map));
            Api.
                    getDefault(1000).
                    getNewlyEditMicroLive(body).
                    compose(RxSchedulers.<BaseRespose<NewlyEditLiveData>>io_main()).
                    subscribe(new RxSubscriber<BaseRespose<NewlyEditLiveData>>(NewlyCreateLiveActivity.this, false) {
                        @Override
                        protected void _onNext(BaseRespose<NewlyEditLiveData> listBaseRespose) {
                            NewlyEditLiveData data = listBaseRespose.getData();
                            if (data != null) {
                                String title = data.getTitle();
                                String starttime = data.getStarttime();
                                // The saved start string is kept for showTimePicker, which uses it
                                // as the preset in edit mode.
                                addLiveChapterEven.setCreatetime(starttime);
                                descriptionValue = data.getDescription();
                                // duration is in minutes: 90 gives selectTime 90 and the row text
                                // "1.5小时".
                                float duration = data.getDuration();
                                selectLiveTime = data.getDuration() + "";
                                float hours = duration / 60;
                                selectTime = (int) duration;
                                live_time.setRightText(hours + "小时");
                                name.setText(title);
                                start_time.setRightText(TimeUtil.getStringByFormat(starttime, TimeUtil.dateFormat));
                                String needNotice = data.getNeedNotice();

                                // needNotice "1" turns the notice switch on; any other value,
                                // including null, turns it off.
                                if (!TextUtils.isEmpty(needNotice) && "1".equals(needNotice)) {
                                    sp_live_verfy.setSwitchIsChecked(true);
                                } else {
                                    sp_live_verfy.setSwitchIsChecked(false);
                                }
                                // liveType is overwritten only by a non-empty type, while the row
                                // shows the audio-video label only for "20".
                                if (!TextUtils.isEmpty(data.getType())) {
                                    liveType = data.getType();
                                }
                                if ("20".equals(data.getType())) {
                                    live_interactive_type.setRightText("音视频互动");
                                } else {
                                    live_interactive_type.setRightText("音频互动");
                                }

                                brief_intro.setRightText(getString(R.string.modify_desc));
                                live_time.setRightTextColor(getResources().getColor(R.color.darkgrey));
                                start_time.setRightTextColor(getResources().getColor(R.color.darkgrey));
                                brief_intro.setRightTextColor(getResources().getColor(R.color.darkgrey));
                                live_interactive_type.setRightTextColor(getResources().getColor(R.color.darkgrey));
                                //班级的信息是需要进行修改的。需要进行回显
                                ArrayList<Integer> clsid = data.getClsid();
                                if (clsid != null && clsid.size() > 0) {
                                    for (int i = 0; i < clsid.size(); i++) {
                                        int classId = clsid.get(i);
                                        clsidList.add(classId);
                                        for (int j = 0; j < classList.size(); j++) {
                                            ClassPreview classPreview = classList.get(j);
                                            if (classId == classPreview.getClsid()) {
                                                classPreview.setChoose(true);
                                            }
                                        }
                                    }
                                    getNewlyLiveTime();
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                    });
        }
    }

    private void initRecyclerViewHeader() {
        // The header rows are kept in fields because initData, the pickers, checkNull and
        // createOrReviseLive all read or write them.
        View header = View.inflate(mContext, R.layout.header_newly_live, null);
        live_time = (PersonalDataItemView) header.findViewById(R.id.live_time);
        start_time = (PersonalDataItemView) header.findViewById(R.id.start_time);
        brief_intro = (PersonalDataItemView) header.findViewById(R.id.brief_intro);
        name = (ModifyItemView) header.findViewById(R.id.name);
        sp_live_verfy = (SuperTextView) header.findViewById(R.id.sp_live_verfy);
        live_interactive_type = (PersonalDataItemView) header.findViewById(R.id.live_interactive_type);
        start_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //弹出开始时间选择器
                showTimePicker();
            }
        });
        live_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //修改直播的时间
                modifyLiveTime();
            }
        });
        brief_intro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //添加简介
                JumpManager.getInstance().toAddLiveSummary(mContext, descriptionValue, isBase64);
            }
        });
        live_interactive_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //更改互动的类型
                modifyInteractiveType();
            }
        });
        ir.addHeaderView(header);
        // Turning the switch on shows a cost notice; its state is read only when the form is sent.
        sp_live_verfy.setSwitchCheckedChangeListener(new SuperTextView.OnSwitchCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    ToastUitl.showShort("按每学生一条短信扣时长3分钟计费");
                }

            }
        });
    }

    private void modifyInteractiveType() {
        // Hides the keyboard of the title field before the picker appears.
        KeyBordUtil.hideSoftKeyboard(name.getEt());
        final List<String> list = new ArrayList<>();
        list.add("语音互动");
        list.add("音视频互动");
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                live_interactive_type.setRightText(list.get(options1));
                live_interactive_type.setRightTextColor(getResources().getColor(R.color.darkgrey));
                // Index 1 maps to type "20" and index 0 to "10"; the row shows the picked list
                // entry.
                if (options1 == 1) {
                    liveType = "20";
                } else {
                    liveType = "10";
                }
                // A type change alters the estimate only when a duration and at least one class
                // are set.
                if (selectTime > 0 && clsidList.size() > 0) {
                    getNewlyLiveTime();
                } else {
                    tv_live_time.setText("预计消费时长0小时");
                }
            }
        }).build();
        pvOptions.setPicker(list);
        pvOptions.show();
    }

    /**
     * 展示时间的选择器
     */
    private void showTimePicker() {
        KeyBordUtil.hideSoftKeyboard(name.getEt());
        Calendar current = Calendar.getInstance();
        Calendar fiveYearsLate = Calendar.getInstance();
        // The earliest selectable time is three minutes from now, that is 180000 ms ahead.
        current.setTime(new Date(System.currentTimeMillis() + 1000 * 60 * 3));
        current.set(current.get(Calendar.YEAR),
                current.get(Calendar.MONTH),
                current.get(Calendar.DAY_OF_MONTH),
                current.get(Calendar.HOUR_OF_DAY),
                current.get(Calendar.MINUTE));
        fiveYearsLate.set(2028, 11, 31);
        final TimePickerView pvTime = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Stores the picked instant in milliseconds, which the picker uses as its preset
                // when reopened in create mode, and shows it formatted in the row.
                addLiveChapterEven.setStarttime(date.getTime());
                start_time.setRightText(TimeUtil.getStringByFormat(date, TimeUtil.dateFormat));
                start_time.setRightTextColor(getResources().getColor(R.color.darkgrey));
            }
        }).setType(new boolean[]{true, true, true, true, true, false}
        ).setLabel("年", "月", "日", "时", "分", "")
                .isCyclic(false)
                .setCancelColor(getResources().getColor(R.color.darkgrey))
                .setSubmitColor(getResources().getColor(R.color.app_base_color))
                .setTitleBgColor(getResources().getColor(R.color.color_f0f2f3))
                .setRangDate(current, fiveYearsLate)
                .build();
        //如果已经选择过时间的话，就设置给他
        if (TextUtils.isEmpty(liveid)) {
            // In create mode the stored milliseconds are formatted and parsed back into a
            // Calendar; 0 means nothing has been picked yet.
            if (addLiveChapterEven.getStarttime() != 0) {
                Calendar curtDate = Calendar.getInstance();
                curtDate.setTime(TimeUtil.toDate(TimeUtil.getStringByFormat(addLiveChapterEven.getStarttime(), TimeUtil.dateFormatYMDHMS)));
                pvTime.setDate(curtDate);
            }
        } else {
            //编辑的时候
            if (!TextUtils.isEmpty(addLiveChapterEven.getCreatetime())) {
                Calendar curtDate = Calendar.getInstance();
                curtDate.setTime(TimeUtil.toDate(addLiveChapterEven.getCreatetime()));
                pvTime.setDate(curtDate);
            }

        }

        pvTime.show();
    }

    /**
     * 选择直播的时长
     */
    private void modifyLiveTime() {
        KeyBordUtil.hideSoftKeyboard(name.getEt());

        // Entries of the live_time array are hour values that are parsed as floats below.
        String[] textArray = getResources().getStringArray(R.array.live_time);
        final List<String> hourList = Arrays.asList(textArray);
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // The picked index is kept so the picker reopens on it in create mode.
                hourIndex = options1;
                selectLiveTime = hourList.get(options1);
                if (!TextUtils.isEmpty(selectLiveTime)) {
                    // An entry of "1.5" gives selectTime 90 minutes.
                    float f = Float.parseFloat(selectLiveTime);
                    selectTime = (int) (f * 60.0);
                }
                //设置文本的时候，将其转为毫秒数
                long durationMillis = (long) (Float.valueOf(hourList.get(options1)) * 60 * 60 * 1000);
                addLiveChapterEven.setLasttime(durationMillis);
                live_time.setRightText(TimeUtil.converSecond((long) (Float.valueOf(hourList.get(options1)) * 60 * 60)));
                live_time.setRightTextColor(getResources().getColor(R.color.darkgrey));
                // A new duration updates the estimate only when at least one class is chosen.
                if (selectTime > 0 && clsidList.size() > 0) {
                    getNewlyLiveTime();
                } else {
                    tv_live_time.setText("预计消费时长0小时");
                }
            }
        }).setLabels("小时", "", "")
                .setCancelColor(getResources().getColor(R.color.darkgrey))
                .setSubmitColor(getResources().getColor(R.color.app_base_color))
                .setTitleBgColor(getResources().getColor(R.color.color_f0f2f3))
                .build();
        pvOptions.setPicker(hourList);
        // In create mode the last picked index is restored (hourIndex, index 2 at first). In edit
        // mode the entry whose hours equal selectTime minutes is selected, if any.
        if (TextUtils.isEmpty(liveid)) {
            pvOptions.setSelectOptions(hourIndex);
        } else {
            // If several entries map to the same minutes the last match stays selected; with no
            // match the picker keeps its default.
            for (int i = 0; i < hourList.size(); i++) {
                if ((int) (Float.parseFloat(hourList.get(i)) * 60.0) == selectTime) {
                    pvOptions.setSelectOptions(i);
                }
            }
        }
        pvOptions.show();
    }

    private void createLive() {
        if (checkNull()) {
            //创建直播
            createOrReviseLive();
        }
    }

    /**
     * Checks title, start time, duration, classes and interaction type in that order and toasts
     * the first one missing; it returns true only when all five are set.
     */
    private boolean checkNull() {
        boolean success = false;
        if (TextUtils.isEmpty(name.getInputText())) {
            ToastUitl.showShort(getString(R.string.please_input_title));
        } else {
            // A row that still shows its placeholder from initData counts as unset.
            if (TextUtils.isEmpty(start_time.getRightText()) ||
                    getString(R.string.please_choose_start_time).equals(start_time.getRightText())) {
                ToastUitl.showShort(getString(R.string.please_choose_start_time));
            } else {
                if (TextUtils.isEmpty(live_time.getRightText()) ||
                        getString(R.string.please_choose_live_time).equals(live_time.getRightText())) {
                    ToastUitl.showShort(getString(R.string.please_choose_live_time));
                } else {
                    if (clsidList.size() == 0) {
                        ToastUitl.showShort("请选择班级");
                    } else {
                        if (TextUtils.isEmpty(liveType)) {
                            ToastUitl.showShort("请选择互动类型");
                        } else {
                            success = true;
                        }
                    }
                }
            }
        }
        return success;
    }

    private void createOrReviseLive() {
        Map<String, Object> map = new HashMap<>();
        boolean switchIsChecked = sp_live_verfy.getSwitchIsChecked();
        // liveid is sent only in edit mode, where the same body goes to the revise endpoint below.
        if (!TextUtils.isEmpty(liveid)) {
            map.put("liveid", liveid);
        }
        map.put("title", name.getInputText());
        if (TextUtils.isEmpty(descriptionValue)) {
            map.put("description", "");
            map.put("isbase64", !isBase64);
        } else {
            map.put("description", descriptionValue);
            map.put("isbase64", isBase64 ? 1 : 0);
        }
        // descfileid and clsid are sent as JSON arrays of ints, and duration is selectTime in
        // minutes.
        map.put("descfileid", descfileidList);
        map.put("clsid", clsidList);
        map.put("type", liveType);
        map.put("needNotice", switchIsChecked ? 1 : 0);
        // starttime is the row's display text in TimeUtil.dateFormat, not the milliseconds held by
        // addLiveChapterEven.
        map.put("starttime", start_time.getRightText());
        map.put("duration", selectTime);
        String routeBody = new Gson().toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8")
                , routeBody);
        if (TextUtils.isEmpty(liveid)) {
            Api.
                    getDefault(1000).
                    createNewMicroLive(body).
                    compose(RxSchedulers.<BaseRespose>io_main()).
                    subscribe(new RxSubscriber<BaseRespose>(NewlyCreateLiveActivity.this, true) {
                        @Override
                        protected void _onNext(BaseRespose baseRespose) {
                            // On create success the server message is shown, other screens are
                            // told through "create_live_success", the success page receives the
                            // start time text, and this screen closes.
                            ToastUitl.show(baseRespose.getMsg(), 8);
                            mRxManager.post("create_live_success", "创建成功");
                            JumpManager.getInstance().toCreateLiveSuccess(NewlyCreateLiveActivity.this, start_time.getRightText());
                            finish();
                        }
                    });
        } else {
            Api.
                    getDefault(1000).
                    reviseNewMicroLive(body).
                    compose(RxSchedulers.<BaseRespose>io_main()).
                    subscribe(new RxSubscriber<BaseRespose>(NewlyCreateLiveActivity.this, true) {
                        @Override
                        protected void _onNext(BaseRespose listBaseRespose) {
                            ToastUitl.showShort("修改成功");
                            // Edit success posts the same tag as create, so listeners react to
                            // both the same way.
                            mRxManager.post("create_live_success", "修改成功");
                            finish();
                        }
                    });
        }
    }

    /**
     * 点击确定退出创建直播界面
     */
    private void exitCreate() {
        // Confirm dismisses the dialog and closes the screen; cancel only dismisses it and keeps
        // the form.
        new SweetAlertDialog(this, SweetAlertDialog.NORMAL_TYPE)
                .setTitleText(getString(R.string.ensure_to_exit))
                .setConfirmText(getString(R.string.ensure))
                .setCancelText(getString(R.string.cancel))
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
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

    @Override
    public void onBackPressed() {
        // Only create mode asks before leaving; edit mode closes at once.
        if (TextUtils.isEmpty(liveid)) {
            exitCreate();
        } else {
            finish();
        }
    }
}
