/*
 * Lets the user choose whether a tiny class is free or paid, and enter an amount when it is paid.
 * initView wires the radio group so the amount field is enabled only for the paid option, then
 * preselects an option from any price passed in. The ensure tap checks the input and reports the
 * price through OnPriceEnsureClickListener. The notes tap and the close icon are routed through
 * the same click method.
 */
package net.ixrito.wkzjapp.widegt.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.OnClick;

import java.text.NumberFormat;
import java.util.Locale;

import net.ixrito.common.commonutils.KeyBordUtil;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.widegt.OnPriceEnsureClickListener;
import net.ixrito.wkzjapp.widegt.edittext.UnderLineEditText;

public class TinyClassPriceDialog extends BaseDialog {

    @Bind(R.id.et_money)
    UnderLineEditText et_money;
    @Bind(R.id.rg_type)
    RadioGroup rg_type;
    @Bind(R.id.tv_notes_to_sell)
    AppCompatTextView tv_notes_to_sell;


    private OnPriceEnsureClickListener onPriceEnsureClickListener;
    /**
     * Preset price, with 0 meaning free. It is read only in initView, so a value set after that
     * has no effect on what is shown.
     */
    private float price = 0;

    public void setOnPriceEnsureClickListener(OnPriceEnsureClickListener onPriceEnsureClickListener) {
        this.onPriceEnsureClickListener = onPriceEnsureClickListener;
    }

    public TinyClassPriceDialog(@NonNull Context context) {
        super(context);
    }

    public TinyClassPriceDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.dialog_tiny_class_price;
    }

    @Override
    protected void initView() {
        // Registered before the rg_type.check calls below, so that checking a button also sets the
        // field's enabled state.
        rg_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_free:
                        et_money.disable();
                        break;
                    case R.id.rb_pay_num:
                        et_money.enable();
                        break;
                    // If no option is checked, no amount can be typed.
                    default:
                        et_money.disable();
                        break;
                }
            }
        });

        // Any price of 0 or less opens on the free option.
        if (price > 0) {
            rg_type.check(R.id.rb_pay_num);
            // This formats without grouping and with '.' as the decimal separator. For example,
            // 12.5f shows as 12.5 and 10.0f shows as 10.
            NumberFormat format = NumberFormat.getInstance(Locale.US);
            format.setGroupingUsed(false);
            String value = format.format(price);
            et_money.setText(value);
            // Puts the cursor after the prefilled amount.
            et_money.setSelection(value.length());
        } else {
            rg_type.check(R.id.rb_free);
        }



    }

    public void setPrice(float price) {
        this.price = price;
    }

    @Override
    public void dismiss() {
        // Hides the keyboard while et_money is still attached, before the window goes away.
        KeyBordUtil.hideSoftKeyboard(et_money);
        super.dismiss();
    }

    @OnClick({R.id.iv_close, R.id.tv_ensure,R.id.tv_notes_to_sell})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_ensure:

                //如果点击付费并未输入金额则提示
                if (rg_type.getCheckedRadioButtonId() == R.id.rb_pay_num) {
                    String money = et_money.getText().toString().trim();
                    if (TextUtils.isEmpty(money)) {
                        ToastUitl.showShort(getContext().getString(R.string.please_input_tiny_class_price));
                        return;
                    }
                }

                // Confirming never dismisses the dialog here, and with no listener set the tap
                // does nothing.
                if (onPriceEnsureClickListener != null ) {
                    switch (rg_type.getCheckedRadioButtonId()) {
                        case R.id.rb_free:
                            onPriceEnsureClickListener.onEnsure(v,0);
                            break;
                        case R.id.rb_pay_num:
                            float amount;
                            try {
                                // Parses the trimmed text; for example "12.50" gives 12.5f, while
                                // text such as "." throws, which shows the same toast and stops.
                                amount = Float.valueOf(et_money.getText().toString().trim());
                            } catch (NumberFormatException e) {
                                ToastUitl.showShort(getContext().getString(R.string.please_input_tiny_class_price));
                                return;
                            }
                            onPriceEnsureClickListener.onEnsure(v,amount);
                            break;
                        default:

                            // With no option checked, the price reported is 0, the same as free.
                            onPriceEnsureClickListener.onEnsure(v,0);
                            break;
                    }
                }

                break;
            case R.id.tv_notes_to_sell:
                if(onPriceEnsureClickListener != null) {
                    onPriceEnsureClickListener.onNotes(v);
                }
                break;
            default:
                break;
        }
    }

}
