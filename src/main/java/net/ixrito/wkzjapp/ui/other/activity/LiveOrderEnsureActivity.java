package net.ixrito.wkzjapp.ui.other.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.LiveBuyDetail;
import net.ixrito.wkzjapp.bean.LiveDetail;
import net.ixrito.wkzjapp.manager.pay.PayManager;
import net.ixrito.wkzjapp.ui.other.base.BaseOrderEnsureActivity;

/**
 * 确认直播订单: the live's title, cover and price; pay buys it with the chosen pay type (no delivery address).
 */
public class LiveOrderEnsureActivity extends BaseOrderEnsureActivity {
    private LiveDetail liveDetail;
    private LiveBuyDetail liveBuyDetail;

    public static Intent getLaunchIntent(Context context, LiveDetail liveDetail, LiveBuyDetail liveBuyDetail) {
        Intent intent = new Intent(context, LiveOrderEnsureActivity.class);
        intent.putExtra("tag_live", liveDetail);
        intent.putExtra("tag_live_buy", liveBuyDetail);
        return intent;
    }

    @Override
    public void initView() {
        liveDetail = getIntent().getParcelableExtra("tag_live");
        liveBuyDetail = getIntent().getParcelableExtra("tag_live_buy");
        super.initView();
    }

    @Override
    public View getHeader() {
        View header = LayoutInflater.from(this).inflate(R.layout.header_order_ensure, null);
        ((TextView) header.findViewById(R.id.tv_title)).setText(liveDetail.getTitle());
        ImageLoaderUtils.display(this, (ImageView) header.findViewById(R.id.iv_cover), liveDetail.getThumbnail());
        return header;
    }

    @Override
    protected View getFooter() {
        return new View(this);
    }

    @Override
    protected void initPayPrice(TextView tv_func_price) {
        tv_func_price.setText("¥" + liveDetail.getPrice());
    }

    @Override
    public void pay() {
        PayManager payManager = PayManager.getInstance(this);
        payManager.setOnPayListener(new OrderPayListener(this, liveDetail.getPrice()));
        payManager.livePay(currentReward.getType(), liveDetail.getLiveid(), null);
    }
}
