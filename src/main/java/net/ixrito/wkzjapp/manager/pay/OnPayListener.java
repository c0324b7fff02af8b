package net.ixrito.wkzjapp.manager.pay;

/**
 * Outcome of a payment started by PayManager; type is the payment way ("10" Alipay, "20" WeChat).
 */
public interface OnPayListener {
    void onPaySuccess(String type);

    void onPayFail(String type);
}
