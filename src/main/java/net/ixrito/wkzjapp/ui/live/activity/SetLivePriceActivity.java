/*
 * Lets the user set a live session's list price and, optionally, a bargain price with an end time.
 * The result is sent as a SetLivePriceEven under "set_live_price_success" through mRxManager, and
 * the screen then closes. initView reads the launch extras into fields, fills the form from them,
 * and ties the bargain section's visibility to a checkbox. The title bar's right action checks the
 * typed prices. If the relevant fields are empty, freeLive asks the user to confirm before zeros
 * are posted. The time picker's callbacks write endTime, which the submit path and freeLive read
 * later.
 */
package net.ixrito.wkzjapp.ui.live.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Date;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.commonutils.TimeUtil;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.event.SetLivePriceEven;

public class SetLivePriceActivity extends BaseActivity {

    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.et_line_price)
    EditText et_line_price;
    @Bind(R.id.et_bargin_price)
    EditText et_bargin_price;
    @Bind(R.id.tv_time)
    AppCompatTextView tv_time;
    @Bind(R.id.cb_bargin)
    CheckBox cb_bargin;
    @Bind(R.id.ll_bargin)
    View    ll_bargin;

    /**
     * linePrice and price are read once from the launch intent and only used to fill the form.
     * Submission reads the EditTexts instead.
     */
    private float linePrice;
    private float price;
    /**
     * Holds the launch extra (which can be null), the picker result in TimeUtil.dateFormatYMDHMS,
     * or "" after the picker's clear button.
     */
    private String endTime;
    private TimePickerView pvTime;

    /**
     * The extra keys must match those read in getIntentData. A price of 0 is what showInfo treats
     * as "no bargain set".
     */
    public static Intent getLaunchIntent(Context context, float linePrice, float price, String endTime) {
        Intent i = new Intent(context, SetLivePriceActivity.class);
        i.putExtra("tag_price", price);
        i.putExtra("tag_line_price", linePrice);
        i.putExtra("tag_end_time", endTime);
        return i;

    }

    @Override
    public int getLayoutId() {
        return R.layout.act_set_live_price;
    }

    @Override
    public void initView() {
        initHeader();
        // The intent must be read before showInfo, because showInfo decides what to show from
        // price, linePrice and endTime.
        getIntentData();
        showInfo();
    }

    private void showInfo() {
        // A zero bargain price means the checkbox starts unchecked and the bargain section is
        // hidden. For example, launching with linePrice 99 and price 0 shows only "99.0" in the
        // list price field.
        if (price == 0f) {
            cb_bargin.setChecked(false);
            ll_bargin.setVisibility(View.GONE);
            // Zero is shown as an empty field rather than "0.0". Float concatenation gives text
            // such as "99.0", and the cursor is then moved to the end of it (index 4 here).
            et_line_price.setText(linePrice == 0f ? "" : linePrice + "");
            String text = et_line_price.getText().toString();
            et_line_price.setSelection(TextUtils.isEmpty(text) ? 0 : text.length());
        } else {
            cb_bargin.setChecked(true);
            ll_bargin.setVisibility(View.VISIBLE);
            et_line_price.setText(linePrice == 0f ? "" : linePrice + "");
            String text = et_line_price.getText().toString();
            et_line_price.setSelection(TextUtils.isEmpty(text) ? 0 : text.length());
            et_bargin_price.setText(price == 0f ? "" : price + "");
            String text1 = et_bargin_price.getText().toString();
            et_bargin_price.setSelection(TextUtils.isEmpty(text1) ? 0 : text1.length());
            tv_time.setText(endTime);
        }

        // The listener is attached after the initial setChecked, so filling the form does not go
        // through it. From here on, every toggle shows or hides ll_bargin.
        cb_bargin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ll_bargin.setVisibility(View.VISIBLE);
                } else {
                    ll_bargin.setVisibility(View.GONE);
                }
            }
        });
    }

    private void getIntentData() {
        Intent intent = getIntent();
        // Missing extras default to 0f, so a launch without prices opens in the no-bargain state.
        this.price = intent.getFloatExtra("tag_price", 0f);
        this.linePrice = intent.getFloatExtra("tag_line_price", 0f);
        this.endTime = intent.getStringExtra("tag_end_time");
    }

    @Override
    public void initPresenter() {

    }

    private void initHeader() {
        ntb.setTitleText(getString(R.string.set_bargin));
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ntb.setRightTitleVisibility(true);
        ntb.setRightTitle(getString(R.string.complete));
        // Submits the form. Either it posts an event and finishes, or it shows the free-live
        // confirmation.
        ntb.setOnRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String bargin = et_bargin_price.getText().toString();
                String line = et_line_price.getText().toString();
                // These parses only validate the input and their results are discarded. The
                // bargain field is checked only while the checkbox is ticked. For example, "12.5"
                // passes, while "abc" shows a toast and stops the submit.
                try {
                    Float.parseFloat(TextUtils.isEmpty(line) ? "0" : line);
                    Float.parseFloat(TextUtils.isEmpty(bargin) || !cb_bargin.isChecked() ? "0" : bargin);
                } catch (NumberFormatException e) {
                    ToastUitl.showShort(getString(R.string.please_input_price));
                    return;
                }
                // With bargain on: if both fields are empty, the user is asked to confirm a free
                // live. Otherwise each empty field counts as 0. For example, line "100" with
                // bargain "" posts (100, 0, endTime).
                if (cb_bargin.isChecked()) {
                    if (TextUtils.isEmpty(line) && TextUtils.isEmpty(bargin)) {
                        freeLive();
                    } else {
                        mRxManager.post("set_live_price_success", new SetLivePriceEven(
                                TextUtils.isEmpty(line) ? 0f : Float.parseFloat(line),
                                TextUtils.isEmpty(bargin) ? 0f : Float.parseFloat(bargin),
                                endTime
                        ));
                        finish();
                    }
                } else {
                    // With bargain off, the bargain field is ignored. The event carries 0f first,
                    // the line value second, and an empty end time. For example, line "50" posts
                    // (0, 50, "").
                    if (TextUtils.isEmpty(line)) {
                        freeLive();
                    } else {
                        mRxManager.post("set_live_price_success", new SetLivePriceEven(0f, TextUtils.isEmpty(line) ? 0f : Float.parseFloat(line), ""));
                        finish();
                    }
                }
            }
        });
    }

    /**
     * Asks the user to confirm a zero price. Confirm posts both prices as 0 and keeps endTime only
     * if the checkbox is ticked. Cancel closes just the dialog and leaves the form open.
     */
    private void freeLive() {
        new SweetAlertDialog(this, SweetAlertDialog.NORMAL_TYPE)
                .setCancelText(getString(R.string.cancel))
                .setConfirmText(getString(R.string.confirm))
                .setTitleText(getString(R.string.live_price_zero))
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        mRxManager.post("set_live_price_success", new SetLivePriceEven(0f, 0f, cb_bargin.isChecked() ? endTime : ""));
                        // The dialog is cancelled before finish so it is not left attached to a
                        // closing activity.
                        sweetAlertDialog.cancel();
                        finish();
                    }
                })
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.cancel();
                    }
                })
                .show();
    }

    @OnClick({R.id.tv_time})
    public void click(View view) {
        setConcurrenceView(view);
        switch (view.getId()) {
            case R.id.tv_time:
                chooseEndTime();
                break;
        }
    }

    /**
     * Builds a new picker on every click and stores it in pvTime, so the custom-layout buttons can
     * dismiss it. The progress dialog spans the build-and-show step.
     */
    private void chooseEndTime() {
        startProgressDialog();
        pvTime = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                tv_time.setText(TimeUtil.getStringByFormat(date, TimeUtil.dateFormatYMDHM));
                endTime = TimeUtil.getStringByFormat(date, TimeUtil.dateFormatYMDHMS);
            }
        })
                .setType(new boolean[]{true, true, true, true, true, false})
                .setLabel("-", "-", "-", ":", " ", "")
                .isCyclic(false)//是否循环滚动
                .setLayoutRes(R.layout.desgin_picker_account, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        TextView tv_clear = (TextView) v.findViewById(R.id.tv_clear);
                        TextView tv_cancel = (TextView) v.findViewById(R.id.tv_cancel);
                        TextView tv_complete = (TextView) v.findViewById(R.id.tv_complete);
                        tv_clear.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Clear empties both endTime and the label. A later submit with
                                // the bargain ticked then posts "" as the end time.
                                pvTime.dismiss();
                                endTime = "";
                                tv_time.setText("");
                            }
                        });
                        tv_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Cancel only dismisses the picker, leaving endTime and the label
                                // unchanged.
                                pvTime.dismiss();
                            }
                        });
                        tv_complete.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData passes the wheels' current date to onTimeSelect
                                // above, which must happen before the dismiss.
                                pvTime.returnData();
                                pvTime.dismiss();
                            }
                        });
                    }
                })
                .build();
        pvTime.show();
        stopProgressDialog();
    }
}
