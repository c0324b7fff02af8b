/*
 * Lets a teacher publish a set of AI homework items, whose ids arrive in the launching intent, to
 * one or more classes. The screen is a recycler whose header holds the homework name, start time
 * and end time rows, and whose items are the classes fetched from the server. Tapping a class that
 * has students adds or removes its id in clsidList. The floating button validates the inputs and
 * posts a JSON request. On success a dialog offers returning home or assigning more, and its
 * dismissal posts the matching bus event and finishes the activity.
 */
package net.ixrito.wkzjapp.newui.aidrill.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.wevey.selector.dialog.NormalSelectionDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.common.commonutils.TimeUtil;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.ClassPreview;
import net.ixrito.wkzjapp.bean.ReleaseHomeWorkRequest;
import net.ixrito.wkzjapp.ui.other.activity.EditNameActivity;
import net.ixrito.wkzjapp.utils.SpannableStringUtils;
import net.ixrito.wkzjapp.widegt.CircleImageView;
import net.ixrito.wkzjapp.widegt.CommonItemView;

import rx.functions.Func1;

/**
 * AI作业的发布页面
 * 发布布置作业
 */
public class ReleaseAiWorkActivity extends BaseActivity {
    @Bind(R.id.ir)
    IRecyclerView ir;
    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    private CommonItemView end_time;
    private CommonItemView start_time;
    private CommonItemView name;

    /**
     * Set once the release request succeeds; afterwards back presses go through the success dialog
     * instead of closing directly.
     */
    private boolean assignSuccess = false;
    private NormalSelectionDialog normalSelectionDialog;
    /**
     * Read by the success dialog's dismiss listener to pick which event to post; it starts at 0,
     * so a dismissal without a choice counts as returning home.
     */
    private int curPosition = 0;//0:返回首页 1:继续布置
    /**
     * Backing list handed to the adapter; it starts empty and loadData fills it through
     * replaceAll.
     */
    private ArrayList<ClassPreview> classList = new ArrayList<>();

    private CommonRecycleViewAdapter<ClassPreview> adapter;
    /**
     * Homework content ids from the intent extra "tag_list"; this can be null or empty, and
     * releaseHomeWork rejects both before sending.
     */
    private ArrayList<Integer> ctntid;
    /**
     * Ids of the checked classes, in the order they were checked; sent as the request's class
     * list.
     */
    private List<Integer> clsidList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.act_release_homework;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        ctntid = getIntent().getIntegerArrayListExtra("tag_list");
        initHeader();
        // Builds the adapter and inflates the header rows, so it must run before loadData, whose
        // callback uses the adapter.
        initRecyclerView();
        loadData();
    }

    private void loadData() {
        // Fetches the class list and swaps it into the adapter on the main thread.
        Api.getDefault(1000).getSimpleCls()
                .compose(RxSchedulers.<BaseRespose<List<ClassPreview>>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<List<ClassPreview>>>(mContext) {
                    @Override
                    protected void _onNext(BaseRespose<List<ClassPreview>> listBaseRespose) {
                        adapter.replaceAll(listBaseRespose.getData());
                    }
                });
    }

    private void initRecyclerView() {
        adapter = new CommonRecycleViewAdapter<ClassPreview>(mContext, R.layout.item_release_homework_cls, classList) {
            @Override
            public void convert(ViewHolderHelper helper, final ClassPreview classPreview) {
                TextView tv_cls_name = helper.getView(R.id.tv_cls_name);
                tv_cls_name.setText(SpannableStringUtils.getBuilder(classPreview.getClassname() + "(" + classPreview.getStudentnum() + "人)").with(mContext)
                        .setForegroundColor(classPreview.getStudentnum() == 0 ? getResources().getColor(R.color.common_gray) : getResources().getColor(R.color.text_color)).create());
                final CheckBox cb_choose = helper.getView(R.id.cb_choose);
                if (classPreview.getStudentnum() > 0) {
                    cb_choose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The checkbox has already toggled itself when this runs, so its new
                            // state decides whether to add or remove the id.
                            CheckBox c = (CheckBox) view;
                            if (c.isChecked()) {
                                clsidList.add(classPreview.getClsid());
                                classPreview.setChoose(true);
                            } else {
                                // Integer.valueOf makes remove match by value rather than by
                                // index: with the list [5, 3], removing class id 3 drops the
                                // element 3, not the item at index 3.
                                clsidList.remove(Integer.valueOf(classPreview.getClsid()));
                                classPreview.setChoose(false);
                            }
                        }
                    });
                    helper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // A tap on the row toggles the box first and then reads the new state,
                            // matching the checkbox's own click handler.
                            cb_choose.setChecked(!cb_choose.isChecked());
                            if (cb_choose.isChecked()) {
                                clsidList.add(classPreview.getClsid());
                                classPreview.setChoose(true);
                            } else {
                                clsidList.remove(Integer.valueOf(classPreview.getClsid()));
                                classPreview.setChoose(false);
                            }
                        }
                    });
                    helper.setBackgroundRes(R.id.cb_choose, R.drawable.selector_check_assign_homework);
                    cb_choose.setEnabled(true);
                } else {
                    helper.setBackgroundRes(R.id.cb_choose, R.drawable.disabled);
                    cb_choose.setEnabled(false);
                    helper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showShortToast("该班级内没有学生");
                        }
                    });
                }
                // Restores the box from the model's choose flag; setChecked fires no click
                // listener, so redrawing a row never changes clsidList.
                cb_choose.setChecked(classPreview.isChoose());
                CircleImageView iv_logo = helper.getView(R.id.iv_logo);
                ImageLoaderUtils.displayWithSignature(mContext, iv_logo, classPreview.getThumbsmall(), R.drawable.class_default_stu_logo, R.drawable.class_default_stu_logo, AppApplication.get("class_portrait", ""));
            }
        };
        initRecyclerViewHeader();
        // Refresh and load-more are off, so the list comes only from the single loadData call.
        ir.setRefreshEnabled(false);
        ir.setLoadMoreEnabled(false);
        ir.setLayoutManager(new LinearLayoutManager(mContext));
        ir.setAdapter(adapter);
    }

    /**
     * Inflates the header with the name, start and end rows and wires each row's right text to its
     * editor. It also fills defaults: the name becomes the current date in yyyy-MM-dd followed by
     * "作业", and the end time comes from TimeUtil.getNextDay(7).
     */
    private void initRecyclerViewHeader() {
        View header = View.inflate(mContext, R.layout.header_release_homework, null);

        end_time = (CommonItemView) header.findViewById(R.id.end_time);
        start_time = (CommonItemView) header.findViewById(R.id.start_time);
        name = (CommonItemView) header.findViewById(R.id.name);

        name.setRightTextClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ReleaseAiWorkActivity.this, EditNameActivity.class);
                intent.putExtra("name", name.getRightText().trim());
                intent.putExtra("type", "edit_home_work_name");
                // Request code 10000 is matched in onActivityResult to take the edited name back.
                startActivityForResult(intent, 10000);
            }
        });
        end_time.setRightTextClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTimePicker(end_time);
            }
        });
        start_time.setRightTextClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTimePicker(start_time);
            }
        });

        name.setRightText(TimeUtil.getCurrentDate("yyyy-MM-dd") + "作业");
        end_time.setRightText(TimeUtil.getNextDay(7));
        ir.addHeaderView(header);

    }

    /**
     * Before a successful release the back arrow finishes the activity; after success it only
     * posts "release_homework_success" and does not call finish here.
     */
    private void initHeader() {
        ntb.setLeftImagSrc(R.drawable.ic_arrow_back);
        ntb.setBackVisibility(true);
        ntb.setTitleText(getString(R.string.release_homework));
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (assignSuccess) {//发布成功
                    mRxManager.post("release_homework_success", "");
                } else {
                    finish();
                }
            }
        });
    }

    /**
     * timeItem is whichever row was tapped, start or end.
     */
    private void showTimePicker(final CommonItemView timeItem) {
        // The six true flags show year, month, day, hour, minute and second wheels, labelled with
        // the separators given. The chosen date is written back to the tapped row as text in
        // TimeUtil.dateFormat.
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                timeItem.setRightText(TimeUtil.getStringByFormat(date, TimeUtil.dateFormat));
            }
        }).setType(new boolean[]{true, true, true, true, true, true})
                .setLabel("-", "-", " ", ":", " ", "")
                .isCyclic(true)
                .build();
        pvTime.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a result for request 10000 with result code 10001 updates the name; every result is
        // still passed on to the superclass.
        if (requestCode == 10000 && resultCode == 10001) {//编辑作业名称
            String homeWorkName = data.getStringExtra("name");
            name.setRightText(homeWorkName);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    @OnClick(R.id.class_float_btn)
    public void click(View view) {
        setConcurrenceView(view);
        switch (view.getId()) {
            case R.id.class_float_btn://发布
                releaseHomeWork();
                break;
        }
    }

    /**
     * 布置作业
     */
    private void releaseHomeWork() {
        // The checks run in a fixed order and stop at the first failure with a toast: content ids,
        // name, at least one class, end time, then start against end.
        String start_t_string;
        if (ctntid == null || ctntid.size() == 0) {
            showShortToast("请选择AI作业");
            return;
        }
        if (name.getRightText() == null || "".equals(name.getRightText())) {
            showShortToast("请输入作业名称");
            return;
        }

        if (clsidList.size() == 0) {
            showShortToast("请选择要发布的班级");
            return;
        }

        if (end_time.getRightText() == null || "".equals(end_time.getRightText())) {
            showShortToast("请输入截止时间");
            return;
        }

        // A start row that still reads "立即" is sent as the current time in
        // TimeUtil.dateFormatYMDHMS; any other text is sent as picked.
        if (start_time.getRightText().equals("立即")) {
            start_t_string = TimeUtil.getCurrentDate(TimeUtil.dateFormatYMDHMS);
        } else {
            start_t_string = start_time.getRightText();
        }

        // This is a plain string comparison, so only identical start and end text is rejected.
        if (start_t_string.equals(end_time.getRightText())) {
            showShortToast("开始截止时间不能相同");
            return;
        }

        requestRelease(start_t_string);
    }

    /**
     * 请求发布
     */
    private void requestRelease(String start_t_string) {
        // Builds the request from the checked class ids, both times, the title and the content
        // ids, then serialises it with Gson and sends it as a UTF-8 JSON body.
        ReleaseHomeWorkRequest request = new ReleaseHomeWorkRequest();
        Gson gson = new Gson();

        request.setClsid(clsidList);
        request.setStarttime(start_t_string);
        request.setEndtime(end_time.getRightText());
        request.setTitle(name.getRightText());
        request.setCtntid(ctntid);

        String postInfoStr = gson.toJson(request);

        okhttp3.RequestBody body = okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json; charset=utf-8"), postInfoStr);


        Api.getDefault(1000).releaseAiHomeWorkSuccess(body)
                .compose(RxSchedulers.<BaseRespose<String>>io_main())
                .map(new Func1<BaseRespose<String>, String>() {
                    @Override
                    public String call(BaseRespose<String> releaseHomeWorkSuccessBaseRespose) {
                        return releaseHomeWorkSuccessBaseRespose.getData();
                    }
                }).subscribe(new RxSubscriber<String>(mContext) {
            @Override
            protected void _onNext(String releaseHomeWorkSuccess) {
                // Success is marked first so that later back presses route through the dialog; the
                // global holder is then cleared before the dialog appears.
                assignSuccess = true;
                ((AppApplication) getApplication()).getGlobalVariableHolder().destroy();
                assignSuccess();
            }
        });
    }

    /**
     * Shows a two-item dialog with no cancel button and no dismissal by outside touch. Position 0
     * returns home and 1 continues assigning; picking an item stores the choice and dismisses the
     * dialog.
     */
    private void assignSuccess() {
        ArrayList<String> menuItems = new ArrayList<>();
        menuItems.add(getString(R.string.back_to_home_page));
        menuItems.add(getString(R.string.continue_assign));
        normalSelectionDialog = new NormalSelectionDialog.Builder(mContext)
                .setlTitleVisible(true)
                .setTitleText(getString(R.string.homework_assign_success)).setTitleTextSize(20)//设置标题
                .setCancelButtonVisible(false)
                .setOnItemListener(new com.wevey.selector.dialog.DialogInterface.OnItemClickListener<NormalSelectionDialog>() {
                    @Override
                    public void onItemClick(NormalSelectionDialog dialog, View button, int position) {
                        switch (position) {
                            case 0://返回首页
                                curPosition = 0;
                                break;
                            case 1://继续布置
                                curPosition = 1;
                                break;
                        }
                        dialog.dismiss();
                    }
                })
                .setCanceledOnTouchOutside(false)
                .build();
        normalSelectionDialog.setDatas(menuItems).show();
        // The listener is attached after show and runs on every dismissal, whether from an item
        // tap or from onBackPressed, and each dismissal finishes the activity.
        normalSelectionDialog.getDialog().setOnDismissListener(new android.content.DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(android.content.DialogInterface dialog) {
                if (curPosition == 0) {
                    mRxManager.post("release_homework_success", "");
                } else if (curPosition == 1) {
                    mRxManager.post("release_homework_success_continue_assign", "");
                }
                ReleaseAiWorkActivity.this.finish();
            }
        });

    }


    @Override
    public void onBackPressed() {
        if (assignSuccess) {
            curPosition = 0;
            normalSelectionDialog.dismiss();
        } else {
            super.onBackPressed();
        }

    }
}
