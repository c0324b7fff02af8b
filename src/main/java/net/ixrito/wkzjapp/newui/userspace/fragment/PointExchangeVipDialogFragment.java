/*
 * Shows a bottom-anchored payment dialog for exchanging points for VIP, displaying the cash price,
 * the points required and the user's available points passed in through newInstance. The user
 * picks WeChat or Alipay, and the choice is held in payType. The confirm button hands that string
 * to the registered OnPayClickListener. Arguments must be set by newInstance before the view is
 * built, because initView reads them. The listener can be set at any time before confirm is
 * tapped.
 */
package net.ixrito.wkzjapp.newui.userspace.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.utils.SpannableStringUtils;

public class PointExchangeVipDialogFragment extends DialogFragment implements View.OnClickListener {
    /**
     * Cash amount, points cost and the user's point balance are copied from the arguments in
     * initView and used only to fill the text views.
     */
    private int price;
    private int points;
    private int allpoints;
    private Button bt_confirm_pay;
    private TextView pay_price_points;
    private TextView can_use_point;
    private CheckBox cb_ail_pay;
    private CheckBox cb_wechat_pay;
    private View close;
    private TextView tv_handle_money;
    /**
     * Pay method sent on confirm. It starts as "wxpay" and is changed only by wechatPay and
     * aliPay.
     */
    String payType = "wxpay";

    /**
     * Stores the three ints in the argument bundle so they survive the fragment being recreated.
     * The keys must match those read in initView.
     */
    public static PointExchangeVipDialogFragment newInstance(int price, int points, int allpoints){
        Bundle args = new Bundle();
        PointExchangeVipDialogFragment fragment = new PointExchangeVipDialogFragment();
        args.putInt("price",price);
        args.putInt("points",points);
        args.putInt("allpoints",allpoints);
        fragment.setArguments(args);
        return fragment;
    }

    private OnPayClickListener onPayClickListener;

    public void setOnPayListener(OnPayClickListener onPayClickListener) {
        this.onPayClickListener = onPayClickListener;
    }

    public interface OnPayClickListener{
        void setPayListener(String paytype);
    }


    @Override
    public void onStart() {
        super.onStart();
        // Window attributes are set here because the dialog window exists by onStart. Full width
        // at the bottom plus a transparent background lets the layout's own background show
        // instead of the default dialog frame.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        // getDialog returns null when the fragment is used as an embedded view rather than shown
        // as a dialog, so the animation is set only when a dialog exists.
        if (dialog != null) {
            Window window = dialog.getWindow();
            window.setWindowAnimations(R.style.pop_voice_animation);
        }
        View view = inflater.inflate(R.layout.dialog_point_exchange,container,false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        Bundle arguments = getArguments();
        price = arguments.getInt("price");
        points = arguments.getInt("points");
        allpoints = arguments.getInt("allpoints");
        tv_handle_money = (TextView)view.findViewById(R.id.tv_handle_money);
        pay_price_points = (TextView)view.findViewById(R.id.pay_price_points);
        can_use_point = (TextView)view.findViewById(R.id.can_use_point);
        cb_ail_pay = (CheckBox)view.findViewById(R.id.cb_ail_pay);
        cb_wechat_pay = (CheckBox)view.findViewById(R.id.cb_wechat_pay);
        bt_confirm_pay = (Button)view.findViewById(R.id.bt_confirm_pay);
        close = view.findViewById(R.id.close);
        RelativeLayout rl_wechat = (RelativeLayout) view.findViewById(R.id.rl_wechat);
        RelativeLayout rl_alipay = (RelativeLayout) view.findViewById(R.id.rl_alipay);
        // For example, price 30 and points 500 give "应付金额 ¥30" and the tip "（需积分500+¥30)".
        tv_handle_money.setText("应付金额 ¥"+price);
        SpannableStringBuilder wayTips = SpannableStringUtils.getBuilder("选择支付方式")
                .append("（需积分" + points+ "+¥" + price + ")").setForegroundColor(ContextCompat.getColor(getActivity(),R.color.vip_bt_color)).create();
        pay_price_points.setText(wayTips);
        can_use_point.setText("可用积分:" + allpoints);
        // The checkboxes and their enclosing rows all route to onClick, so tapping anywhere on a
        // row selects that method.
        cb_ail_pay.setOnClickListener(this);
        cb_wechat_pay.setOnClickListener(this);
        bt_confirm_pay.setOnClickListener(this);
        rl_wechat.setOnClickListener(this);
        rl_alipay.setOnClickListener(this);
        close.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.cb_wechat_pay:
            // A CheckBox toggles itself before its click listener runs, so tapping an already
            // checked box would uncheck it. wechatPay and aliPay set both boxes explicitly, which
            // keeps exactly one checked and in step with payType.
            case R.id.rl_wechat:
                wechatPay();
                break;
            case R.id.cb_ail_pay:
            case R.id.rl_alipay:
                aliPay();
                break;
            case R.id.close:
                dismiss();
                break;
            case R.id.bt_confirm_pay:
                // Confirm only reports payType and does not dismiss the dialog. With no listener
                // set, the tap does nothing.
                if(onPayClickListener != null){
                    onPayClickListener.setPayListener(payType);
                }
                break;
        }

    }
    private void wechatPay() {
        payType = "wxpay";
        cb_ail_pay.setChecked(false);
        cb_wechat_pay.setChecked(true);
    }
    private void aliPay() {
        payType = "alipay";
        cb_ail_pay.setChecked(true);
        cb_wechat_pay.setChecked(false);
    }
}
