/*
 * One of five panels is shown at a time, chosen by mode. Each setter stores its value and calls
 * refresh, which does nothing until initView has found the views, so setters may be called early;
 * initView ends with its own refresh to apply them. Button taps only update the chosen amount and
 * pass the event to OnRewardClickListener. After construction, mode changes only through setMode,
 * so the caller moves the dialog between steps.
 */
package net.ixrito.wkzjapp.widegt.dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.AccountInfo;

/**
 * Rewarding a micro lesson (type 20) or paying an order (type 21), in steps (modes):
 * 0 choose the amount (rewards only), 1 choose how to pay, 2 paid, 3 payment failed, 4 paying.
 * The pay way handed to the listener is 3 balance, 4 Alipay, 5 WeChat. Pay type 31 hides the
 * balance (recharges, or no account), 30 offers it.
 */
public class RewardDialog extends BaseDialog {

    public static final int TYPE_REWARD = 20;
    public static final int TYPE_ORDER = 21;

    public static final int MODE_CHOOSE_REWARD = 0;
    public static final int MODE_CHOOSE_PAY = 1;
    public static final int MODE_PAY_SUCCESS = 2;
    public static final int MODE_PAY_FAIL = 3;
    public static final int MODE_PAYING = 4;

    public static final int PAY_BALANCE = 3;
    public static final int PAY_ALIPAY = 4;
    public static final int PAY_WECHAT = 5;

    /**
     * Matched by position to the children of rg_reward. The first, "2", is the reward until the
     * user taps another preset or types an amount.
     */
    private static final String[] REWARD_AMOUNTS = {"2", "5", "10", "20"};

    private final int type;
    private int mode;
    /**
     * refresh compares this against 30 only, so 31 or any other value hides the balance option.
     */
    private int currentPayType = 30;
    private IReward iReward;
    private CharSequence choosePayTitle;
    private CharSequence paySuccessMsg;
    /**
     * Kept as text and never parsed here. Whatever the user typed reaches the listener and the
     * reward_amount title unchecked.
     */
    private String reward = REWARD_AMOUNTS[0];
    private OnRewardClickListener rewardClickListener;

    private View llReward, llChoosePay, llSuccess, llFail, llPaying;
    private TextView tvChoosePayTitle, tvSuccessMsg, tvBalance;
    private RadioGroup rgPay;
    private RadioButton rbBalance;
    private EditText etReward;

    public RewardDialog(Context context, int type) {
        super(context);
        this.type = type;
        // An order starts at the payment step and any other type at the amount step. The type
        // itself is fixed for the dialog's life.
        this.mode = type == TYPE_ORDER ? MODE_CHOOSE_PAY : MODE_CHOOSE_REWARD;
    }

    /**
     * refresh right away so the balance text follows the new source if the views exist.
     */
    public void setiReward(IReward iReward) {
        this.iReward = iReward;
        refresh();
    }

    /**
     * An order to pay again: its balance is shown.
     */
    public void setiReward(final AccountInfo accountInfo) {
        // The wrapper reads accountInfo on every refresh, so a balance changed later in that
        // object shows at the next refresh.
        setiReward(new IReward() {
            @Override
            public String getBalance() {
                return accountInfo.getBalance();
            }
        });
    }

    public void setCurrentCurrentPayType(int currentPayType) {
        this.currentPayType = currentPayType;
        refresh();
    }

    public void setChoosePayTitle(CharSequence choosePayTitle) {
        this.choosePayTitle = choosePayTitle;
        refresh();
    }

    public void setPaySuccessMsg(CharSequence paySuccessMsg) {
        this.paySuccessMsg = paySuccessMsg;
        refresh();
    }

    public void setRewardClickListener(OnRewardClickListener rewardClickListener) {
        this.rewardClickListener = rewardClickListener;
    }

    /**
     * Only changes what is shown; nothing in this class calls it, so paying, success and failure
     * panels appear only when the caller sets them.
     */
    public void setMode(int mode) {
        this.mode = mode;
        refresh();
    }

    public int getMode() {
        return mode;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.dialog_reward;
    }

    @Override
    protected void initView() {
        llReward = findViewById(R.id.ll_reward);
        llChoosePay = findViewById(R.id.ll_choose_pay);
        llSuccess = findViewById(R.id.ll_success);
        llFail = findViewById(R.id.ll_fail);
        llPaying = findViewById(R.id.ll_paying);
        tvChoosePayTitle = (TextView) findViewById(R.id.tv_choose_pay_title);
        tvSuccessMsg = (TextView) findViewById(R.id.tv_success_msg);
        tvBalance = (TextView) findViewById(R.id.tv_balance);
        rgPay = (RadioGroup) findViewById(R.id.rg_pay);
        rbBalance = (RadioButton) findViewById(R.id.rb_balance);
        etReward = (EditText) findViewById(R.id.et_reward);

        RadioGroup rgReward = (RadioGroup) findViewById(R.id.rg_reward);
        // Stops at the shorter of the group's children and the amounts, so extra children get no
        // listener and extra amounts go unused. Each listener keeps its own amount in the final
        // local.
        for (int i = 0; i < rgReward.getChildCount() && i < REWARD_AMOUNTS.length; i++) {
            final String amount = REWARD_AMOUNTS[i];
            rgReward.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reward = amount;
                    // Emptying the box lets the preset win, because the reward button replaces
                    // reward only when the box holds text.
                    etReward.setText("");
                    if (rewardClickListener != null) {
                        rewardClickListener.onRewardNumClick(v);
                    }
                }
            });
        }
        findViewById(R.id.tv_reward).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Typed " 8 " becomes "8". A blank box keeps the last preset, e.g. "5" after
                // tapping the second button.
                String typed = etReward.getText().toString().trim();
                if (typed.length() > 0) {
                    reward = typed;
                }
                if (rewardClickListener != null) {
                    rewardClickListener.OnReward(v);
                }
            }
        });
        findViewById(R.id.tv_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rewardClickListener != null) {
                    // The amount and the pay way are read at tap time, so the listener always gets
                    // the latest choice.
                    rewardClickListener.OnPay(v, reward, getChosenPay());
                }
            }
        });
        findViewById(R.id.tv_repay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rewardClickListener != null) {
                    rewardClickListener.onRePay(v);
                }
            }
        });
        // Both close controls share this. With a listener set, the dialog stays open and the
        // listener gets the current mode (2 after a successful payment) to decide. Without one,
        // the dialog simply dismisses.
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rewardClickListener != null) {
                    rewardClickListener.onClose(v, mode);
                } else {
                    dismiss();
                }
            }
        };
        findViewById(R.id.iv_close).setOnClickListener(close);
        findViewById(R.id.tv_close).setOnClickListener(close);
        refresh();
    }

    /**
     * Balance and WeChat are matched by id. Anything else, including no checked button (-1), is
     * reported as Alipay.
     */
    private int getChosenPay() {
        int checked = rgPay.getCheckedRadioButtonId();
        if (checked == R.id.rb_balance) {
            return PAY_BALANCE;
        } else if (checked == R.id.rb_wechat) {
            return PAY_WECHAT;
        }
        return PAY_ALIPAY;
    }

    private void refresh() {
        if (llReward == null) {
            return;
        }
        // One panel is visible for each mode 0 to 4; any other mode hides all five.
        llReward.setVisibility(mode == MODE_CHOOSE_REWARD ? View.VISIBLE : View.GONE);
        llChoosePay.setVisibility(mode == MODE_CHOOSE_PAY ? View.VISIBLE : View.GONE);
        llSuccess.setVisibility(mode == MODE_PAY_SUCCESS ? View.VISIBLE : View.GONE);
        llFail.setVisibility(mode == MODE_PAY_FAIL ? View.VISIBLE : View.GONE);
        llPaying.setVisibility(mode == MODE_PAYING ? View.VISIBLE : View.GONE);
        // A set title wins. Otherwise a reward shows the amount through reward_amount, e.g. "5"
        // after the second preset. An order without a title keeps whatever text the view already
        // had.
        if (choosePayTitle != null) {
            tvChoosePayTitle.setText(choosePayTitle);
        } else if (type == TYPE_REWARD) {
            tvChoosePayTitle.setText(getContext().getString(R.string.reward_amount, reward));
        }
        if (paySuccessMsg != null) {
            tvSuccessMsg.setText(paySuccessMsg);
        }
        boolean balanceOffered = currentPayType == 30;
        rbBalance.setVisibility(balanceOffered ? View.VISIBLE : View.GONE);
        // The balance line needs both the balance option and a source. With pay type 30 and no
        // iReward, the option shows but the line stays hidden.
        tvBalance.setVisibility(balanceOffered && iReward != null ? View.VISIBLE : View.GONE);
        if (iReward != null) {
            // Set even while hidden, so the text is ready if the pay type later returns to 30.
            tvBalance.setText(getContext().getString(R.string.balance_is, iReward.getBalance()));
        }
        // A hidden balance button cannot stay checked: the choice moves to Alipay, so getChosenPay
        // never reports a balance payment the user could not see.
        if (!balanceOffered && rgPay.getCheckedRadioButtonId() == R.id.rb_balance) {
            rgPay.check(R.id.rb_alipay);
        }
    }
}
