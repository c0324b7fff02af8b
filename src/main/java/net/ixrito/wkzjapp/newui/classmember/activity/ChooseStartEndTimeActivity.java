/*
 * Shows the start and end dates passed in the launch intent and lets the user change either one
 * through a date dialog. On confirm, the pair is checked and posted on the event bus under
 * comment_one_select_date_success, and the screen closes. The dates are held in the start and end
 * fields. The dialog callback updates both a field and its text, and only the fields are checked
 * and sent.
 */
package net.ixrito.wkzjapp.newui.classmember.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import java.util.Calendar;
import java.util.Locale;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.basewidegt.base.TitleBar;
import net.ixrito.wkzjapp.bean.RankingDate;

/**
 * Picks the period whose remarks are shown: a start and an end date (yyyy-MM-dd). On sending,
 * the open member log reloads for the new period.
 */
public class ChooseStartEndTimeActivity extends BaseActivity {
    @Bind(R.id.tb)
    TitleBar tb;
    @Bind(R.id.tv_start_time)
    TextView tv_start_time;
    @Bind(R.id.tv_end_time)
    TextView tv_end_time;

    /**
     * Null if the caller passed no date. In that case checkTime refuses to send until one is
     * picked.
     */
    private String start;
    private String end;

    /**
     * Either date may be null or empty, and the screen then shows it blank.
     */
    public static Intent getLaunchIntent(Context context, String start, String end) {
        Intent intent = new Intent(context, ChooseStartEndTimeActivity.class);
        intent.putExtra("tag_start_time", start);
        intent.putExtra("tag_end_time", end);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.classmember_act_choose_start_end_time;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        start = getIntent().getStringExtra("tag_start_time");
        end = getIntent().getStringExtra("tag_end_time");
        tv_start_time.setText(start);
        tv_end_time.setText(end);
        tb.setTitleText(getString(R.string.choose_start_end_time));
        tb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tb.setRightTitleVisibility(true);
        tb.setRightTitle(getString(R.string.sure));
        tb.setOnRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the check fails, the screen stays open so the user can correct the dates.
                if (checkTime(start, end)) {
                    // The period travels inside a RankingDate, with the start in nextDayFormat and
                    // the end in lastDayOfWeek. A receiver of the bus event must read those two
                    // fields.
                    RankingDate rankingDate = new RankingDate();
                    rankingDate.setNextDayFormat(start);
                    rankingDate.setLastDayOfWeek(end);
                    mRxManager.post("comment_one_select_date_success", rankingDate);
                    finish();
                }
            }
        });
    }

    /**
     * Both dates must be chosen and the start may not come after the end. Dates are yyyy-MM-dd,
     * so comparing the texts compares the days.
     */
    public static boolean checkTime(String start, String end) {
        if (TextUtils.isEmpty(start) || TextUtils.isEmpty(end)) {
            ToastUitl.showShort("请选择开始和结束时间");
            return false;
        }
        // Equal texts compare as 0 and pass, so a period of a single day is accepted.
        if (start.compareTo(end) > 0) {
            ToastUitl.showShort("开始时间不能晚于结束时间");
            return false;
        }
        return true;
    }

    @OnClick({R.id.tv_start_time, R.id.tv_end_time})
    public void click(final View view) {
        // The dialog always opens on today's date, not on the date already shown.
        Calendar calendar = Calendar.getInstance();
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                // DatePicker months count from 0, so month 8 and day 5 become -09-05. Zero padding
                // keeps every date ten characters long, which is what lets checkTime compare them
                // as text. The fixed locale keeps the digits ASCII in any device language.
                String date = String.format(Locale.CHINA, "%04d-%02d-%02d", year, month + 1, dayOfMonth);
                // The tapped view decides which end of the period changes. Any id other than the
                // start text sets the end.
                if (view.getId() == R.id.tv_start_time) {
                    start = date;
                    tv_start_time.setText(date);
                } else {
                    end = date;
                    tv_end_time.setText(date);
                }
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }
}
