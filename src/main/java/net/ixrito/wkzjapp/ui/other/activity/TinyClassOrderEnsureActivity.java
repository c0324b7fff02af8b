package net.ixrito.wkzjapp.ui.other.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.base.ITinyClass;
import net.ixrito.wkzjapp.manager.pay.PayManager;
import net.ixrito.wkzjapp.ui.other.base.BaseOrderEnsureActivity;

/**
 * 确认微课订单: the lesson's title, cover and price; pay buys it with the chosen pay type.
 */
public class TinyClassOrderEnsureActivity extends BaseOrderEnsureActivity {
    private ITinyClass iTinyClass;

    public static Intent getLaunchIntent(Context context, ITinyClass iTinyClass) {
        Intent intent = new Intent(context, TinyClassOrderEnsureActivity.class);
        intent.putExtra("tag_tiny_class", iTinyClass);
        return intent;
    }

    @Override
    public void initView() {
        iTinyClass = getIntent().getParcelableExtra("tag_tiny_class");
        super.initView();
    }

    @Override
    public View getHeader() {
        View header = LayoutInflater.from(this).inflate(R.layout.header_order_ensure, null);
        ((TextView) header.findViewById(R.id.tv_title)).setText(iTinyClass.getTitle());
        ImageLoaderUtils.display(this, (ImageView) header.findViewById(R.id.iv_cover), iTinyClass.getThumbsmall());
        return header;
    }

    @Override
    protected View getFooter() {
        return new View(this);
    }

    @Override
    protected void initPayPrice(TextView tv_func_price) {
        tv_func_price.setText("¥" + iTinyClass.getPrice());
    }

    @Override
    public void pay() {
        PayManager payManager = PayManager.getInstance(this);
        payManager.setOnPayListener(new OrderPayListener(this, iTinyClass.getPrice()));
        payManager.videosPay(currentReward.getType(), iTinyClass.getResid());
    }
}
