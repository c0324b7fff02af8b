package net.ixrito.wkzjapp.ui.other.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.manager.pay.PayManager;
import net.ixrito.wkzjapp.ui.other.base.BaseOrderEnsureActivity;

/**
 * An order for one bought item (course, lesson, live): its title, cover and price above the pay
 * types, no footer; pay hands the chosen pay type to the item's own pay call.
 */
public abstract class ItemOrderEnsureActivity extends BaseOrderEnsureActivity {

    protected abstract String getItemTitle();

    protected abstract String getItemCover();

    protected abstract float getItemPrice();

    protected abstract void payItem(PayManager payManager, String payType);

    @Override
    public View getHeader() {
        View header = LayoutInflater.from(this).inflate(R.layout.header_order_ensure, null);
        ((TextView) header.findViewById(R.id.tv_title)).setText(getItemTitle());
        ImageLoaderUtils.display(this, (ImageView) header.findViewById(R.id.iv_cover), getItemCover());
        return header;
    }

    @Override
    protected View getFooter() {
        return new View(this);
    }

    @Override
    protected void initPayPrice(TextView tv_func_price) {
        tv_func_price.setText("¥" + getItemPrice());
    }

    @Override
    public void pay() {
        PayManager payManager = PayManager.getInstance(this);
        payManager.setOnPayListener(new OrderPayListener(this, getItemPrice()));
        payItem(payManager, currentReward.getType());
    }
}
