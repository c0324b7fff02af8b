package net.ixrito.wkzjapp.widegt.dialog;

import android.view.View;

/**
 * What the user does in RewardDialog. pay is the chosen way: 3 balance, 4 Alipay, 5 WeChat.
 */
public interface OnRewardClickListener {
    /**
     * 选好赞赏金额, to the choice of payment
     */
    void OnReward(View view);

    void onRewardNumClick(View view);

    void OnPay(View view, String reward, int pay);

    /**
     * @param mode the mode the dialog was in (2 after a successful payment)
     */
    void onClose(View view, int mode);

    void onRePay(View view);
}
