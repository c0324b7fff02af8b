/*
 * Shows a list of classes fetched from the server, under a header with name, start-time and
 * end-time items, and lets the user tick classes that have students. It then posts a JSON release
 * request built from the ticked ids, the header texts and the app-wide homework holder. Ticked ids
 * live in clsidList and in each ClassPreview's choose flag, which the row listeners keep in step.
 * After a successful post, assignSuccess flips, the holder is destroyed, and a two-item dialog
 * decides which event is posted before the activity finishes.
 */
package net.ixrito.wkzjapp.ui.homework.activity;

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
import net.ixrito.wkzjapp.bean.base.IHomeWork;
import net.ixrito.wkzjapp.ui.other.activity.EditNameActivity;
import net.ixrito.wkzjapp.utils.SpannableStringUtils;
import net.ixrito.wkzjapp.widegt.CircleImageView;
import net.ixrito.wkzjapp.widegt.CommonItemView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.functions.Func1;

public class ReleaseHomeWorkActivity extends BaseActivity {

    @Bind(R.id.ir)
    IRecyclerView ir;
    @Bind(R.id.ntb)
    NormalTitleBar ntb;

    /**
     * Created in initRecyclerView over classList. loadData later swaps its rows with replaceAll.
     */
    private CommonRecycleViewAdapter<ClassPreview> adapter;
    private CommonItemView end_time;
    private CommonItemView start_time;
    private CommonItemView name;
    /**
     * Set only after the server accepts the release. It switches the back arrow and the back key
     * away from a plain exit.
     */
    private boolean assignSuccess = false;
    /**
     * Null until assignSuccess() builds it. onBackPressed touches it only once assignSuccess is
     * true.
     */
    private NormalSelectionDialog normalSelectionDialog;
    /**
     * Dialog choice: 0 is back to home, 1 is continue assigning. It starts at 0, so a dismissal
     * without an item tap posts the home event.
     */
    private int curPosition = 0;

    private ArrayList<ClassPreview> classList = new ArrayList<>();
    /**
     * Class ids ticked for release. A tick appends an id and an untick removes one occurrence, so
     * each selected id appears once while the checkbox and choose flag agree.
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
        // Order matters: initRecyclerView creates the adapter and header items before loadData's
        // response can call adapter.replaceAll.
        initHeader();
        initRecyclerView();
        loadData();

    }


    private void loadData() {

        // The class list request goes through the shared io_main transformer, and the data of each
        // response replaces the adapter's rows.
        Api.getDefault(1000)
                .getSimpleCls()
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

                // The label is the class name followed by its student count in parentheses. A
                // class with zero students is drawn in common_gray, and others in text_color.
                tv_cls_name.setText(SpannableStringUtils.getBuilder(classPreview.getClassname() + "(" + classPreview.getStudentnum() + "人)").with(mContext)
                        .setForegroundColor(classPreview.getStudentnum() == 0 ? getResources().getColor(R.color.common_gray) : getResources().getColor(R.color.text_color)).create());

                final CheckBox cb_choose = helper.getView(R.id.cb_choose);


                // Only classes with at least one student get an enabled box and selection
                // listeners. Rows are recycled, so both branches reassign the root listener on
                // every bind.
                if (classPreview.getStudentnum() > 0) {
                    cb_choose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Android has already toggled the box before onClick runs, so
                            // isChecked() is the new state.
                            CheckBox c = (CheckBox) v;
                            if (c.isChecked()) {
                                clsidList.add(classPreview.getClsid());
                                classPreview.setChoose(true);
                            } else {
                                // Integer.valueOf selects List.remove(Object). Passing the int
                                // would remove by index instead, so clsid 42 would target the 43rd
                                // entry.
                                clsidList.remove(Integer.valueOf(classPreview.getClsid()));
                                classPreview.setChoose(false);
                            }
                        }
                    });

                    helper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A row tap flips the box by hand and then reads the new state,
                            // mirroring the box's own listener so both paths update clsidList the
                            // same way.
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
                        public void onClick(View v) {
                            showShortToast("该班级内没有学生");
                        }
                    });

                }

                // Restores the box from the model on every bind. setChecked does not fire an
                // OnClickListener, so this never adds or removes ids.
                cb_choose.setChecked(classPreview.isChoose());


                CircleImageView iv_logo = helper.getView(R.id.iv_logo);
                ImageLoaderUtils.displayWithSignature(mContext, iv_logo, classPreview.getThumbsmall(), R.drawable.class_default_stu_logo, R.drawable.class_default_stu_logo, AppApplication.get("class_portrait", ""));

            }
        };


        // Refresh and load-more are switched off because the whole class list arrives in the
        // single loadData request.
        initRecyclerViewHeader();
        ir.setRefreshEnabled(false);
        ir.setLoadMoreEnabled(false);

        ir.setLayoutManager(new LinearLayoutManager(mContext));
        ir.setAdapter(adapter);
    }

    /**
     * Inflates the form header and keeps its three items in fields, which releaseHomeWork and
     * requestRelease read later. It wires name to EditNameActivity and both time items to the
     * picker.
     */
    private void initRecyclerViewHeader() {

        View header = View.inflate(mContext, R.layout.header_release_homework, null);

        end_time = (CommonItemView) header.findViewById(R.id.end_time);
        start_time = (CommonItemView) header.findViewById(R.id.start_time);
        name = (CommonItemView) header.findViewById(R.id.name);
        name.setRightTextClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ReleaseHomeWorkActivity.this, EditNameActivity.class);
                // The trimmed current title is sent for editing. The reply arrives in
                // onActivityResult under request code 10000.
                intent.putExtra("name", name.getRightText().trim());
                intent.putExtra("type", "edit_home_work_name");
                startActivityForResult(intent, 10000);
            }
        });

        end_time.setRightTextClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimePicker(end_time);
            }
        });

        start_time.setRightTextClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimePicker(start_time);
            }
        });

        // Defaults: the title is today's date in yyyy-MM-dd plus a fixed suffix, and the end time
        // is TimeUtil.getNextDay(7). The start item is not set here.
        name.setRightText(TimeUtil.getCurrentDate("yyyy-MM-dd") + "作业");

        end_time.setRightText(TimeUtil.getNextDay(7));

        ir.addHeaderView(header);
    }


    private void initHeader() {

        ntb.setLeftImagSrc(R.drawable.ic_arrow_back);
        ntb.setBackVisibility(true);
        ntb.setTitleText(getString(R.string.release_homework));
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After a successful release the arrow only posts the success event; it does not
                // call finish here.
                if (assignSuccess) {
                    mRxManager.post("release_homework_success", "");
                } else {
                    finish();
                }
            }
        });
    }


    /**
     * timeItem is whichever item was tapped, start or end.
     */
    private void showTimePicker(final CommonItemView timeItem) {

        // The six flags turn on the year, month, day, hour, minute and second wheels, the labels
        // are the separators after each wheel, and isCyclic lets the wheels wrap. The chosen Date
        // is written back as text in TimeUtil.dateFormat.
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                timeItem.setRightText(TimeUtil.getStringByFormat(date, TimeUtil.dateFormat));
            }
        })
                .setType(new boolean[]{true, true, true, true, true, true})
                .setLabel("-", "-", " ", ":", " ", "")
                .isCyclic(true)
                .build();
        pvTime.show();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the edit-name request 10000 with result code 10001 replaces the title; any other
        // result leaves it unchanged.
        if (requestCode == 10000 && resultCode == 10001) {
            String homeWorkName = data.getStringExtra("name");
            name.setRightText(homeWorkName);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.class_float_btn})
    public void click(View view) {
        setConcurrenceView(view);
        switch (view.getId()) {
            // No break follows, but the next label is the empty default, so control simply leaves
            // the switch.
            case R.id.class_float_btn:
                releaseHomeWork();
            default:
                break;
        }


    }


    private void releaseHomeWork() {

        // Checks run in order and stop at the first failure: title, at least one class, end time,
        // then start and end differing.
        if (name.getRightText() == null || "".equals(name.getRightText())) {
            showShortToast("请输入作业名称");
        } else if (clsidList.size() == 0) {
            showShortToast("请选择要发布的班级");
        } else if (end_time.getRightText() == null || "".equals(end_time.getRightText())) {
            showShortToast("请输入截止时间");
        } else {

            String start_t_string;
            // When the start item shows this literal word, the current time formatted with
            // dateFormatYMDHMS is sent instead.
            if (start_time.getRightText().equals("立即")) {
                start_t_string = TimeUtil.getCurrentDate(TimeUtil.dateFormatYMDHMS);
            } else {
                start_t_string = start_time.getRightText();
            }

            // Start and end are compared as text only: identical strings are rejected and any
            // other pair is sent.
            if (start_t_string.equals(end_time.getRightText())) {
                showShortToast("开始截止时间不能相同");
            } else {
                requestRelease(start_t_string);
            }


        }
    }

    private void requestRelease(String start_t_string) {

        ReleaseHomeWorkRequest request = new ReleaseHomeWorkRequest();

        Gson gson = new Gson();
        request.setClsid(clsidList);
        request.setStarttime(start_t_string);
        request.setEndtime(end_time.getRightText());
        request.setTitle(name.getRightText());

        List<ReleaseHomeWorkRequest.ItemdataBean> list = new ArrayList<>();
        // Each homework item in the app-wide holder becomes one itemdata entry carrying its resid
        // and type. An empty holder yields an empty itemdata list.
        for (IHomeWork iHomeWork : ((AppApplication) getApplication()).getGlobalVariableHolder().getAllHomeWork()) {
            ReleaseHomeWorkRequest.ItemdataBean itemdataBean = new ReleaseHomeWorkRequest.ItemdataBean();
            itemdataBean.setResid(iHomeWork.getHomeWorkResid());
            itemdataBean.setType(iHomeWork.getHomeWorkType());
            list.add(itemdataBean);
        }

        request.setItemdata(list);

        String postInfoStr = gson.toJson(request);

        // Gson's JSON is posted as a UTF-8 JSON body. map unwraps the response's data string,
        // whose content _onNext does not read.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), postInfoStr);
        Api.getDefault(1000)
                .releaseHomeWorkSuccess(body)
                .compose(RxSchedulers.<BaseRespose<String>>io_main())
                .map(new Func1<BaseRespose<String>, String>() {
                    @Override
                    public String call(BaseRespose<String> releaseHomeWorkSuccessBaseRespose) {
                        return releaseHomeWorkSuccessBaseRespose.getData();
                    }
                })
                .subscribe(new RxSubscriber<String>(mContext) {
                    @Override
                    protected void _onNext(String releaseHomeWorkSuccess) {
                        // The flag is set before the dialog opens so the back paths switch to the
                        // success handling. The holder is destroyed only once _onNext runs.
                        assignSuccess = true;
                        ((AppApplication) getApplication()).getGlobalVariableHolder().destroy();
                        assignSuccess();
                    }
                });

    }

    private void assignSuccess() {

        ArrayList<String> menuItems = new ArrayList<>();
        menuItems.add(getString(R.string.back_to_home_page));
        menuItems.add(getString(R.string.continue_assign));
        // There is no cancel button and outside touches do not close the dialog, so it ends
        // through an item tap or a dismiss call.
        normalSelectionDialog = new NormalSelectionDialog.Builder(mContext)
                .setlTitleVisible(true)
                .setTitleText(getString(R.string.homework_assign_success))
                .setTitleTextSize(20)
                .setCancelButtonVisible(false)
                .setOnItemListener(new com.wevey.selector.dialog.DialogInterface.OnItemClickListener<NormalSelectionDialog>() {
                    @Override
                    public void onItemClick(NormalSelectionDialog dialog, View button, int position) {
                        // Only positions 0 and 1 change curPosition; any other position keeps the
                        // earlier value.
                        switch (position) {
                            case 0:
                                curPosition = 0;
                                break;
                            case 1:
                                curPosition = 1;
                                break;
                            default:
                                break;
                        }
                        dialog.dismiss();
                    }
                })
                .setCanceledOnTouchOutside(false)
                .build();

        normalSelectionDialog.setDatas(menuItems).show();

        // Every dismissal ends here: it posts the home event for 0 or the continue-assign event
        // for 1, then finishes the activity.
        normalSelectionDialog.getDialog().setOnDismissListener(new android.content.DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(android.content.DialogInterface dialog) {
                if (curPosition == 0) {
                    mRxManager.post("release_homework_success", "");
                } else if (curPosition == 1) {
                    mRxManager.post("release_homework_success_continue_assign", "");
                }
                finish();
            }
        });


    }


    @Override
    public void onBackPressed() {
        // After success the back key selects position 0 and dismisses the dialog, whose listener
        // then posts the home event and finishes.
        if (assignSuccess) {
            curPosition = 0;
            normalSelectionDialog.dismiss();
        } else {
            super.onBackPressed();
        }


    }

}
