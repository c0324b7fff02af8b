/*
 * Shows one account transaction from the "account_info" extra and lets the user pay again for one
 * that is still unpaid. initView registers pay_error and pay_success listeners, sets the title and
 * fills the rows. The tv_pay button opens a RewardDialog, whose OnPay maps the chosen method to a
 * server paytype, and payAgain sends the tradeno with that paytype to the server. A balance
 * payment finishes when the server answers, while Alipay and WeChat continue through PayManager.
 * On success, refreshPage records the method, marks the trade as status 10 and redraws the rows;
 * dialog modes track progress (4 while paying, 2 success, 3 failure, 1 after onRePay).
 */
package net.ixrito.wkzjapp.ui.mine.activity;

import android.content.Intent;
import android.support.v7.widget.AppCompatTextView;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.binaryfork.spanny.Spanny;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.baseapp.AppConfig;
import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.AccountInfo;
import net.ixrito.wkzjapp.bean.RewardOrderInfo;
import net.ixrito.wkzjapp.bean.event.PayEven;
import net.ixrito.wkzjapp.manager.pay.OnPayListener;
import net.ixrito.wkzjapp.manager.pay.PayManager;
import net.ixrito.wkzjapp.widegt.AccountItemView;
import net.ixrito.wkzjapp.widegt.dialog.OnRewardClickListener;
import net.ixrito.wkzjapp.widegt.dialog.RewardDialog;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.functions.Action1;

/**
 * 订单详情
 * 详细处理
 */
public class OrderDetailActivity extends BaseActivity {

    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.si_money)
    AccountItemView si_money;
    @Bind(R.id.si_type)
    AccountItemView si_type;
    @Bind(R.id.si_detail)
    AccountItemView si_detail;
    @Bind(R.id.si_create_time)
    AccountItemView si_create_time;
    @Bind(R.id.si_order_num)
    AccountItemView si_order_num;
    @Bind(R.id.si_pay_type)
    AccountItemView si_pay_type;
    @Bind(R.id.tv_pay)
    AppCompatTextView tv_pay;
    @Bind(R.id.line_pay_type)
    View line_pay_type;

    private IWXAPI wxapi;

    /**
     * Read from the launch Intent, then changed by showRewardDialog (balance) and refreshPage
     * (paytype and status), so a redraw reflects the repayment.
     */
    private AccountInfo accountInfo;
    /**
     * String extra that is copied into accountInfo just before the dialog opens.
     */
    private String balance;

    @Override
    public int getLayoutId() {
        return R.layout.act_order_detail;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        accountInfo = intent.getParcelableExtra("account_info");
        balance = intent.getStringExtra("balance");

        wxapi = WXAPIFactory.createWXAPI(mContext, AppConfig.APP_ID);

        onMsg();
        initHeader();
        initItem();
    }

    /**
     * 重新支付
     */
    private void onMsg() {
        // Mode 3 is the failure state. The check skips a dialog that was never created or has
        // already been dismissed.
        mRxManager.on("pay_error", new Action1<PayEven>() {
            @Override
            public void call(PayEven payEven) {
                if (rewardDialog != null && rewardDialog.isShowing()) {
                    rewardDialog.setMode(3);
                }
            }
        });

        // The refresh runs even when no dialog is showing. It records paytype 20, which
        // showCommonDesc labels 微信, and status 10.
        mRxManager.on("pay_success", new Action1<PayEven>() {
            @Override
            public void call(PayEven payEven) {
                if (rewardDialog != null && rewardDialog.isShowing()) {
                    rewardDialog.setMode(2);
                }
                refreshPage("20");
            }
        });
    }

    private void initItem() {
        String typeText;
        // The trade type picks the label: 10 is recharge, 20 is spending (target 10 means
        // appreciating a micro-course), 30 is income (target 10 means micro-course income) and 90
        // is refund. Any other trade type calls nothing, so every row stays unfilled.
        switch (accountInfo.getTradetype()) {
            case "10":
                typeText = "充值";
                showCommonDesc(typeText);
                break;
            case "20":
                switch (accountInfo.getTargettype()) {
                    case "10":
                        typeText = "赞赏微课";
                        showCommonDesc(typeText);
                        break;
                    default:
                        typeText = "消费";
                        showCommonDesc(typeText);
                        break;
                }
                break;
            case "30":
                switch (accountInfo.getTargettype()) {
                    case "10":
                        typeText = "微课收益";
                        showCommonDesc(typeText);
                        break;
                    default:
                        typeText = "收益";
                        showCommonDesc(typeText);
                        break;
                }
                break;
            case "90":
                typeText = "退款";
                showCommonDesc(typeText);
                break;
        }
    }

    /**
     * 通用的显示布局
     *
     * @param typeText
     */
    private void showCommonDesc(String typeText) {
        si_money.setRightText("¥ " + accountInfo.getTotalfee());

        si_type.setRightText(typeText);

        si_detail.setRightText(accountInfo.getTradememo());

        si_create_time.setRightText(accountInfo.getTradetime());

        String paytypeText = "";
        // An unknown pay type code leaves the method label empty.
        switch (accountInfo.getPaytype()) {
            case "10":
                paytypeText = "支付宝";
                break;
            case "20":
                paytypeText = "微信";
                break;
            case "30":
                paytypeText = "余额";
                break;
        }
        // The pay method row and its divider line are shown only for status 10; every other status
        // hides both.
        if ("10".equals(accountInfo.getTradestatus())) {
            //交易成功
            si_pay_type.setVisibility(View.VISIBLE);
            line_pay_type.setVisibility(View.VISIBLE);
            si_pay_type.setRightText(paytypeText);
        } else {
            si_pay_type.setVisibility(View.GONE);
            line_pay_type.setVisibility(View.GONE);
        }

        si_order_num.setRightText(accountInfo.getTradeno());

        // The pay-again button is visible only for status 20 and 01. After refreshPage sets status
        // 10, this switch hides the button.
        switch (accountInfo.getTradestatus()) {
            case "10":
                tv_pay.setVisibility(View.GONE);
                break;
            case "20":
                tv_pay.setVisibility(View.VISIBLE);
                break;
            case "01":
                tv_pay.setVisibility(View.VISIBLE);
                break;
            case "90":
                tv_pay.setVisibility(View.GONE);
                break;
            default:
                tv_pay.setVisibility(View.GONE);
        }

        //退款状态下不允许再次支付
        if ("90".equals(accountInfo.getTargettype())) {
            tv_pay.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化标题
     */
    private void initHeader() {
        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The generic title stays in place for any trade type other than 10, 20, 30 and 90.
        String title = "交易详情";
        switch (accountInfo.getTradetype()) {
            case "10":
                title = "充值详情";
                ntb.setTitleText(title);
                break;
            case "20":
                switch (accountInfo.getTargettype()) {
                    case "10":
                        title = "赞赏微课详情";
                        ntb.setTitleText(title);
                        break;
                    default:
                        title = "消费详情";
                        ntb.setTitleText(title);
                        break;
                }
                break;
            case "30":
                switch (accountInfo.getTargettype()) {
                    case "10":
                        title = "微课收益详情";
                        ntb.setTitleText(title);
                        break;
                    default:
                        title = "收益详情";
                        ntb.setTitleText(title);
                        break;
                }
                break;
            case "90":
                title = "退款详情";
                ntb.setTitleText(title);
                break;
            default:
                ntb.setTitleText(title);
        }


    }

    @OnClick({R.id.tv_pay})
    public void click(View view) {
        setConcurrenceView(view);
        switch (view.getId()) {
            case R.id.tv_pay:
                showRewardDialog();
                break;
        }

    }

    private RewardDialog rewardDialog;

    private void showRewardDialog() {
        // Each click replaces the field with a new dialog, and the pay_error and pay_success
        // listeners act on whichever dialog is current.
        rewardDialog = new RewardDialog(mContext, 21);
        setDialogMsg();
        //余额
        accountInfo.setBalance(balance);
        rewardDialog.setiReward(accountInfo);
        // Recharge trades (type 10) get dialog pay type 31, and all other trades get 30.
        if ("10".equals(accountInfo.getTradetype())) {
            rewardDialog.setCurrentCurrentPayType(31);
        } else {
            rewardDialog.setCurrentCurrentPayType(30);
        }
        rewardDialog.setRewardClickListener(new OnRewardClickListener() {
            @Override
            public void OnReward(View view) {

            }

            @Override
            public void onRewardNumClick(View view) {

            }

            @Override
            public void OnPay(View view, String reward, int pay) {
                // Mode 4 is set before any check, and each failure path below moves the dialog to
                // mode 3.
                rewardDialog.setMode(4);
                String paytype = "";
                // Choice 3 maps to paytype 30 (balance) and 4 to 10 (Alipay). Choice 5 maps to 20
                // (WeChat) only when the WeChat app is installed; otherwise the dialog returns to
                // mode 3 and no request is sent.
                switch (pay) {
                    case 3:
                        paytype = "30";
                        break;
                    case 4:
                        paytype = "10";
                        break;
                    case 5:
                        if (wxapi.isWXAppInstalled()) {
                            paytype = "20";
                        } else {
                            ToastUitl.showShort(getString(R.string.wx_not_install));
                            rewardDialog.setMode(3);
                            return;
                        }
                        break;
                    default:
                        ToastUitl.showShort("无效的支付方式");
                }
                payAgain(paytype);
            }

            @Override
            public void onClose(View view, int mode) {
                // Mode 2 means the payment succeeded, so the whole screen closes; any other mode
                // only dismisses the dialog.
                if (mode == 2) {//被支付成功 关闭
                    rewardDialog.dismiss();
                    finish();
                } else {
                    rewardDialog.dismiss();
                }
            }

            @Override
            public void onRePay(View view) {
                // Only switches the dialog back to mode 1; no request is made until OnPay fires
                // again.
                rewardDialog.setMode(1);

            }
        });
        rewardDialog.show();
    }

    /**
     * 设置文语
     */
    private void setDialogMsg() {
        Spanny choosePaySpanny = new Spanny();
        String choosepayText = "";
        String messageText = "";

        // Only trade types 10 and 20 set the texts. For any other type, the title line carries
        // just the amount and the success message is empty.
        switch (accountInfo.getTradetype()) {
            case "10":
                choosepayText = "充值 :";
                messageText = "成功充值了" + accountInfo.getTotalfee() + "元";
                break;
            case "20":
                switch (accountInfo.getTargettype()) {
                    case "10":
                        choosepayText = "赞赏微课 :";
                        messageText = "成功赞赏了" + accountInfo.getTotalfee() + "元";
                        break;
                    default:
                        choosepayText = "消费 :";
                        messageText = "消费了" + accountInfo.getTotalfee() + "元";
                }
                break;
        }


        // Example: a recharge of 50 builds "充值 :" in black followed by " ¥50" in red, both at 1.1
        // times normal size, with the success text "成功充值了50元".
        choosePaySpanny.append(choosepayText, new RelativeSizeSpan(1.1f),
                new ForegroundColorSpan(getResources().getColor(R.color.common_black)))
                .append(" ¥" + accountInfo.getTotalfee(), new RelativeSizeSpan(1.1f),
                        new ForegroundColorSpan(getResources().getColor(R.color.reward_red)));

        rewardDialog.setChoosePayTitle(choosePaySpanny);
        rewardDialog.setPaySuccessMsg(new Spanny(messageText));
    }

    /**
     * 再次支付
     */
    private void payAgain(String payType) {
        Map<String, Object> map = new HashMap<>();

        // The server finds the order by tradeno and receives the newly chosen paytype; apptype is
        // the fixed value 60 here.
        map.put("tradeno", accountInfo.getTradeno());
        map.put("paytype", payType);
        map.put("apptype", "60");

        String json = new Gson().toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);

        Api.getDefault(1000)
                .payAgain(body)
                .compose(RxSchedulers.<BaseRespose<RewardOrderInfo>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<RewardOrderInfo>>(mContext, false) {
                    @Override
                    protected void _onNext(BaseRespose<RewardOrderInfo> baseRespose) {
                        // Alipay and WeChat need the returned order data to start the client
                        // payment. Balance (30) counts as complete once the server answers, so it
                        // refreshes, posts re_pay_success and shows success at once.
                        switch (payType) {
                            case "10":
                            case "20":
                                pay(baseRespose, payType);
                                break;
                            case "30":
                                mRxManager.post("re_pay_success", new PayEven());
                                refreshPage(payType);
                                ToastUitl.showShort(getString(R.string.pay_success));
                                rewardDialog.setMode(2);
                                break;
                        }

                    }

                    @Override
                    protected void _onError(String message) {
                        super._onError(message);
                        // A failed request moves the dialog to mode 3 so the user can try again.
                        rewardDialog.setMode(3);
                    }
                });
    }

    /**
     * The listener is set on the PayManager instance before the payment starts, so its callbacks
     * reach this screen.
     */
    private void pay(BaseRespose<RewardOrderInfo> baseRespose, final String payType) {
        PayManager payManager = PayManager.getInstance(OrderDetailActivity.this);
        payManager.setOnPayListener(new OnPayListener() {
            @Override
            public void onPaySuccess(String type) {
                // refreshPage and re_pay_success run for every success type. The toast and mode 2
                // apply only to callback types 10 and 30; type 20 leaves the dialog unchanged.
                mRxManager.post("re_pay_success", new PayEven());
                refreshPage(payType);
                switch (type) {
                    case "10":
                        ToastUitl.showShort(getString(R.string.pay_success));
                        rewardDialog.setMode(2);
                        break;
                    case "20":
                        break;
                    case "30":
                        ToastUitl.showShort(getString(R.string.pay_success));
                        rewardDialog.setMode(2);
                        break;
                    case "90":
                        break;
                }
            }

            @Override
            public void onPayFail(String type) {
                // Failure types 10 and 30 show a toast and set mode 3, while 20 and 90 do nothing
                // here.
                switch (type) {
                    case "10":
                        ToastUitl.showShort(getString(R.string.pay_fail));
                        rewardDialog.setMode(3);
                        break;
                    case "20":

                        break;
                    case "30":
                        ToastUitl.showShort(getString(R.string.pay_fail));
                        rewardDialog.setMode(3);
                        break;
                    case "90":

                        break;
                }

            }
        });

        // payType can only be 10 or 20 here, because those are the only values _onNext passes to
        // pay.
        switch (payType) {
            case "10":
                payManager.AliPay(baseRespose.getData());
                break;
            case "20":
                payManager.WXpay(baseRespose.getData());
                break;
        }

    }

    /**
     * 刷新界面
     */
    private void refreshPage(String payType) {
        // Marks the local record as paid with the given type and redraws the rows, so the pay
        // method row appears and the pay-again button hides; the title bar is left as it was.
        accountInfo.setPaytype(payType);
        accountInfo.setTradestatus("10");
        initItem();
    }


}
