/*
 * Builds a pricing form out of an inflated layout of SuperTextView rows: a price, a bargain switch
 * with its price and deadline rows, a free-preview count, and a share switch with its percentage.
 * Each switch shows or hides the rows that depend on it. The deadline and percentage rows open
 * pickers inside this view. Clicks on the price, bargain price and free-preview rows go to the
 * OnElementClickListener so the host can edit them. Setters write text with a unit suffix and
 * getters cut that suffix off, so values should be written through the setters.
 */
package net.ixrito.wkzjapp.widegt.publishdivision;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.allen.library.SuperTextView;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import net.ixrito.common.commonutils.TimeUtil;
import net.ixrito.wkzjapp.R;

/**
 * 描述：付费详情控件
 */

public class PayDetailLayout extends LinearLayout {
    /**
     * Row views bound in init(); the setters and getters below read and write their right-hand
     * text.
     */
    private SuperTextView sp_set_price;
    private SuperTextView sp_set_bargin;
    private SuperTextView sp_bargin_price;
    private SuperTextView sp_bargin_time;
    private SuperTextView sp_set_see_free;
    private SuperTextView sp_set_share_repay;
    private SuperTextView sp_division_percent;

    /**
     * Divider that showSetSeeFree shows and hides together with the free-preview row.
     */
    private View see_free_line;

    public void setOnElementClickListener(OnElementClickListener onElementClickListener) {
        this.onElementClickListener = onElementClickListener;
    }

    /**
     * Receives clicks on the rows this view does not edit itself; while null, those clicks do
     * nothing.
     */
    private OnElementClickListener onElementClickListener;
    public PayDetailLayout(Context context) {
        this(context,null);
    }

    public PayDetailLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public PayDetailLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflates with this LinearLayout as parent, so the findViewById calls below find the
        // inflated rows.
        inflate(getContext(), R.layout.desgin_pay_detail_layout,this);
        sp_set_price = (SuperTextView) findViewById(R.id.sp_set_price);
        sp_set_bargin = (SuperTextView) findViewById(R.id.sp_set_bargin);
        sp_bargin_price = (SuperTextView) findViewById(R.id.sp_bargin_price);
        sp_bargin_time = (SuperTextView) findViewById(R.id.sp_bargin_time);
        sp_set_see_free = (SuperTextView) findViewById(R.id.sp_set_see_free);
        sp_set_share_repay = (SuperTextView) findViewById(R.id.sp_set_share_repay);
        sp_division_percent = (SuperTextView) findViewById(R.id.sp_division_percent);
        see_free_line = findViewById(R.id.see_free_line);
        // Toggling the bargain switch only changes the visibility of the price and deadline rows;
        // their text is kept.
        sp_set_bargin.setSwitchCheckedChangeListener(new SuperTextView.OnSwitchCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                showBargin(b);
            }
        });

        sp_bargin_time.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker range starts at the current time, so a past deadline cannot be
                // picked.
                Calendar startDate = Calendar.getInstance();
                startDate.setTime(new Date(System.currentTimeMillis()));
                //设置系统时间
                Calendar endDate = Calendar.getInstance();
                //设置年月日
                endDate.set(2030,11,31);
                // The end bound passes month 11, and Calendar months are zero-based, so it is the
                // last month of that year.
                TimePickerView pvTime = new TimePickerBuilder(getContext(), new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        // The picked date is stored only as the row's text, which getBarginTime
                        // and hasBaginTime read later.
                        sp_bargin_time.setRightString(TimeUtil.getStringByFormat(date.getTime(),TimeUtil.dateFormatYMDHMS));
                    }
                })
                        .setLabel("-","-"," ",":"," ","")
                        .isCyclic(false)
                        .setRangDate(startDate,endDate)
                        .build();
                pvTime.show();
            }
        });

        // The share switch shows or hides the percentage row, just as the bargain switch does for
        // its rows.
        sp_set_share_repay.setSwitchCheckedChangeListener(new SuperTextView.OnSwitchCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                showPercent(b);
            }
        });

        // Editing is left to the host; the listener gets the clicked row view so it can tell the
        // rows apart.
        sp_set_price.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onElementClickListener != null){
                    onElementClickListener.onElementClick(view);
                }
            }
        });

        sp_bargin_price.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onElementClickListener != null){
                    onElementClickListener.onElementClick(view);
                }
            }
        });

        sp_division_percent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The list is rebuilt on each click and holds 99 strings, "1" through "99".
                List<String> percentList = new ArrayList<>();
                for (int i = 0;i< 99;i++){
                    percentList.add(""+(i + 1));
                }

                OptionsPickerView pvOptions = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        // options1 is a zero-based index into that list, so index 0 shows "1%" and
                        // index 98 shows "99%".
                        sp_division_percent.setRightString((options1+1)+"%");
                    }
                }).setLabels("","","").build();
                pvOptions.setPicker(percentList);
                pvOptions.show();

            }
        });

        sp_set_see_free.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onElementClickListener != null){
                    onElementClickListener.onElementClick(view);
                }
            }
        });

    }

    /**
     * Hidden rows keep their text, so getCanSeeNum still returns the last count.
     */
    public void showSetSeeFree(boolean v){
        sp_set_see_free.setVisibility(v ? VISIBLE : GONE);
        see_free_line.setVisibility(v ? VISIBLE : GONE);
    }

    /**
     * Showing the switch also shows the price and deadline rows, even while the switch is off.
     */
    public void showSetBargin(boolean v){
        sp_set_bargin.setVisibility(v ? VISIBLE : GONE);
        showBargin(v);
    }

    private void showPercent(boolean b){
        sp_division_percent.setVisibility(b ? VISIBLE : GONE);
    }

    private void showBargin(boolean b){
        sp_bargin_price.setVisibility(b ? VISIBLE : GONE);
        sp_bargin_time.setVisibility(b ? VISIBLE : GONE);
    }


    public void setPrice(String price){
        sp_set_price.setRightString(price+getContext().getString(R.string.yuan));
    }

    /**
     * A non-numeric string throws NumberFormatException. "0" hides the rows and leaves the switch
     * as it was, while "9.9" shows them and turns the switch on.
     */
    public void setBarginPrice(String barginPrice){
        boolean isShowBargin = Float.parseFloat(barginPrice) > 0;
        showBargin(isShowBargin);
        if (isShowBargin){
            sp_set_bargin.setSwitchIsChecked(true);
        }
        sp_bargin_price.setRightString(barginPrice+getContext().getString(R.string.yuan));
    }

    /**
     * Follows the same rule as setBarginPrice for the share switch, so "30" shows the row as
     * "30%".
     */
    public void setPercent(String percent){
        boolean isShowPercent = Float.parseFloat(percent) > 0;
        showPercent(isShowPercent);
        if (isShowPercent){
            sp_set_share_repay.setSwitchIsChecked(true);
        }
        sp_division_percent.setRightString(percent+"%");
    }

    /**
     * Cuts the text at the last yuan unit and trims it; empty text gives "". Text without the unit
     * makes lastIndexOf return -1 and substring throw, so the text must come from setPrice.
     */
    public String getPrice(){
        String s = sp_set_price.getRightString();
        if (TextUtils.isEmpty(s)){
            return "";
        }
        return s.substring(0,s.lastIndexOf(getContext().getString(R.string.yuan))).trim();
    }


    /**
     * Reports only the switch; the bargain price row may still hold text while the switch is off.
     */
    public boolean hasBargin(){
        return sp_set_bargin.getSwitchIsChecked();
    }

    public String getBarginPrice(){
        String s = sp_bargin_price.getRightString();
        if (TextUtils.isEmpty(s)){
            return "";
        }
        return s.substring(0,s.lastIndexOf(getContext().getString(R.string.yuan))).trim();
    }

    public boolean hasPercent(){
        return sp_set_share_repay.getSwitchIsChecked();
    }

    /**
     * Strips the suffix that setPercent adds, so "30%" returns "30".
     */
    public String getPercent(){
        String s = sp_division_percent.getRightString();
        if (TextUtils.isEmpty(s)){
            return "";
        }
        return s.substring(0,s.lastIndexOf("%")).trim();
    }

    /**
     * True once any time text is present, whether from the picker or from setBarginTime.
     */
    public boolean hasBaginTime(){
       return !TextUtils.isEmpty(sp_bargin_time.getRightString());
    }

    public void setBarginTime(String barginTime){
        sp_bargin_time.setRightString(barginTime);
    }

    public String getBarginTime(){
        return sp_bargin_time.getRightString();
    }

    /**
     * 0 clears the row; 3 becomes "3" followed by the unit string.
     */
    public void setCanSeeNum(int num){
        sp_set_see_free.setRightString(num == 0 ? "" : num+getContext().getString(R.string.ge));
    }

    /**
     * Reverses setCanSeeNum: empty text gives 0 and "3" plus the unit gives 3. Anything other than
     * digits before the unit throws NumberFormatException.
     */
    public int getCanSeeNum(){
        String s = sp_set_see_free.getRightString();
        if (!TextUtils.isEmpty(s)){
            return Integer.parseInt(s.substring(0,s.lastIndexOf(getContext().getString(R.string.ge))));
        }
        return 0;
    }

    public interface OnElementClickListener{
        void onElementClick(View view);
    }
}
