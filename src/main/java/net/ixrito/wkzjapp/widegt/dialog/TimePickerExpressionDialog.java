/*
 * Shows a bottom-anchored dialog with year, month and day wheels and hands the picked date back as
 * a string when the complete button is tapped. newInstance stores the current selection and the
 * earliest allowed date as arguments. onCreateView inflates the layout, and initView reads those
 * arguments, builds the picker, then applies the selection. The picker keeps customTime in step
 * with the wheels: every wheel change calls returnData, which fires the select callback that
 * rewrites customTime. The complete tap passes customTime to the registered listener.
 */
package net.ixrito.wkzjapp.widegt.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;
import java.util.Date;

import net.ixrito.common.commonutils.TimeUtil;
import net.ixrito.wkzjapp.R;

public class TimePickerExpressionDialog extends DialogFragment {
    /**
     * Selected date in TimeUtil.dateFormatYMD2 form. It starts as the passed argument, is
     * overwritten by the picker's select callback, and is handed unchanged to the listener.
     */
    private String customTime;
    /**
     * Earliest selectable date in dateFormatYMD2 form; when it is null or empty, initTimePicker
     * uses its fixed default start instead.
     */
    private String startTime;
    private FrameLayout fl_time_picker;
    private TextView tv_complete;
    /**
     * Built in initTimePicker, so it must exist before updateChooseTime or the complete tap use
     * it.
     */
    private TimePickerView pvTime;

    /**
     * @param customTime 当前选中的时间
     * @param startTime   开始时间
     */
    public static TimePickerExpressionDialog newInstance(String customTime,String startTime) {
        // The keys written here must match the ones initView reads back.
        Bundle bundle = new Bundle();
        TimePickerExpressionDialog pe = new TimePickerExpressionDialog();
        bundle.putString("customTime", customTime);
        bundle.putString("startTime", startTime);
        pe.setArguments(bundle);
        return pe;
    }

    /**
     * Optional; while it is null a complete tap only refreshes customTime and reports nothing.
     */
    private OnCompleteClickListener onCompleteClickListener;

    public void setOnCompleteListener(OnCompleteClickListener onCompleteClickListener) {
        this.onCompleteClickListener = onCompleteClickListener;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Pins the dialog to the bottom edge at full screen width; the transparent window
        // background lets the layout's own background show through.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        // getDialog() is null when the fragment isn't shown as a dialog, so the window animation
        // is set only when a dialog exists.
        if (dialog != null) {
            dialog.getWindow().setWindowAnimations(R.style.pop_voice_animation);
        }
        View root = inflater.inflate(R.layout.dialog_time_picker, container, false);
        initView(root);
        return root;
    }

    private void initView(View root) {
        Bundle bundle = getArguments();
        customTime = bundle.getString("customTime");
        startTime = bundle.getString("startTime");
        fl_time_picker = (FrameLayout) root.findViewById(R.id.fl_time_picker);
        tv_complete = (TextView) root.findViewById(R.id.tv_complete);
        // The picker is built after fl_time_picker is found, because it draws into that frame, and
        // before updateChooseTime, which calls into pvTime.
        initTimePicker();
        updateChooseTime(customTime);

        tv_complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the wheels first, so the day they show is passed even if they never moved.
                pvTime.returnData();
                if (onCompleteClickListener != null) {
                    onCompleteClickListener.setCompleteListener(customTime);
                }
            }
        });
    }



    /**
     * 弹出日期时间选择器
     */
    private void initTimePicker() {
        // Today is the initial selection; updateChooseTime replaces it when a customTime was
        // passed.
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        if(!TextUtils.isEmpty(startTime)){
            Date date = TimeUtil.getDateByFormat(startTime, TimeUtil.dateFormatYMD2);
            startDate.setTime(date);
        }else {
            //未指定开始时间时使用默认起始日期
            startDate.set(2014,0,23);
        }

        Calendar endDate = Calendar.getInstance();
        // The upper bound is today's year, month and day from TimeUtil, so no later day can be
        // picked.
        endDate.set(TimeUtil.getYear(),TimeUtil.getMonth(),TimeUtil.getDay());

        //时间选择器
        pvTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Written in the same format that updateChooseTime parses, so a value passed back
                // into newInstance round-trips.
                customTime = TimeUtil.getStringByFormat(date, TimeUtil.dateFormatYMD2);

            }
        })
                .setLayoutRes(R.layout.classmember_pickerview_custom_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                    }
                })
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                        // Forces the select callback on every wheel move, so customTime follows
                        // the wheels without waiting for a confirm.
                        pvTime.returnData();
                    }
                })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "", "", "")
                .setDividerColor(ContextCompat.getColor(getActivity(), R.color.app_base_background))
                .setContentTextSize(22)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setDecorView(fl_time_picker)
                .setBackgroundId(0)
                .setOutSideCancelable(false)
                .build();
        // With outside taps and the back key both ignored, the picker view stays visible for as
        // long as the dialog is open.
        pvTime.setKeyBackCancelable(false);
        pvTime.show(false);

    }
    private void updateChooseTime(String time) {
        // Null or empty input leaves the wheels on today's date.
        if(!TextUtils.isEmpty(time)){
            Calendar selectedDate = Calendar.getInstance();
            Date date = TimeUtil.getDateByFormat(time, TimeUtil.dateFormatYMD2);
            selectedDate.setTime(date);
            pvTime.setDate(selectedDate);
        }
    }

    public interface OnCompleteClickListener {
        void setCompleteListener(String customTime);
    }
}
