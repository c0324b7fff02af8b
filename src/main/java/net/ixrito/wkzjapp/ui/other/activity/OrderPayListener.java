package net.ixrito.wkzjapp.ui.other.activity;

import android.app.Activity;

import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.manager.pay.OnPayListener;

/**
 * The answer of an order's payment: opens the pay result ("success" or "failed") with the price and
 * closes the order screen.
 */
public class OrderPayListener implements OnPayListener {
    private final Activity activity;
    private final float price;

    public OrderPayListener(Activity activity, float price) {
        this.activity = activity;
        this.price = price;
    }

    @Override
    public void onPaySuccess(String type) {
        JumpManager.getInstance().toPayResult(activity, "success", price);
        activity.finish();
    }

    @Override
    public void onPayFail(String type) {
        JumpManager.getInstance().toPayResult(activity, "failed", price);
        activity.finish();
    }
}
