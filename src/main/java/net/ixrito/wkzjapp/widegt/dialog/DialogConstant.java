/*
 * Three parallel arrays describing reward payment choices. One index selects the icon, label and
 * type code of the same option, so all three must keep the same order and length.
 */
package net.ixrito.wkzjapp.widegt.dialog;

import net.ixrito.wkzjapp.R;

public class DialogConstant {
    public static final int[] REWARD_PAY_ICON = {R.drawable.dialog_pay_balance, R.drawable.dialog_pay_wx, R.drawable.dialog_pay_alipay};
    public static final String[] REWARD_PAY_DESC = {"我的余额", "微信", "支付宝"};
    public static final String[] REWARD_PAY_TYPE = {"30", "20", "10"};
}
