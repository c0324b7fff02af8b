/*
 * Lets a live-stream publisher enter or edit one chapter: a title, a start time and a duration.
 * Values passed in the launch intent prefill both the rows and a shared AddLiveChapterEven, and
 * the start-time and duration pickers then update that event. The title is copied from the input
 * only when the user confirms. The confirm button checks the title, start time and duration in
 * that order, and once all three are set it posts the event under a modify or add tag and closes
 * the screen.
 */
package net.ixrito.wkzjapp.ui.live.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.commonutils.KeyBordUtil;
import net.ixrito.common.commonutils.TimeUtil;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.event.AddLiveChapterEven;
import net.ixrito.wkzjapp.widegt.ModifyItemView;

/**
 * 直播发布者添加直播章节
 */

public class AddLiveChapterActivity extends BaseActivity {
    private static final String TAG = "AddLiveChapterActivity";
    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.pd_title)
    ModifyItemView pd_title;
    @Bind(R.id.pd_start_time)
    ModifyItemView pd_start_time;
    @Bind(R.id.pd_live_time)
    ModifyItemView pd_live_time;
    private String title;
    private long starttime, endtime;
    private AddLiveChapterEven addLiveChapterEven;

    /**
     * Times are epoch milliseconds. Passing 0 for starttime opens the screen in add mode, and any
     * other value opens it in modify mode.
     */
    public static Intent getLaunchIntent(Context context, String title, long starttime, long endtime) {
        Intent intent = new Intent(context, AddLiveChapterActivity.class);
        intent.putExtra("tag_title", title);
        intent.putExtra("tag_start_time", starttime);
        intent.putExtra("tag_end_time", endtime);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_add_live_chapter;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        initHeader();
        getIntentData();
    }

    /**
     * A zero time extra counts as absent, so that row stays empty and the matching event field is
     * not set.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        title = intent.getStringExtra("tag_title");
        starttime = intent.getLongExtra("tag_start_time", 0);
        endtime = intent.getLongExtra("tag_end_time", 0);

        addLiveChapterEven = new AddLiveChapterEven();
        if (!TextUtils.isEmpty(title)) {
            addLiveChapterEven.setTitle(title);
            pd_title.setText(title);
        }
        if (starttime != 0) {
            addLiveChapterEven.setStarttime(starttime);
            pd_start_time.setText(TimeUtil.getStringByFormat(starttime, TimeUtil.dateFormat));
        }
        if (endtime != 0) {
            // Duration is stored as a millisecond difference: start 1,000,000 and end 6,400,000
            // give 5,400,000 ms, and 5,400 seconds go to converSecond for display.
            addLiveChapterEven.setLasttime(endtime - starttime);
            pd_live_time.setText(TimeUtil.converSecond((endtime - starttime) / 1000));
        }
    }

    private void initHeader() {
        ntb.setTitleText(getString(R.string.add_live_chapter));
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ntb.setRightTitleVisibility(true);
        ntb.setRightTitle(getString(R.string.ensure));

        ntb.setOnRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks stop at the first missing value and show its toast. Start time and
                // duration are read from the event, so they count as missing while they are still
                // 0.
                if (TextUtils.isEmpty(pd_title.getInputText())) {
                    ToastUitl.showShort(getString(R.string.live_title_cannot_be_null));
                } else if (addLiveChapterEven.getStarttime() == 0) {
                    ToastUitl.showShort(getString(R.string.live_start_time_cannot_be_null));
                } else if (addLiveChapterEven.getLasttime() == 0) {
                    ToastUitl.showShort(getString(R.string.live_end_time_cannot_be_null));
                } else {
                    add();
                }
            }
        });
    }

    private void add() {
        // The title is read from the input box here, so text typed after launch replaces the title
        // from the intent.
        addLiveChapterEven.setTitle(pd_title.getInputText());
        // The tag depends on the starttime intent extra, not on the picked time. A screen opened
        // with a start time reports a modification even if the user changed that time.
        if (starttime != 0) {
            mRxManager.post("modify_live_chapter_success", addLiveChapterEven);
        } else {
            mRxManager.post("add_live_chapter_success", addLiveChapterEven);
        }
        finish();
    }

    @OnClick({R.id.pd_title, R.id.pd_start_time, R.id.pd_live_time})
    public void click(View view) {
        setConcurrenceView(view);
        switch (view.getId()) {
            // A tap on the title row only reaches setConcurrenceView; the switch opens a picker
            // for the other two rows.
            default:
                break;
            case R.id.pd_start_time:
                modifyStartTime((ModifyItemView) view);
                break;
            case R.id.pd_live_time:
                modifyEndTime((ModifyItemView) view);
                break;

        }
    }


    /**
     * 选择直播时长（小时）
     */
    private void modifyEndTime(final ModifyItemView time) {
        // Hides the soft keyboard of the title input before the hour picker opens.
        KeyBordUtil.hideSoftKeyboard(pd_title.getEt());
        final String[] textArray = getResources().getStringArray(R.array.live_time);
        final List<String> hourList = Arrays.asList(textArray);
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Each live_time entry is read as a number of hours, so every entry must parse as
                // a float. For example, 1.5 becomes 1.5 × 3,600,000 = 5,400,000 ms, and 5,400
                // seconds are displayed.
                long livetime = (long) (Float.valueOf(hourList.get(options1)) * (60 * 60 * 1000));
                addLiveChapterEven.setLasttime(livetime);
                pd_live_time.setText(TimeUtil.converSecond((long) ((Float.valueOf(hourList.get
                        (options1))) * 60 * 60)));
            }
        })
                .setLabels("小时", "", "")
                .build();
        pvOptions.setPicker(hourList);//一级选择器

        pvOptions.show();
    }

    //开始时间选择
    private void modifyStartTime(final ModifyItemView time) {
        KeyBordUtil.hideSoftKeyboard(pd_title.getEt());
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // The earliest selectable start is 65 minutes from now. In the end date below, month 11
        // means December, because Calendar months count from 0.
        startDate.setTime(new Date(System.currentTimeMillis() + 65 * 60 * 1000));
        startDate.set(startDate.get(Calendar.YEAR), startDate.get(Calendar.MONTH), startDate.get
                (Calendar.DATE), startDate.get(Calendar.HOUR_OF_DAY), startDate.get(Calendar.MINUTE));
        endDate.set(2028, 11, 31);
        TimePickerView pvTime = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Only the event is updated. The starttime field from the intent keeps its value,
                // and add() uses that field to choose its tag.
                addLiveChapterEven.setStarttime(date.getTime());
                time.setText(TimeUtil.getStringByFormat(date, TimeUtil.dateFormat));
            }
        })
                .setType(new boolean[]{true, true, true, true, true, false})//显示年月日时分
                .setLabel("-", "-", " ", ":", " ", "")
                .isCyclic(false)//是否循环滚动
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .build();
        // If a start time is already held, the picker opens on it instead of its default. The
        // milliseconds are formatted to a string and parsed back with TimeUtil.toDate to build the
        // Calendar.
        if (addLiveChapterEven.getStarttime() != 0) {
            Calendar curtDate = Calendar.getInstance();
            curtDate.setTime(TimeUtil.toDate(TimeUtil.getStringByFormat(addLiveChapterEven.getStarttime(), TimeUtil.dateFormatYMDHMS)));
            pvTime.setDate(curtDate);
        }
        pvTime.show();
    }
}
