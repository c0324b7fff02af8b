/*
 * Takes a live price and an optional original price that a checkbox turns on and off. The
 * constructor stores the starting values. initView writes them into the fields and syncs the
 * checkbox through enableBarginPrice. click validates and parses both entries before handing the
 * numbers to the OnDialogElementClickListener. Close dismisses directly, while confirm leaves
 * dismissing to the listener.
 */
package net.ixrito.wkzjapp.widegt.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.Bind;
import butterknife.OnClick;

import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.wkzjapp.R;

public class LivePriceDialog extends BaseDialog {

    @Bind(R.id.et_money)
    AppCompatEditText et_money;
    @Bind(R.id.et_orginal_money)
    AppCompatEditText et_orginal_money;
    @Bind(R.id.cb_orginal)
    CheckBox cb_orginal;

    /**
     * Starting values, where 0 means unset and shows as an empty field; the themed constructor
     * leaves both at 0.
     */
    private float price = 0;
    private float originalPrice = 0;

    public LivePriceDialog(@NonNull Context context,float price,float originalPrice) {
        super(context);
        this.price = price;
        this.originalPrice = originalPrice;
    }

    public LivePriceDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setOnDialogElementClickListener(OnDialogElementClickListener onDialogElementClickListener){
        this.onDialogElementClickListener = onDialogElementClickListener;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.dialog_live_price;
    }

    @Override
    protected void initView() {

        // Float concatenation turns 12.5 into "12.5" and 12 into "12.0".
        et_money.setText(price == 0 ? "" :(price+""));
        et_money.requestFocus();
        et_orginal_money.setText(originalPrice == 0 ? "" :(originalPrice+""));

        cb_orginal.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                enableBarginPrice(isChecked);
            }
        });
        // setChecked fires the listener only when the state changes, so enableBarginPrice is also
        // called directly; otherwise a box already unchecked with originalPrice 0 would never gray
        // the field. A negative originalPrice counts as unset.
        if (originalPrice > 0){
            cb_orginal.setChecked(true);
            enableBarginPrice(true);
        }else {
            cb_orginal.setChecked(false);
            enableBarginPrice(false);
        }

    }

    /**
     * Makes the original-price field editable or not and colors it black or gray, keeping any text
     * in it. Focusable-in-touch-mode is set as well, because turning focusable back on does not
     * restore touch focus by itself.
     */
    private void enableBarginPrice(boolean isChecked) {
        et_orginal_money.setFocusable(isChecked);
        et_orginal_money.setFocusableInTouchMode(isChecked);
        et_orginal_money.setClickable(isChecked);
        if (isChecked){
            et_orginal_money.setTextColor(getContext().getResources().getColor(R.color.common_black));
        }else {
            et_orginal_money.setTextColor(getContext().getResources().getColor(R.color.common_gray));
        }
    }

    private OnDialogElementClickListener onDialogElementClickListener;

    /**
     * onEnsure receives the parsed price and the original price, which is 0 whenever the checkbox
     * is off.
     */
    public interface OnDialogElementClickListener{
        void onEnsure(View view, float price, float orginalPrice);
        void onNote(View view);
    }

    @OnClick({R.id.tv_ensure,R.id.iv_close})
    public void click(View view){
        switch (view.getId()){
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_ensure:
                // The empty checks run before the listener test, so these toasts show even with no
                // listener; input of only spaces counts as empty.
                if (TextUtils.isEmpty(et_money.getText().toString().trim())){
                    ToastUitl.showShort(getContext().getString(R.string.please_input_price));
                    break;
                }

                if (cb_orginal.isChecked() && TextUtils.isEmpty(et_orginal_money.getText().toString().trim())){
                    ToastUitl.showShort(getContext().getString(R.string.please_input_bargin_price));
                    break;
                }

                if (onDialogElementClickListener != null){
                    float inputPrice;
                    float inputOriginalPrice;
                    try {
                        inputPrice = Float.parseFloat(et_money.getText().toString().trim());
                    } catch (NumberFormatException e) {
                        ToastUitl.showShort(getContext().getString(R.string.please_input_price));
                        break;
                    }
                    // With the box unchecked the field's text is ignored and 0 is sent. A
                    // non-numeric entry such as "1.2.3" gets the same toast as an empty field and
                    // stops here.
                    try {
                        inputOriginalPrice = cb_orginal.isChecked() ? Float.parseFloat(et_orginal_money.getText().toString().trim()) : 0.0F;
                    } catch (NumberFormatException e) {
                        ToastUitl.showShort(getContext().getString(R.string.please_input_bargin_price));
                        break;
                    }
                    onDialogElementClickListener.onEnsure(view, inputPrice, inputOriginalPrice);
                }
                break;
        }
    }
}
